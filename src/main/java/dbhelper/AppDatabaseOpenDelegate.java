package dbhelper;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import hb.online.battery.manager.db.AppDatabase_Impl;

/**
 * The open helper's delegate of AppDatabase_Impl: creates, drops and validates the schema of
 * battery_info, battery_charge_info and check_in_records at the given version.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    private static final String[][] TABLES = {
            {"battery_info", "id", "time", "voltage", "current", "temperature", "power", "level", "info1", "info2", "info3"},
            {"battery_charge_info", "id", "action_time", "action_time_format", "type", "level", "info1", "info2", "info3", "info4"},
            {"check_in_records", "id", "timestamp", "dateFormatted", "batteryLevel", "temperature", "voltage"},
    };

    public final AppDatabase_Impl database;

    /**
     * kind is the merged-class selector of the caller; this class has one.
     */
    public AppDatabaseOpenDelegate(AppDatabase_Impl database, int version, int kind) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `battery_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `voltage` REAL NOT NULL, `current` REAL NOT NULL, `temperature` REAL NOT NULL, `power` REAL NOT NULL, `level` REAL NOT NULL, `info1` TEXT, `info2` TEXT, `info3` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `battery_charge_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action_time` INTEGER NOT NULL, `action_time_format` TEXT, `type` INTEGER NOT NULL, `level` INTEGER NOT NULL, `info1` TEXT, `info2` TEXT, `info3` TEXT, `info4` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_in_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `dateFormatted` TEXT, `batteryLevel` INTEGER NOT NULL, `temperature` REAL NOT NULL, `voltage` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1560e3d910d6cd5cc596456ba32387ba')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `battery_info`");
        db.execSQL("DROP TABLE IF EXISTS `battery_charge_info`");
        db.execSQL("DROP TABLE IF EXISTS `check_in_records`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        database.dispatchOnCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }

    /**
     * Valid when every table exists with all of its columns.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            TableInfo found = TableInfo.read(db, table[0]);
            for (int i = 1; i < table.length; i++) {
                if (!found.columns.containsKey(table[i])) {
                    return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[i] + ").\n Found:\n" + found);
                }
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
