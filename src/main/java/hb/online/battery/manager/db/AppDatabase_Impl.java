/*
 * Concrete Room database behind AppDatabase: it builds the SQLite open helper, tracks changes to
 * three tables, and lazily hands out one BatteryDao. Opening flows from createOpenHelper through
 * RoomOpenHelper to AppDatabaseOpenDelegate. That delegate then invokes dispatchOnCreate and
 * onDatabaseOpened, so the registered Room callbacks run only after the schema exists.
 */
package hb.online.battery.manager.db;

import dbhelper.AppDatabaseOpenDelegate;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.battery.db.BatteryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    public volatile BatteryDao _batteryChargeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares the two hash strings with the identity stored in the database
        // file to detect a schema mismatch.
        final RoomOpenHelper _openCallback =
                new RoomOpenHelper(
                        config,
                        new AppDatabaseOpenDelegate(this, 3, 1),
                        "1560e3d910d6cd5cc596456ba32387ba",
                        "0c1f87f2a6d659203e484abd35f8d4e7"
                );
        final Context context = config.context;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap weakDependenciesMap = new HashMap<>(0);
        final HashMap foreignTablesMap = new HashMap<>(0);
        // Writes to these three tables notify observers. There are no views or foreign table
        // links, so both maps are empty.
        return new InvalidationTracker(this, weakDependenciesMap, foreignTablesMap,
                "battery_info","battery_charge_info","check_in_records");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecsMap) {
        final List autoMigrations = new ArrayList<>();
        return autoMigrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap _typeConvertersMap = new HashMap<>();
        // An empty list records that BatteryDao needs no type converters.
        _typeConvertersMap.put(BatteryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Called by the open helper's delegate (dbhelper.AppDatabaseOpenDelegate) once the database is open.
     */
    public final void onDatabaseOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        // The tracker is initialised before the callbacks run, so a callback that writes or
        // observes already has change tracking in place.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(db);
            }
        }
    }

    /**
     * Called by the open helper's delegate once the tables have been created.
     */
    public final void dispatchOnCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Must be called off the main thread; assertNotMainThread throws otherwise.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction. Either every table is emptied, or, if a
            // statement fails, endTransaction rolls them all back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `battery_info`");
            _db.execSQL("DELETE FROM `battery_charge_info`");
            _db.execSQL("DELETE FROM `check_in_records`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even when a delete fails. The WAL checkpoint flushes the log into the main
            // file, and VACUUM is skipped while a transaction is still open because SQLite rejects
            // VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final BatteryDao batteryChargeDao() {
        if (_batteryChargeDao != null) {
            return _batteryChargeDao;
        } else {
            // Double-checked locking: the volatile field lets the fast path skip the lock. The
            // second null check inside the lock stops two threads that both saw null from each
            // creating a DAO.
            synchronized(this) {
                if(_batteryChargeDao == null) {
                    _batteryChargeDao = new BatteryDao(this);
                }
                return _batteryChargeDao;
            }
        }
    }
}
