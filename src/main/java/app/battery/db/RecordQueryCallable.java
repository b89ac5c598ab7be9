/*
 * Runs a prepared Room query and maps every result row into a list: BatteryRealInfo objects for
 * kind 0, CheckInRecord objects for any other kind. BatteryDao calls query() directly for one-off
 * loads. It also gives this object to the invalidation tracker as a Callable, and the tracker
 * calls call() again each time a watched table changes. The same RoomSQLiteQuery, with its bound
 * arguments, is reused on every run.
 */
package app.battery.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RecordQueryCallable implements Callable {
    /**
     * The DAO supplies the database the cursor is opened on.
     */
    public final BatteryDao dao;
    /**
     * Bound by the caller before this object is built, so its arguments stay fixed for every run.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Selects the row mapping. It must match the table the statement reads, since a column lookup
     * throws if a mapped column is absent.
     */
    public final int kind;

    public RecordQueryCallable(BatteryDao batteryDao, RoomSQLiteQuery statement, int i) {
        this.kind = i;
        this.dao = batteryDao;
        this.statement = statement;
    }

    public final ArrayList query() {
        BatteryDao batteryDao = this.dao;
        RoomSQLiteQuery statement = this.statement;
        switch (this.kind) {
            case 0: {
                // A fresh cursor is opened on each run, so a rerun sees the rows as they are at
                // that moment.
                Cursor cursor = DBUtil.query((RoomDatabase) batteryDao.database, statement, false, null);
                try {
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
                    // getCount sizes the list up front. An empty result gives an empty list, never
                    // null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so the loop visits each row once, in
                    // the order the SQL sorted them.
                    while (cursor.moveToNext()) {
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
                        list.add(new BatteryRealInfo(id, time, voltage, current, temperature, power, level, info1, info2, info3));
                    }
                    return list;
                } finally {
                    // Only the cursor is closed here, and the statement stays acquired for the
                    // next run.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query((RoomDatabase) batteryDao.database, statement, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int timestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int dateFormattedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dateFormatted");
                    int batteryLevelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "batteryLevel");
                    int temperatureColumn = CursorUtil.getColumnIndexOrThrow(cursor, "temperature");
                    int voltageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "voltage");
                    // Sized the same way as the kind 0 list, so no rows gives an empty list.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String dateFormatted = cursor.isNull(dateFormattedColumn) ? null : cursor.getString(dateFormattedColumn);
                        // Passes the values in constructor argument order: id, timestamp, the date
                        // text, the int level, then temperature and voltage as doubles.
                        list.add(new CheckInRecord(id, timestamp, dateFormatted, cursor.getInt(batteryLevelColumn), cursor.getDouble(temperatureColumn), cursor.getDouble(voltageColumn)));
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * query() never calls release() on the statement; that is left to finalization, so call() can run
     * repeatedly on the same statement.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    @Override
    public final Object call() {
        // Both branches delegate to query(), so the Callable result is a freshly mapped list for
        // either kind.
        switch (this.kind) {
            case 0:
                return query();
            default:
                return query();
        }
    }
}
