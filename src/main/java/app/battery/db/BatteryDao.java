package app.battery.db;

import android.database.Cursor;

import androidx.lifecycle.S_2;
import androidx.room.B_2;
import androidx.room.x_2;

import com.google.firebase.installations.local.PersistedInstallation;

import installation.InstallationEntry;
import jobs.QueuedWrite;
import metadata.EntryList;
import metadata.MetadataStore;
import metadata.ValueHolder;
import shared.ComponentKeys;
import storage.StorageRoot;
import support.ColorResolver;
import tasks.TaskQueue;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

// The fields are shared by three roles: the Room DAO, the installation entry builder
// and the key/value metadata holder; each constructor fills them for one role.
public final class BatteryDao {
    public Object db;
    public Object realInfoInsert;
    public Object chargeInfoInsert;
    public Object checkInInsert;
    public Object deleteByIdStatement;
    public Object deleteOldRealInfoStatement;
    public Object deleteOldChargeInfoStatement;

    /**
     * DAO role: every statement shares db. Insert kinds 0, 1 and 2 target battery_info,
     * battery_charge_info and check_in_records. Delete kinds 0, 1 and 2 delete by id, old
     * battery_info rows and old battery_charge_info rows.
     */
    public BatteryDao(x_2 db) {
        this.db = db;
        realInfoInsert = new RecordInsertAdapter(db, 0);
        chargeInfoInsert = new RecordInsertAdapter(db, 1);
        checkInInsert = new RecordInsertAdapter(db, 2);
        deleteByIdStatement = new RecordDeleteStatement(db, 0);
        deleteOldRealInfoStatement = new RecordDeleteStatement(db, 1);
        deleteOldChargeInfoStatement = new RecordDeleteStatement(db, 2);
    }

    /**
     * Builder role only. Each field is cast to its installation entry type, so calling this on a
     * DAO or metadata instance fails with ClassCastException once the checks pass.
     */
    public final InstallationEntry build() {
        // Names are collected with leading spaces. For example, with the first two unset the
        // message reads "Missing required properties: registrationStatus expiresInSecs".
        String missing;
        if (realInfoInsert == null) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if (deleteByIdStatement == null) {
            missing = missing.concat(" expiresInSecs");
        }
        if (deleteOldRealInfoStatement == null) {
            missing = ComponentKeys.concat(missing, " tokenCreationEpochInSecs");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Only the three checked fields must be set; the other four may stay null.
        return new InstallationEntry((String) db, (PersistedInstallation.RegistrationStatus) realInfoInsert,
                (String) chargeInfoInsert, (String) checkInInsert, (Long) deleteByIdStatement,
                (Long) deleteOldRealInfoStatement, (String) deleteOldChargeInfoStatement);
    }

    /**
     * The call after f() is reached only when the insert did not throw. The finally call runs on
     * both paths, so the call before try is always matched by it.
     */
    public final void insertRealInfo(BatteryRealInfo batteryRealInfo) {
        ((x_2) db).b();
        ((x_2) db).c();
        try {
            ((androidx.room.d_2) realInfoInsert).f(batteryRealInfo);
            ((x_2) db).n();
        } finally {
            ((x_2) db).j();
        }
    }

    public final void insertChargeInfo(BatteryChargeInfo batteryChargeInfo) {
        ((x_2) db).b();
        ((x_2) db).c();
        try {
            ((androidx.room.d_2) chargeInfoInsert).f(batteryChargeInfo);
            ((x_2) db).n();
        } finally {
            ((x_2) db).j();
        }
    }

    public final void insertCheckIn(CheckInRecord checkInRecord) {
        ((x_2) db).b();
        ((x_2) db).c();
        try {
            ((androidx.room.d_2) checkInInsert).f(checkInRecord);
            ((x_2) db).n();
        } finally {
            ((x_2) db).j();
        }
    }

    public final BatteryRealInfo getLatestRealInfo() {
        // The highest id, not the highest time, picks the row. Returns null when the table is
        // empty.
        B_2 query = B_2.a(0, "SELECT * FROM battery_info order by id DESC limit 1 ");
        ((x_2) db).b();
        Cursor cursor = S_2.q((x_2) db, query);
        BatteryRealInfo result;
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
            result = null;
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
            // Both cleanup calls sit in finally, so an exception while reading a column still
            // closes the cursor.
            cursor.close();
            query.c();
        }
        return result;
    }

