package dbhelper;

import androidx.room.RoomDatabase;

/**
 * The database callback that BatterManagerApplication adds when it builds battery_db; it keeps
 * Room's default behaviour on create and open.
 */
public final class RoomCallback extends RoomDatabase.Callback {
    /**
     * kind is the merged-class selector of the caller; this class has one.
     */
    public RoomCallback(int kind) {
    }
}
