/*
 * Runs the settings screen: initViews makes this activity the click handler for fourteen views,
 * shows the current theme label or hides its row, and loads a banner ad. onClick branches on the
 * clicked view's id to share the app, open a web page, send feedback by mail, open system battery
 * usage, start other screens, or show the theme, rating or notification dialogs. One branch counts
 * rapid taps and sets the openUpdateManager flag, keeping its tap state in two fields across
 * clicks.
 */
package hb.online.battery.manager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdView;

import ads.AdBannerLoader;
import config.AppConfig;
import app.ui.binding.AdCardBinding;
import store.AppStoreOpener;
import prefs.PreferenceHelper;
import app.arch.DimenUtil;

import hb.online.battery.manager.fragment.ActionListenerMarker;
import hb.online.battery.manager.fragment.AppThemeDialog;
import hb.online.battery.manager.fragment.BaseDialogFragment;
import hb.online.battery.manager.fragment.NotificationOpenTipFragment;
import hb.online.battery.manager.fragment.RatingUsDialog;
import hb.online.battery.manager.fragment.UpdateListenerMarker;

public final class SettingUI extends BaseActivity<AdCardBinding> implements View.OnClickListener, ActionListenerMarker, UpdateListenerMarker {
    /**
     * Marks the first tap of a run, not the latest one; 0 makes the next tap start a new run.
     */
    public long lastClickTime = 0;
    /**
     * Taps counted within one second of lastClickTime; reset to 0 when a run ends or unlocks.
     */
    public int clickCount = 0;

    @Override
    public int getLayoutId() {
        return 2131427500;
    }

    @Override
    public Class getActivityClass() {
        return SettingUI.class;
    }

    @Override
    public void initViews() {
        getMDataBinding().titleView.setText("version : 1.5");

        getMDataBinding().iconView.setOnClickListener(this);
        getMDataBinding().buttonLayout.setOnClickListener(this);
        getMDataBinding().detailLayout.setOnClickListener(this);
        getMDataBinding().footerLayout.setOnClickListener(this);
        getMDataBinding().summaryLayout.setOnClickListener(this);
        getMDataBinding().leftLayout.setOnClickListener(this);
        getMDataBinding().rightLayout.setOnClickListener(this);
        getMDataBinding().centerLayout.setOnClickListener(this);
        getMDataBinding().titleView.setOnClickListener(this);
        getMDataBinding().bottomLayout.setOnClickListener(this);
        getMDataBinding().headerLayout.setOnClickListener(this);
        getMDataBinding().progressLayout.setOnClickListener(this);
        getMDataBinding().contentLayout.setOnClickListener(this);
        getMDataBinding().actionLayout.setOnClickListener(this);

        // With themes disabled the row is hidden instead of labelled, and the GONE check skips a
        // redundant visibility change; its click listener stays set, but a gone view can't be
        // tapped.
        if (AppStoreOpener.isThemeEnabled()) {
            getMDataBinding().subtitleView.setText(getThemeModeName(AppConfig.INSTANCE.getThemeMode()));
        }else {
            View layout = getMDataBinding().contentLayout;
            if (layout.getVisibility() != View.GONE) {
                layout.setVisibility(View.GONE);
            }
        }
        // Load ad
        AdView mAdView = getMDataBinding().adView;
        AdBannerLoader.load(mAdView);
    }

