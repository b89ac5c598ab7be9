/*
 * Robolectric tests of BatteryRecorder and BatteryDao on the recorder's database. A
 * BATTERY_CHANGED intent together with the shadowed BatteryManager properties becomes a stored
 * BatteryRealInfo, which is read back through the DAO, loadLatest, loadSince and LiveData queries.
 * Check-in and charge-event rows are written by direct DAO inserts.
 */
package app.battery.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryRecorderTest {
    private Application app;
    private BatteryDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The DAO comes from the recorder's own database, so rows written by recordBattery are the
        // ones these queries read.
        dao = BatteryRecorder.database.batteryChargeDao();
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // A negative current of -1 500 000 is expected to come back as 1500, so the stored current
        // is its magnitude divided by 1000.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1_500_000);
    }

    /**
     * A minimal battery broadcast that carries only voltage and temperature; the level comes from
     * the shadowed capacity of 57.
     */
    private static Intent batteryChanged(int voltage, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", voltage).putExtra("temperature", temperature);
    }

    /** Room computes LiveData values on its query executor: wait until a list of the given size arrives. */
    static void awaitValue(LiveData<? extends List<?>> live, int size) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so that
        // posted LiveData values are delivered. It returns without failing and leaves the
        // assertion to the caller.
        for (int i = 0; i < 250 && (live.getValue() == null || live.getValue().size() != size); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void recordedReadingComesBackFromTheDao() {
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(4000, 315), 0);

        BatteryRealInfo latest = dao.getLatestRealInfo();
        assertNotNull(latest);
        assertEquals(57.0, latest.level, 0);
        assertEquals(4000.0, latest.voltage, 0);
        assertEquals(1500.0, latest.current, 0);
        // Temperature arrives in tenths (315 becomes 31.5), and power is 4.0 × 1.5 = 6.0 once
        // voltage and current are scaled down by 1000.
        assertEquals(31.5, latest.temperature, 0);
        assertEquals(6.0, latest.power, 1e-9);
        assertEquals(latest, BatteryRecorder.INSTANCE.loadLatest().get(0));
        // loadSince keeps a row whose time equals the bound and drops it once the bound is one
        // past.
        assertEquals(1, BatteryRecorder.INSTANCE.loadSince(latest.time).size());
        assertEquals(0, BatteryRecorder.INSTANCE.loadSince(latest.time + 1).size());
    }

    /** A device whose battery service fails to answer for the level. */
    @Implements(BatteryManager.class)
    public static class CapacityUnreadable extends ShadowBatteryManager {
        @Implementation
        @Override
        protected int getIntProperty(int id) {
            if (id == BatteryManager.BATTERY_PROPERTY_CAPACITY) {
                // Only the capacity read fails; every other property still returns the shadow's
                // stored value.
                throw new IllegalStateException("no capacity");
            }
            return super.getIntProperty(id);
        }
    }

    @Test
    @Config(shadows = CapacityUnreadable.class)
    public void levelAndCurrentFallBackWhenTheDeviceDoesNotReportThem() {
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, Integer.MIN_VALUE);
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(4000, 300).putExtra("level", 42), 0);
        assertEquals(42.0, dao.getLatestRealInfo().level, 0);
        assertEquals(0.0, dao.getLatestRealInfo().current, 0);
    }

    @Test
    public void readingsWithinFiveSecondsAreStoredOnce() {
        // The second reading is dropped rather than merged, since the stored voltage stays at the
        // first reading's 4000.
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(4000, 300), 0);
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(4100, 310), 0);
        assertEquals(1, BatteryRecorder.INSTANCE.loadLatest().size());
        assertEquals(4000.0, dao.getLatestRealInfo().voltage, 0);
    }

    @Test
    public void voltsAreScaledToMillivolts() {
        // A voltage of 4 is stored as 4000, while the other tests' 4000 stays 4000, so small
        // values are taken as volts.
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(4, 300), 0);
        assertEquals(4000.0, dao.getLatestRealInfo().voltage, 0);
    }

    @Test
    public void nothingIsRecordedWithoutAnIntent() {
        // getLatestRealInfo gives null on an empty table.
        BatteryRecorder.INSTANCE.recordBattery(app, null, 0);
        assertNull(dao.getLatestRealInfo());
    }

    @Test
    public void observedReadingsFollowInserts() throws InterruptedException {
        LiveData<List<BatteryRealInfo>> live = dao.getRealInfoLast();
        // An observer is what makes the LiveData active, so that its query runs and delivers
        // values.
        live.observeForever(list -> { });
        BatteryRecorder.INSTANCE.recordBattery(app, batteryChanged(3900, 300), 0);
        awaitValue(live, 1);
        assertEquals(1, live.getValue().size());
        assertEquals(3900.0, live.getValue().get(0).voltage, 0);
    }

    @Test
    public void checkInIsFoundAgainByItsDay() throws InterruptedException {
        // The two check-ins are 90 000 000 apart in time, so the window queried below holds only
        // the first one.
        dao.insertCheckIn(new CheckInRecord(0, 1_700_000_000_000L, "2023-11-14", 80, 30.5, 3.9));
        dao.insertCheckIn(new CheckInRecord(0, 1_700_090_000_000L, "2023-11-15", 70, 31.0, 3.8));

        // Raw SQL on the same database finds a check-in by its formatted day string, and LIMIT 1
        // keeps a single match.
        Cursor cursor = BatteryRecorder.database.query("SELECT * FROM check_in_records WHERE dateFormatted = ? LIMIT 1", new Object[]{"2023-11-15"});
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(70, cursor.getInt(cursor.getColumnIndexOrThrow("batteryLevel")));
        } finally {
            cursor.close();
        }

        // The window from 1_699_999_000_000 to 1_700_000_500_000 contains the first check-in's
        // time but not the second's.
        LiveData<List<CheckInRecord>> month = dao.getAllCheckInLive(1_699_999_000_000L, 1_700_000_500_000L);
        month.observeForever(list -> { });
        awaitValue(month, 1);
        assertEquals(1, month.getValue().size());
        assertEquals("2023-11-14", month.getValue().get(0).dateFormatted);
    }

    @Test
    public void chargeEventsAreStored() {
        dao.insertChargeInfo(new BatteryChargeInfo(1_700_000_000_000L, "2023-11-14", 1, 42, ""));
        BatteryChargeInfo latest = dao.getLatestChargeInfo();
        assertEquals(1, latest.type);
        assertEquals(42, latest.level);
        assertEquals("2023-11-14", latest.action_time_format);
    }
}
