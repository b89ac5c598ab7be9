/*
 * Room database type whose only data access is the BatteryDao returned by batteryChargeDao.
 */
package hb.online.battery.manager.db;

import androidx.room.RoomDatabase;

import app.battery.db.BatteryDao;

/**
 * 数据库
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract BatteryDao batteryChargeDao();
}
