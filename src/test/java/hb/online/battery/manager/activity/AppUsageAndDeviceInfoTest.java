/*
 * Robolectric tests that open screens the way a user does, through HomeActivity's pager and taps,
 * and read back what those screens show. setUp installs three launchable apps with 70, 140 and 35
 * minutes of foreground time, each in one usage bucket at todayMoment. setUsageAccess sets the
 * app-op that decides whether page 4 shows its grant text or its tabs. Lists and the chart are not
 * ready right after setup, so waitFor idles the main looper until a count or the chart data
 * appears, and row lays a list out at 1080 × 1920 before it fetches a row's view.
 */
package hb.online.battery.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.ui.binding.HomeFragmentBinding;
import hb.online.battery.manager.R;
import hb.online.battery.manager.fragment.BatteryMoreFragment2;
import hb.online.battery.manager.fragment.PermissionAskFragment;

/**
 * Page 4 (app usage today / this week), the per-app detail, the active-apps screen and the device
 * info screen, reached as the user reaches them. Usage comes from the platform's UsageStatsManager
 * (Robolectric's shadow holds the buckets), the apps from the package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUsageAndDeviceInfoTest {
    private Application app;
    /** A moment of today: the usage buckets sit there, inside both the last 24 h and today. */
    private long todayMoment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The average of midnight and now is never before midnight and never after now, even just
        // after midnight.
        todayMoment = (midnight.getTimeInMillis() + System.currentTimeMillis()) / 2;
        installApp("com.example.maps", "Maps", 70);
        installApp("com.example.video", "Video", 140);
        installApp("com.example.notes", "Notes", 35);
    }

    /** A launchable app with an icon that was in the foreground today for the given minutes. */
    private void installApp(String packageName, String label, long minutes) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        // The launcher component, together with the MAIN/LAUNCHER filter below, makes the package
        // resolve as a launchable app in intent queries.
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
        UsageStatsManager usageStats = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each app gets one bucket lasting a single millisecond that holds all of its foreground
        // time, for example 70 × 60 000 = 4 200 000 ms for Maps.
        shadowOf(usageStats).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName)
                        .setFirstTimeStamp(todayMoment)
                        .setLastTimeStamp(todayMoment + 1)
                        .setLastTimeUsed(todayMoment)
                        .setTotalTimeInForeground(minutes * 60_000)
                        .build());
    }

    private void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is the GET_USAGE_STATS app-op for this app's own uid and package:
        // MODE_IGNORED refuses it and MODE_ALLOWED grants it.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about 2 s in all, after
        // which the test fails if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app as launched, on page 4 (the last tab of the home screen). */
    private HomeActivity openPage4() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // binding exist.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((HomeFragmentBinding) home.getDataBinding()).homePager.setCurrentItem(4, false);
        // Idling lets the pager create and attach the page 4 fragment before callers look for it;
        // the page change has no animation, so no scroll is left pending.
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static BatteryMoreFragment2 page4(FragmentActivity home) {
        // Only fragments attached to the activity's own manager are searched, so the page has to
        // be attached there and not nested deeper.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BatteryMoreFragment2) {
                return (BatteryMoreFragment2) fragment;
            }
        }
        throw new AssertionError("page 4 is not shown");
    }

    private static RecyclerView visibleList(View root) {
        RecyclerView list = root.findViewById(R.id.rv_app_list);
        assertNotNull(list);
        return list;
    }

    /** The list laid out on a phone-sized screen, and the row at the position. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates rows only during layout, and findViewHolderForAdapterPosition
        // returns null for positions that are not laid out, so the list is measured and laid out
        // first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void page4WithoutUsageAccessShowsTheGrantTextWhoseConfirmOpensUsageAccessSettings() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        HomeActivity home = openPage4();
        BatteryMoreFragment2 page = page4(home);
        View root = page.requireView();
        TextView grant = root.findViewById(R.id.id_tv_grant_permission);
        assertEquals(View.VISIBLE, grant.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.id_tab_layout).getVisibility());

        grant.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by the tag it was shown under in the page's parent fragment manager.
        PermissionAskFragment dialog = (PermissionAskFragment) page.getParentFragmentManager()
                .findFragmentByTag("permission_ask_fragment");
        assertNotNull(dialog);
        dialog.requireDialog().findViewById(R.id.id_confirm_action).performClick();
        ShadowLooper.idleMainLooper();

        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // The settings intent names this app through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void page4WithUsageAccessShowsTodayAndThisWeekTabsAndItsIconOpensSettings() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        HomeActivity home = openPage4();
        View root = page4(home).requireView();
        TabLayout tabs = root.findViewById(R.id.id_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.id_tv_grant_permission).getVisibility());
        assertEquals(app.getString(R.string.today), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(R.string.this_week), tabs.getTabAt(1).getText().toString());

        // getNextStartedActivity pops the intent that this click started.
        root.findViewById(R.id.iv_back_btn).performClick();
        assertEquals(SettingUI.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appsUsedTodayAndThisWeekAreSortedByTimeWithTheirTotal() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        HomeActivity home = openPage4();
        View root = page4(home).requireView();
        RecyclerView today = visibleList(root);
        waitFor(() -> today.getAdapter().getItemCount() == 3);
        assertEquals("Video", rowText(today, 0, R.id.tv_app_name));
        // 140 minutes shows as 2h 20m, and the total of 70 + 140 + 35 = 245 minutes shows as 4h
        // 05m, with two-digit minutes.
        assertEquals("2h 20m", rowText(today, 0, R.id.tv_app_usage_time));
        assertEquals("Maps", rowText(today, 1, R.id.tv_app_name));
        assertEquals("Notes", rowText(today, 2, R.id.tv_app_name));
        assertEquals(": 4h 05m", ((TextView) root.findViewById(R.id.tv_total_time)).getText().toString());

        // this week: each time is the day's average over the 7 days
        ViewPager2 pages = root.findViewById(R.id.view_pager);
        pages.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // ViewPager2 tags its fragments with "f" plus the item id, so "f1" is the second tab's
        // page in the page's child manager.
        View weekPage = page4(home).getChildFragmentManager().findFragmentByTag("f1").requireView();
        RecyclerView week = visibleList(weekPage);
        waitFor(() -> week.getAdapter().getItemCount() == 3);
        assertEquals("Video", rowText(week, 0, R.id.tv_app_name));
        // The week view divides by 7: 140 / 7 gives 20m for Video, and 245 / 7 gives 35m in all.
        assertEquals("20m", rowText(week, 0, R.id.tv_app_usage_time));
        assertEquals(": 35m", ((TextView) weekPage.findViewById(R.id.tv_total_time)).getText().toString());
    }

    private static Bitmap drawn(View view) {
        // Renders the view into a bitmap at its laid-out size, so two drawings can be compared
        // pixel by pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAnAppShowsItsMinutesPerDayAndTappingADayHighlightsItsBar() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        HomeActivity home = openPage4();
        RecyclerView today = visibleList(page4(home).requireView());
        waitFor(() -> today.getAdapter().getItemCount() == 3);
        // Row 1 is Maps, second by time at 70 minutes.
        row(today, 1).performClick();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The detail screen is built from the exact intent the row click started, so it carries
        // whatever extras the click set.
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup().get();
        assertEquals("Maps", ((TextView) detail.findViewById(R.id.id_page_title)).getText().toString());
        BarChart chart = detail.findViewById(R.id.bar_chart);
        waitFor(() -> chart.getData() != null);
        BarDataSet minutes = chart.getData().getDataSets().get(0);
        assertEquals(7, minutes.getEntryCount());
        // There are seven daily bars: the last is today's 70 minutes, and the first, six days
        // back, is 0 because all usage sits in today.
        assertEquals(70f, minutes.getEntryForIndex(6).getY(), 0.01f);
        assertEquals(0f, minutes.getEntryForIndex(0).getY(), 0.01f);

        RecyclerView days = detail.findViewById(R.id.rv_day_list);
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        // Today's 70 minutes shows as 1h 10m in the last row of the day list.
        assertEquals("1h 10m", rowText(days, 6, R.id.usageTextView));
        Bitmap before = drawn(chart);
        row(days, 6).performClick();
        // the tapped day's bar is drawn in the highlight colour
        assertFalse(before.sameAs(drawn(chart)));

        detail.findViewById(R.id.id_back).performClick();
        // The back button finishes the detail screen rather than starting another one.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void activeAppsListsTodaysUsage() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Started directly with no intent; its list is expected to come from the same three usage
        // buckets, with Video's 140 minutes first.
        ActiveAppUI screen = Robolectric.buildActivity(ActiveAppUI.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_app_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.id_loading_layout).getVisibility());
        assertEquals("Video", rowText(list, 0, R.id.tv_app_name));

        screen.findViewById(R.id.id_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceInfoShowsThePhoneFactsInGroups() {
        // page 0 (the first tab) opens it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((HomeFragmentBinding) home.getDataBinding()).homePager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        // info_device_button is on page 0, which the idle above has attached.
        home.findViewById(R.id.info_device_button).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceInfoUI.class.getName(), opened.getComponent().getClassName());

        DeviceInfoUI screen = Robolectric.buildActivity(DeviceInfoUI.class, opened).setup().get();
        RecyclerView groups = screen.findViewById(R.id.device_info_list);
        // The five groups are counted from the adapter without any layout; their rows need the
        // layout below.
        assertEquals(5, groups.getAdapter().getItemCount());
        // The 5000-pixel height is enough to lay out the first two groups, so their view holders
        // exist.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 5000);
        View first = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.basic_device_info),
                ((TextView) first.findViewById(R.id.tv_group_title)).getText().toString());
        LinearLayout rows = first.findViewById(R.id.ll_info_container);
        // The basic group holds three rows, with the manufacturer first, showing
        // Build.MANUFACTURER unchanged.
        assertEquals(3, rows.getChildCount());
        assertEquals(app.getString(R.string.manufacturer),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals(android.os.Build.MANUFACTURER,
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_value)).getText().toString());
        // the screen group's density row gives the display's dots per inch
        View density = ((LinearLayout) groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_info_container)).getChildAt(2);
        // The expected value is built from the default display's real metrics, with each axis's
        // dpi given to two decimals.
        DisplayMetrics real = new DisplayMetrics();
        screen.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        assertEquals(String.format("%.2f dpi x %.2f dpi", real.xdpi, real.ydpi),
                ((TextView) density.findViewById(R.id.tv_item_value)).getText().toString());

        screen.findViewById(R.id.id_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
