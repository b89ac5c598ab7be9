package hb.online.battery.manager.db;

import androidx.room.x_2;

import app.battery.db.BatteryDao;

/**
 * 数据库
 */
public abstract class AppDatabase extends x_2 {
    public abstract BatteryDao batteryChargeDao();
}
