/*
 * Gives Room the insert SQL and the parameter binding for three entity types, chosen by the kind
 * fixed at construction: 0 for BatteryRealInfo, 1 for BatteryChargeInfo, and any other value for
 * CheckInRecord. EntityInsertionAdapter takes the SQL from createQuery and then calls bind with
 * each object to insert. The kind must therefore match the class of the objects passed in, or the
 * cast in bind throws ClassCastException.
 */
package app.battery.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Read by both createQuery and bind, which must take the same branch for the placeholders and
     * the bound values to line up.
     */
    public final int kind;

    public RecordInsertAdapter(RoomDatabase db, int i) {
        super(db);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif(?, 0) stores NULL in place of an id of 0, so an unsaved record is never
                // written with id 0. OR ABORT makes a key clash fail the statement.
                return "INSERT OR ABORT INTO `battery_info` (`id`,`time`,`voltage`,`current`,`temperature`,`power`,`level`,`info1`,`info2`,`info3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            case 1:
                // OR REPLACE removes any row that clashes on a unique key before inserting, so
                // re-inserting a charge record with an existing id overwrites that row.
                return "INSERT OR REPLACE INTO `battery_charge_info` (`id`,`action_time`,`action_time_format`,`type`,`level`,`info1`,`info2`,`info3`,`info4`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `check_in_records` (`id`,`timestamp`,`dateFormatted`,`batteryLevel`,`temperature`,`voltage`) VALUES (nullif(?, 0),?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                BatteryRealInfo batteryRealInfo = (BatteryRealInfo) obj;
                // An id of 0 bound here becomes NULL through nullif in the SQL.
                statement.bindLong(1, batteryRealInfo.id);
                statement.bindLong(2, batteryRealInfo.time);
                // level is bound as a double here, unlike the integer level of charge records.
                statement.bindDouble(3, batteryRealInfo.voltage);
                statement.bindDouble(4, batteryRealInfo.current);
                statement.bindDouble(5, batteryRealInfo.temperature);
                statement.bindDouble(6, batteryRealInfo.power);
                statement.bindDouble(7, batteryRealInfo.level);
                String info1 = batteryRealInfo.info1;
                // A null string is bound as SQL NULL, because the platform's bindString rejects
                // null.
                if (info1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, info1);
                }
                String info2 = batteryRealInfo.info2;
                if (info2 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, info2);
                }
                String info3 = batteryRealInfo.info3;
                if (info3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, info3);
                }
                break;
            case 1:
                BatteryChargeInfo batteryChargeInfo = (BatteryChargeInfo) obj;
                statement.bindLong(1, batteryChargeInfo.id);
                statement.bindLong(2, batteryChargeInfo.action_time);
                String action_time_format = batteryChargeInfo.action_time_format;
                if (action_time_format == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, action_time_format);
                }
                // type and level are ints widened to long for bindLong.
                statement.bindLong(4, batteryChargeInfo.type);
                statement.bindLong(5, batteryChargeInfo.level);
                String info12 = batteryChargeInfo.info1;
                if (info12 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, info12);
                }
                String info22 = batteryChargeInfo.info2;
                if (info22 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, info22);
                }
                String info32 = batteryChargeInfo.info3;
                if (info32 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, info32);
                }
                String info4 = batteryChargeInfo.info4;
                if (info4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, info4);
                }
                break;
            default:
                CheckInRecord checkInRecord = (CheckInRecord) obj;
                statement.bindLong(1, checkInRecord.id);
                statement.bindLong(2, checkInRecord.timestamp);
                String dateFormatted = checkInRecord.dateFormatted;
                if (dateFormatted == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, dateFormatted);
                }
                // batteryLevel is bound with bindLong, and temperature and voltage as doubles, in
                // the same order as the column list in the SQL.
                statement.bindLong(4, checkInRecord.batteryLevel);
                statement.bindDouble(5, checkInRecord.temperature);
                statement.bindDouble(6, checkInRecord.voltage);
                break;
        }
    }
}