    /**
     * MODE_NIGHT_NO and MODE_NIGHT_YES each get their own string, and every other value, following
     * the system included, falls to the third.
     */
    public final String getThemeModeName(int mode) {
        return switch (mode) {
            case AppCompatDelegate.MODE_NIGHT_NO -> getString(2131755282);
            case AppCompatDelegate.MODE_NIGHT_YES -> getString(2131755184);
            default -> getString(2131755494);
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131231150) {
            // Any exception while building or starting the share chooser is only logged.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareMessage = getString(2131755248)
                        + "\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Share App"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 2131231136) {
            Uri uri = Uri.parse("https://docs.example/document/d/document-id/edit?usp=sharing");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
                // overridePendingTransition(0, 0) turns off the transition animation; if no app
                // can open the page, startActivity throws and the catch only logs it.
                overridePendingTransition(0,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 2131231252) {
            // 1 秒内连续点击版本号才会打开更新管理器
            long elapsedTime = System.currentTimeMillis() - lastClickTime;
            if (elapsedTime < 1000) { // 1秒
                clickCount++;
                if (clickCount >= 5) {
                    // Both fields reset so the next tap starts a fresh run.
                    clickCount = 0;
                    lastClickTime = 0;

                    SharedPreferences preferences = (SharedPreferences) AppConfig.INSTANCE.preferences;
                    // Null preferences count as not yet opened; this screen never clears the flag,
                    // so once it is set, later runs only show the already-opened toast.
                    boolean alreadyOpened = preferences != null && preferences.getBoolean("openUpdateManager", false);
                    if (alreadyOpened) {
                        Toast.makeText(this, "you have already opened the update manager", Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences editablePreferences = (SharedPreferences) AppConfig.INSTANCE.preferences;
                        if (editablePreferences != null) {
                            PreferenceHelper.putBoolean(editablePreferences, "openUpdateManager", true);
                        }
                        Toast.makeText(this, "you have opened the update manager", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                clickCount = 0;
                lastClickTime = System.currentTimeMillis();
            }
        } else if (id == 2131231152) {
            String subject = "Suggestion or Advices or Feedback For EasyBattery";
            String body = "I have a suggestion for improving this battery application :\n";
            String recipients = "feedback@mail.example";
            // ACTION_SENDTO with mailto data limits the chooser to apps that handle mail; if
            // starting fails, the catch shows a warning toast instead of only logging.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"+recipients));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipients });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            try {
                startActivity(Intent.createChooser(intent, getString(2131755283)));
            } catch (Exception e) {
                String warning = getString(2131755403);
                Toast.makeText(this, warning, Toast.LENGTH_SHORT).show();
            }
        } else if (id == 2131231021) {
            try {
                // 打开系统的电池使用情况页面
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == 2131231014) {
            Intent intent = new Intent(this, MoreActivity.class);
            startActivity(intent);
        } else if (id == 2131231010) {
            Intent intent = new Intent(this, RemindingUI.class);
            startActivity(intent);
        } else if (id == 2131231131) {
            Intent appIntent = new Intent(this, ExploreMoreApp.class);
            startActivity(appIntent);
        } else if (id == 2131231081) {
            this.finish();
        } else if (id == 2131231016) {
            AppThemeDialog dialog = new AppThemeDialog();
            dialog.themeSetting = this;
            dialog.show(getSupportFragmentManager(), "app_theme_dialog");
        } else if (id == 2131231062) {
            Intent intent = new Intent(this, CheckInHistoryActivity.class);
            startActivity(intent);
        } else if (id == 2131231121) {
            // The customisation screen opens only while notifications are enabled; otherwise the
            // tip dialog opens with this activity as its actionListener, the same dialog the last
            // branch always shows.
            if (DimenUtil.isNotificationEnabled(this)) {
                Intent intent = new Intent(this, NotificationCustomActivity.class);
                startActivity(intent);
            } else {
                NotificationOpenTipFragment dialog = new NotificationOpenTipFragment();
                dialog.actionListener = this;
                dialog.show(getSupportFragmentManager(), "notification_open_tip");
            }
        } else if (id == 2131231139) {
            BaseDialogFragment dialog = new RatingUsDialog();
            dialog.show(getSupportFragmentManager(), "rating_us_dialog");
        } else if (id == 2131231130) {
            NotificationOpenTipFragment dialog = new NotificationOpenTipFragment();
            dialog.actionListener = this;
            dialog.show(getSupportFragmentManager(), "notification_open_tip");
        }
    }
}
