/*
 * Checks what the application's start-up sets up: the static instance, the preferences with their
 * default battery levels and alarm flag, the open recorder database, and that a stored theme mode
 * is applied when onCreate runs.
 */
package hb.online.battery.manager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import app.battery.db.BatteryRecorder;
import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatterManagerApplicationTest {

    @Test
    public void startsWithSettingsAndDatabase() {
        assertSame(RuntimeEnvironment.getApplication(), BatterManagerApplication.instance);
        assertNotNull(AppConfig.preferences);
        assertEquals(100, AppConfig.INSTANCE.batteryFullLevel());
        assertEquals(20, AppConfig.INSTANCE.batteryLowLevel());
        assertFalse(AppConfig.INSTANCE.isTempAlarmEnabled());
        assertNotNull(BatteryRecorder.database);
        assertTrue(BatteryRecorder.database.getOpenHelper().getWritableDatabase().isOpen());
    }

    @Test
    public void storedThemeModeAppliedAtStart() {
        // Mode 2 is stored first and onCreate is run again by hand, since Robolectric created the
        // application before the test; stored mode 2 must come out as night mode.
        AppConfig.INSTANCE.setThemeMode(2);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
