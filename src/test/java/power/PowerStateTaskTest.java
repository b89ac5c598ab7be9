/*
 * Checks that PowerStateTask writes one battery_charge_info row per plug change even when the two
 * copies of each event, one from the home screen and one from the service, run out of order.
 * recordedTypes reads the rows back in id order and joins their types into a string, so the
 * expected "12" means argument 2 is stored as type 1 and argument 3 as type 2, each once.
 */
package power;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import app.battery.db.BatteryRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerStateTaskTest {

    private static String recordedTypes() {
        StringBuilder types = new StringBuilder();
        try (Cursor cursor = BatteryRecorder.database.query("SELECT type FROM battery_charge_info ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                types.append(cursor.getInt(0));
            }
        }
        return types.toString();
    }

    @Test
    public void eachPlugChangeIsRecordedOnceWhateverOrderItsCopiesRunIn() throws InterruptedException {
        // The home screen and the service each queue a copy of every event.
        PowerStateTask connectedHome = new PowerStateTask(2);
        PowerStateTask connectedService = new PowerStateTask(2);
        // A short real gap so the unplug tasks are created after the plug tasks.
        Thread.sleep(5);
        PowerStateTask disconnectedHome = new PowerStateTask(3);
        PowerStateTask disconnectedService = new PowerStateTask(3);

        connectedHome.run();
        disconnectedHome.run();
        connectedService.run();     // runs late: the unplug is already recorded
        disconnectedService.run();
        new PowerStateTask(1).run(); // the start-up run records nothing

        assertEquals("12", recordedTypes());
    }
}
