/*
 * Supplies the SQL for three reusable Room delete statements chosen by kind, each taking one bound
 * argument.
 */
package app.battery.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordDeleteStatement extends SharedSQLiteStatement {
    public final int kind;

    public RecordDeleteStatement(RoomDatabase db, int i) {
        super(db);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM battery_info where id=?";
            case 1:
                // Uses <= while the charge delete uses <. With a cutoff of 1000, a reading at 1000
                // is removed but a charge event at 1000 stays.
                return "DELETE FROM battery_info where time <= ?";
            default:
                return "DELETE FROM battery_charge_info where action_time < ?";
        }
    }
}
