package hb.online.battery.manager.db;

import dbhelper.MigrationCallback;

import android.content.Context;

import androidx.room.A_2;
import androidx.room.b_2;
import androidx.room.m_2;

import app.battery.db.BatteryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Volatile, so the unsynchronised first read below sees a fully built DAO.
    public volatile BatteryDao _batteryChargeDao;

    @Override
    public final OpenHelper e(b_2 config) {
        final A_2 _openCallback =
                new A_2(
                        config,
                        new MigrationCallback(this, 3, 1),
                        "1560e3d910d6cd5cc596456ba32387ba",
                        "0c1f87f2a6d659203e484abd35f8d4e7"
                );
        final Context context = config.a;
        final OpenHelperConfig _sqliteConfig =
                new OpenHelperConfig(context, config.b, _openCallback, false, false);
        final OpenHelper _helper = config.c.e(_sqliteConfig);
        return _helper;
    }

    @Override
    public final m_2 d() {
        final HashMap weakDependenciesMap = new HashMap<>(0);
        final HashMap foreignTablesMap = new HashMap<>(0);
        // Lists the three tables this database tracks: "battery_info", "battery_charge_info" and
        // "check_in_records". Both maps are empty.
        return new m_2(this, weakDependenciesMap, foreignTablesMap,
                "battery_info","battery_charge_info","check_in_records");
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecsMap) {
        final List autoMigrations = new ArrayList<>();
        return autoMigrations;
    }

    @Override
    public final Set h() {
        return new HashSet<>();
    }

    @Override
    public final Map i() {
        // BatteryDao is registered with an empty list.
        final HashMap _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(BatteryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final BatteryDao batteryChargeDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. The second
        // check inside the lock stops two threads from each creating one.
        if (_batteryChargeDao != null) {
            return _batteryChargeDao;
        } else {
            synchronized(this) {
                if(_batteryChargeDao == null) {
                    _batteryChargeDao = new BatteryDao(this);
                }
                return _batteryChargeDao;
            }
        }
    }
}
