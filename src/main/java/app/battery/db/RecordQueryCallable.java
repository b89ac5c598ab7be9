package app.battery.db;

import android.database.Cursor;

import androidx.lifecycle.S_2;
import androidx.room.B_2;
import androidx.room.x_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import support.ColorResolver;

/**
 * Runs a prepared query and maps every row. Kind 0 builds BatteryRealInfo from battery_info
 * columns; any other kind builds CheckInRecord from check_in_records columns.
 */
public final class RecordQueryCallable implements Callable {
    public final BatteryDao dao;
    public final B_2 statement;
    public final int kind;

    /**
     * The mapping reads every column named below for the chosen kind, so the statement should
     * select all of them.
     */
    public RecordQueryCallable(BatteryDao batteryDao, B_2 statement, int i) {
        this.kind = i;
        this.dao = batteryDao;
        this.statement = statement;
    }

    public final ArrayList query() {
        BatteryDao batteryDao = this.dao;
        B_2 statement = this.statement;
        switch (this.kind) {
            case 0: {
                Cursor cursor = S_2.q((x_2) batteryDao.db, statement);
                try {
                    int idColumn = ColorResolver.columnIndex(cursor, "id");
                    int timeColumn = ColorResolver.columnIndex(cursor, "time");
                    int voltageColumn = ColorResolver.columnIndex(cursor, "voltage");
                    int currentColumn = ColorResolver.columnIndex(cursor, "current");
                    int temperatureColumn = ColorResolver.columnIndex(cursor, "temperature");
                    int powerColumn = ColorResolver.columnIndex(cursor, "power");
                    int levelColumn = ColorResolver.columnIndex(cursor, "level");
                    int info1Column = ColorResolver.columnIndex(cursor, "info1");
                    int info2Column = ColorResolver.columnIndex(cursor, "info2");
                    int info3Column = ColorResolver.columnIndex(cursor, "info3");
                    // The list is sized to the row count up front, so it never grows while
                    // filling. An empty result gives an empty list, not null.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long time = cursor.getLong(timeColumn);
                        double voltage = cursor.getDouble(voltageColumn);
                        double current = cursor.getDouble(currentColumn);
                        double temperature = cursor.getDouble(temperatureColumn);
                        double power = cursor.getDouble(powerColumn);
                        double level = cursor.getDouble(levelColumn);
                        // NULL text columns become null fields, while numeric columns are read
                        // directly.
                        String info1 = cursor.isNull(info1Column) ? null : cursor.getString(info1Column);
                        String info2 = cursor.isNull(info2Column) ? null : cursor.getString(info2Column);
                        String info3 = cursor.isNull(info3Column) ? null : cursor.getString(info3Column);
                        list.add(new BatteryRealInfo(id, time, voltage, current, temperature, power, level, info1, info2, info3));
                    }
                    return list;
                } finally {
                    // Closing in finally releases the cursor even when a row fails to map.
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = S_2.q((x_2) batteryDao.db, statement);
                try {
                    int idColumn = ColorResolver.columnIndex(cursor, "id");
                    int timestampColumn = ColorResolver.columnIndex(cursor, "timestamp");
                    int dateFormattedColumn = ColorResolver.columnIndex(cursor, "dateFormatted");
                    int batteryLevelColumn = ColorResolver.columnIndex(cursor, "batteryLevel");
                    int temperatureColumn = ColorResolver.columnIndex(cursor, "temperature");
                    int voltageColumn = ColorResolver.columnIndex(cursor, "voltage");
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long timestamp = cursor.getLong(timestampColumn);
                        String dateFormatted = cursor.isNull(dateFormattedColumn) ? null : cursor.getString(dateFormattedColumn);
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
     * query() never calls c() on the statement; that is left to finalization, so call() can run
     * repeatedly on the same statement.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.statement.c();
                return;
            default:
                this.statement.c();
                return;
        }
    }

    @Override
    public final Object call() {
        // Both kinds go through query(), which branches on kind itself.
        switch (this.kind) {
            case 0:
                return query();
            default:
                return query();
        }
    }
}
