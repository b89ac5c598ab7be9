/*
 * Reads and writes three SQLite tables through a Room database: battery_info readings,
 * battery_charge_info events and check_in_records. The constructor builds one RecordInsertAdapter
 * and one RecordDeleteStatement per kind over the same database, and each insert runs inside its
 * own begin, mark-successful, end transaction. Single-row reads map the cursor inline and return
 * null when the table is empty. List reads hand a bound RoomSQLiteQuery to a RecordQueryCallable,
 * which either runs once or is given to the invalidation tracker, which reruns it as LiveData
 * whenever a watched table changes.
 */
package app.battery.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;

public final class BatteryDao {
    /** The latest 100 readings, newest first: the live and the one-off query read the same rows. */
    private static final String LATEST_READINGS = "SELECT * FROM battery_info order by id DESC limit 100";

    /**
     * Held as Object and cast to RoomDatabase at each use. The adapter and statement fields below
     * likewise hold the types built in the constructor and are cast where used.
     */
    public Object database;
    public Object realInfoInsert;
    public Object chargeInfoInsert;
    public Object checkInInsert;
    public Object deleteByIdStatement;
    public Object deleteOldRealInfoStatement;
    public Object deleteOldChargeInfoStatement;

    public BatteryDao(RoomDatabase db) {
        this.database = db;
        // The int passed to each adapter selects its SQL and binding: 0 for battery_info, 1 for
        // battery_charge_info, 2 for check_in_records.
        realInfoInsert = new RecordInsertAdapter(db, 0);
        chargeInfoInsert = new RecordInsertAdapter(db, 1);
        checkInInsert = new RecordInsertAdapter(db, 2);
        // Delete kinds: 0 removes one battery_info row by id, 1 removes battery_info rows up to a
        // time, and 2 removes battery_charge_info rows before an action time.
        deleteByIdStatement = new RecordDeleteStatement(db, 0);
        deleteOldRealInfoStatement = new RecordDeleteStatement(db, 1);
        deleteOldChargeInfoStatement = new RecordDeleteStatement(db, 2);
    }