    public final BatteryChargeInfo getLatestChargeInfo() {
        // Same rule as the real-info query: latest by id, and null on an empty table.
        B_2 query = B_2.a(0, "SELECT * FROM battery_charge_info order by id DESC limit 1 ");
        ((x_2) db).b();
        Cursor cursor = S_2.q((x_2) db, query);
        BatteryChargeInfo result;
        try {
            int idColumn = ColorResolver.columnIndex(cursor, "id");
            int actionTimeColumn = ColorResolver.columnIndex(cursor, "action_time");
            int actionTimeFormatColumn = ColorResolver.columnIndex(cursor, "action_time_format");
            int typeColumn = ColorResolver.columnIndex(cursor, "type");
            int levelColumn = ColorResolver.columnIndex(cursor, "level");
            int info1Column = ColorResolver.columnIndex(cursor, "info1");
            int info2Column = ColorResolver.columnIndex(cursor, "info2");
            int info3Column = ColorResolver.columnIndex(cursor, "info3");
            int info4Column = ColorResolver.columnIndex(cursor, "info4");
            result = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                long actionTime = cursor.getLong(actionTimeColumn);
                String actionTimeFormat = cursor.isNull(actionTimeFormatColumn) ? null : cursor.getString(actionTimeFormatColumn);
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
            query.c();
        }
        return result;
    }

    /**
     * Metadata role: deleteByIdStatement holds the holder built with true. The holder's lock
     * covers both the update and the mark, so the mark is set only when update reported a change,
     * and an unchanged value queues nothing.
     */
    public final void updateValue(String value) {
        coil.disk.d_2 holder = (coil.disk.d_2) deleteByIdStatement;
        synchronized (holder) {
            if (!((ValueHolder) ((AtomicMarkableReference) holder.b).getReference()).update(value)) {
                return;
            }
            AtomicMarkableReference reference = (AtomicMarkableReference) holder.b;
            reference.set((ValueHolder) reference.getReference(), true);
        }
        // Queuing happens after the lock is released, so submit never runs under the holder's
        // lock.
        QueuedWrite write = new QueuedWrite(holder, 1);
        AtomicReference pending = (AtomicReference) holder.c;
        // Only one write is queued at a time; a pending one will pick up the new value.
        do {
            if (pending.compareAndSet(null, write)) {
                ((TaskQueue) ((BatteryDao) holder.d).realInfoInsert).submit(write);
                break;
            }
        } while (pending.get() == null);
    }

    /**
     * Rejects null at once, so build() only reports properties that were never set.
     */
    public final void setRegistrationStatus(PersistedInstallation.RegistrationStatus registrationStatus) {
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.realInfoInsert = registrationStatus;
    }

    /**
     * Metadata role: chargeInfoInsert holds the identifier, db the MetadataStore and
     * realInfoInsert the TaskQueue. The two holders differ only in the flag they are built with,
     * false and true.
     */
    public BatteryDao(String identifier, StorageRoot storageRoot, TaskQueue taskQueue) {
        checkInInsert = new coil.disk.d_2(this, false);
        deleteByIdStatement = new coil.disk.d_2(this, true);
        deleteOldRealInfoStatement = new EntryList();
        deleteOldChargeInfoStatement = new AtomicMarkableReference<>(null, false);
        this.chargeInfoInsert = identifier;
        db = new MetadataStore(storageRoot);
        this.realInfoInsert = taskQueue;
    }

    /**
     * Builder role: every field starts null, so build() fails until realInfoInsert,
     * deleteByIdStatement and deleteOldRealInfoStatement are set.
     */
    public BatteryDao() {}
}
