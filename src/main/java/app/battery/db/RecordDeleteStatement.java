package app.battery.db;

import androidx.room.F_2;
import androidx.room.x_2;

public final class RecordDeleteStatement extends F_2 {
    public final int kind;

    public RecordDeleteStatement(x_2 db, int i) {
        super(db);
        this.kind = i;
    }

    @Override // androidx.room.F_2
    public final String c() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM battery_info where id=?";
            case 1:
                // This cutoff is inclusive (<=), but the battery_charge_info cutoff below is
                // exclusive (<).
                return "DELETE FROM battery_info where time <= ?";
            default:
                return "DELETE FROM battery_charge_info where action_time < ?";
        }
    }
}