    /**
     * The call after insert() is reached only when the insert did not throw. The finally call runs on
     * both paths, so the call before try is always matched by it.
     */
    public final void insertRealInfo(BatteryRealInfo batteryRealInfo) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) realInfoInsert).insert(batteryRealInfo);
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insertRealInfo. The charge adapter uses INSERT OR
     * REPLACE, so a row whose id already exists is overwritten instead of raising an error.
     */
    public final void insertChargeInfo(BatteryChargeInfo batteryChargeInfo) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) chargeInfoInsert).insert(batteryChargeInfo);
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }

    /**
     * Uses the same pattern, but this adapter uses INSERT OR ABORT. A clashing key throws out of
     * insert(), and the transaction ends without being marked successful.
     */
    public final void insertCheckIn(CheckInRecord checkInRecord) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) checkInInsert).insert(checkInRecord);
            ((RoomDatabase) database).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }

    public final BatteryRealInfo getLatestRealInfo() {
        // Ordering by id descending with limit 1 picks the row with the highest id as the latest.
        // The statement has no placeholders, hence the count 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM battery_info order by id DESC limit 1 ", 0);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query((RoomDatabase) database, query, false, null);
        BatteryRealInfo result;
        try {
            // Indexes are looked up by name, so the table's column order does not matter.
            // getColumnIndexOrThrow fails here, before any row is read, if a mapped column is
            // missing.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int voltageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "voltage");
            int currentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "current");
            int temperatureColumn = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
            int powerColumn = CursorUtil.getColumnIndexOrThrow(cursor, "power");
            int levelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int info1Column = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            int info2Column = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            int info3Column = CursorUtil.getColumnIndexOrThrow(cursor, "info3");
            result = null;
            // moveToFirst returns false on an empty table, which leaves result null for the caller
            // to handle.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                long time = cursor.getLong(timeColumn);
                double voltage = cursor.getDouble(voltageColumn);
                double current = cursor.getDouble(currentColumn);
                double temperature = cursor.getDouble(temperatureColumn);
                double power = cursor.getDouble(powerColumn);
                double level = cursor.getDouble(levelColumn);
                String info1 = cursor.isNull(info1Column) ? null : cursor.getString(info1Column);
                String info2 = cursor.isNull(info2Column) ? null : cursor.getString(info2Column);
                String info3 = cursor.isNull(info3Column) ? null : cursor.getString(info3Column);
                result = new BatteryRealInfo(id, time, voltage, current, temperature, power, level, info1, info2, info3);
            }
        } finally {
            // Runs on both success and exception. This query is used only once, so it is released
            // at once, unlike the statements held by RecordQueryCallable.
            cursor.close();
            query.release();
        }
        return result;
    }

    public final BatteryChargeInfo getLatestChargeInfo() {
        // Performs the same latest-by-id lookup as getLatestRealInfo, over battery_charge_info.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM battery_charge_info order by id DESC limit 1 ", 0);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query((RoomDatabase) database, query, false, null);
        BatteryChargeInfo result;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int actionTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_time");
            int actionTimeFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "action_time_format");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int levelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int info1Column = CursorUtil.getColumnIndexOrThrow(cursor, "info1");
            int info2Column = CursorUtil.getColumnIndexOrThrow(cursor, "info2");
            int info3Column = CursorUtil.getColumnIndexOrThrow(cursor, "info3");
            int info4Column = CursorUtil.getColumnIndexOrThrow(cursor, "info4");
            result = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                long actionTime = cursor.getLong(actionTimeColumn);
                String actionTimeFormat = cursor.isNull(actionTimeFormatColumn) ? null : cursor.getString(actionTimeFormatColumn);
                // type and level are integer columns read with getInt, matching the bindLong calls
                // in the insert adapter.
                int type = cursor.getInt(typeColumn);
                int level = cursor.getInt(levelColumn);
                String info1 = cursor.isNull(info1Column) ? null : cursor.getString(info1Column);
                String info2 = cursor.isNull(info2Column) ? null : cursor.getString(info2Column);
                String info3 = cursor.isNull(info3Column) ? null : cursor.getString(info3Column);
                String info4 = cursor.isNull(info4Column) ? null : cursor.getString(info4Column);
                result = new BatteryChargeInfo(id, actionTime, actionTimeFormat, type, level, info1, info2, info3, info4);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    /**
     * The latest 100 readings, newest first; the LiveData re-queries whenever battery_info changes.
     */
    public final LiveData<List<BatteryRealInfo>> getRealInfoLast() {
        // Each call acquires its own statement, because the returned LiveData keeps it for every
        // rerun.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(LATEST_READINGS, 0);
        // Watches only battery_info: a write there reruns the callable, while changes to other
        // tables do not. false means the query is not wrapped in a transaction.
        return ((RoomDatabase) database).getInvalidationTracker().createLiveData(new String[]{"battery_info"}, false, new RecordQueryCallable(this, query, 0));
    }

    /**
     * The latest 100 readings, newest first.
     */
    public final List<BatteryRealInfo> loadRealInfoLast() {
        // Uses the same SQL as getRealInfoLast, but runs it once on the calling thread through the
        // callable's query().
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(LATEST_READINGS, 0);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The callable releases the query when it is finalized.
        return new RecordQueryCallable(this, query, 0).query();
    }

    /**
     * Readings taken at or after time (epoch ms), oldest first.
     */
    public final List<BatteryRealInfo> loadRealInfoAfter(long time) {
        // Filters on time but orders by id, so rows come back in id order. time >= ? keeps a
        // reading equal to the bound value; with time 1000, a row at 1000 is included.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM battery_info where time >= ? order by id ASC", 1);
        // Argument indexes are 1-based and fill the single placeholder declared by the count 1
        // above.
        query.bindLong(1, time);
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The callable releases the query when it is finalized.
        return new RecordQueryCallable(this, query, 0).query();
    }

    /**
     * Check-ins with start <= timestamp <= end, oldest first, re-queried whenever check_in_records changes.
     */
    public final LiveData<List<CheckInRecord>> getAllCheckInLive(long start, long end) {
        // BETWEEN includes both ends, so a record exactly at start or at end is kept. If start is
        // greater than end, no row matches and the list is empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM check_in_records WHERE timestamp BETWEEN ? AND ? order by timestamp ASC", 2);
        query.bindLong(1, start);
        query.bindLong(2, end);
        // Kind 1 falls to the callable's default branch, which maps check_in_records columns into
        // CheckInRecord objects.
        return ((RoomDatabase) database).getInvalidationTracker().createLiveData(new String[]{"check_in_records"}, false, new RecordQueryCallable(this, query, 1));
    }
}
