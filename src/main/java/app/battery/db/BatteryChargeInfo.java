/*
 * Holds one battery_charge_info row as an immutable value: an id, the action time as a long and as
 * formatted text, an int type and level, and four text fields. RecordInsertAdapter binds its
 * fields into an insert, and BatteryDao.getLatestChargeInfo builds one from a cursor row. equals,
 * hashCode and toString cover all nine fields, so two objects built from the same row values
 * compare equal.
 */
package app.battery.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class BatteryChargeInfo {
    public final long id;
    public final long action_time;
    public final String action_time_format;
    public final int type;
    public final int level;
    public final String info1;
    public final String info2;
    public final String info3;
    public final String info4;

    /**
     * action_time_format and the four info strings must be non-null: checkNotNullParameter throws
     * before any field is set. This is what lets hashCode call hashCode() on them without a null
     * check.
     */
    public BatteryChargeInfo(long id, long action_time, String action_time_format, int type, int level, String info1, String info2, String info3, String info4) {
        Intrinsics.checkNotNullParameter(action_time_format, "action_time_format");
        Intrinsics.checkNotNullParameter(info1, "info1");
        Intrinsics.checkNotNullParameter(info2, "info2");
        Intrinsics.checkNotNullParameter(info3, "info3");
        Intrinsics.checkNotNullParameter(info4, "info4");
        this.id = id;
        this.action_time = action_time;
        this.action_time_format = action_time_format;
        this.type = type;
        this.level = level;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
        this.info4 = info4;
    }

    /** action_time and action_time_format under the property names Kotlin readers use. */
    public final long getActionTime() {
        return this.action_time;
    }

    public final String getActionTimeFormat() {
        return this.action_time_format;
    }

    /**
     * The id is compared too, so a stored record and the same data built with the five-argument
     * constructor (id 0) are not equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryChargeInfo)) {
            return false;
        }
        BatteryChargeInfo batteryChargeInfo = (BatteryChargeInfo) obj;
        if (this.id != batteryChargeInfo.id) {
            return false;
        }
        if (this.action_time != batteryChargeInfo.action_time) {
            return false;
        }
        if (!Objects.equals(this.action_time_format, batteryChargeInfo.action_time_format)) {
            return false;
        }
        if (this.type != batteryChargeInfo.type) {
            return false;
        }
        if (this.level != batteryChargeInfo.level) {
            return false;
        }
        if (!Objects.equals(this.info1, batteryChargeInfo.info1)) {
            return false;
        }
        if (!Objects.equals(this.info2, batteryChargeInfo.info2)) {
            return false;
        }
        if (!Objects.equals(this.info3, batteryChargeInfo.info3)) {
            return false;
        }
        if (Objects.equals(this.info4, batteryChargeInfo.info4)) {
            return true;
        }
        return false;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BatteryChargeInfo(id=");
        sb.append(this.id);
        sb.append(", action_time=");
        sb.append(this.action_time);
        sb.append(", action_time_format='");
        sb.append(this.action_time_format);
        sb.append("', type=");
        sb.append(this.type);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", info1='");
        sb.append(this.info1);
        sb.append("', info2='");
        sb.append(this.info2);
        sb.append("', info3='");
        sb.append(this.info3);
        sb.append("', info4='");
        return sb.append(this.info4).append("\')").toString();
    }

    public final int hashCode() {
        long id = this.id;
        long actionTime = this.action_time;
        // Each long is folded into an int by xoring its high and low 32 bits, as Long.hashCode
        // does, and the fields are combined with the usual multiply-by-31 chain. For example, id 1
        // and action_time 0 give 1*31 + 0 = 31 after the first two fields.
        int hash = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (actionTime ^ (actionTime >>> 32)))) * 31) + this.action_time_format.hashCode()) * 31 + this.type;
        // Adding info4.hashCode() to the rest times 31 is the final step of the same 31-chain, so
        // the result equals hashing all nine fields in declaration order.
        return this.info4.hashCode() + ((((((((hash * 31) + this.level) * 31) + this.info1.hashCode()) * 31) + this.info2.hashCode()) * 31) + this.info3.hashCode()) * 31;
    }

    /**
     * Builds a record that is not yet stored. Its id is 0, which the insert SQL turns into NULL
     * through nullif(?, 0). info2 to info4 are set to empty strings so the non-null checks in the
     * main constructor pass.
     */
    public BatteryChargeInfo(long action_time, String action_time_format, int type, int level, String info1) {
        this(0L, action_time, action_time_format, type, level, info1, "", "", "");
    }
}
