/*
 * Holds one battery_info reading as an immutable value: an id, a time, five double measurements
 * and three text fields. RecordInsertAdapter binds it into an insert, and BatteryDao and
 * RecordQueryCallable build it from cursor rows. equals and hashCode both treat the doubles by bit
 * pattern, so they stay consistent with each other.
 */
package app.battery.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class BatteryRealInfo {
    public final long id;
    public final long time;
    public final double voltage;
    public final double current;
    public final double temperature;
    public final double power;
    public final double level;
    public final String info1;
    public final String info2;
    public final String info3;

    /**
     * Only the three strings are checked, and they must be non-null. hashCode relies on this when
     * it calls hashCode() on them directly.
     */
    public BatteryRealInfo(long id, long time, double voltage, double current, double temperature, double power, double level, String info1, String info2, String info3) {
        Intrinsics.checkNotNullParameter(info1, "info1");
        Intrinsics.checkNotNullParameter(info2, "info2");
        Intrinsics.checkNotNullParameter(info3, "info3");
        this.id = id;
        this.time = time;
        this.voltage = voltage;
        this.current = current;
        this.temperature = temperature;
        this.power = power;
        this.level = level;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatteryRealInfo)) {
            return false;
        }
        BatteryRealInfo batteryRealInfo = (BatteryRealInfo) obj;
        if (this.id != batteryRealInfo.id) {
            return false;
        }
        if (this.time != batteryRealInfo.time) {
            return false;
        }
        // Double.compare makes NaN equal NaN and makes 0.0 differ from -0.0, which matches the
        // bit-pattern hashing in hashCode. With != instead, a NaN reading would never equal
        // itself.
        if (Double.compare(this.voltage, batteryRealInfo.voltage) != 0) {
            return false;
        }
        if (Double.compare(this.current, batteryRealInfo.current) != 0) {
            return false;
        }
        if (Double.compare(this.temperature, batteryRealInfo.temperature) != 0) {
            return false;
        }
        if (Double.compare(this.power, batteryRealInfo.power) != 0) {
            return false;
        }
        if (Double.compare(this.level, batteryRealInfo.level) != 0) {
            return false;
        }
        if (!Objects.equals(this.info1, batteryRealInfo.info1)) {
            return false;
        }
        if (!Objects.equals(this.info2, batteryRealInfo.info2)) {
            return false;
        }
        if (Objects.equals(this.info3, batteryRealInfo.info3)) {
            return true;
        }
        return false;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BatteryRealInfo(id=");
        sb.append(this.id);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", voltage=");
        sb.append(this.voltage);
        sb.append(", current=");
        sb.append(this.current);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(", power=");
        sb.append(this.power);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", info1='");
        sb.append(this.info1);
        sb.append("', info2='");
        sb.append(this.info2);
        sb.append("', info3='");
        return sb.append(this.info3).append("\')").toString();
    }

    public final int hashCode() {
        long id = this.id;
        long time = this.time;
        // doubleToLongBits gives the same bits for any two values that Double.compare treats as
        // equal, so equal objects hash alike. Each long is then folded to an int by xoring its
        // high and low halves.
        long voltageBits = Double.doubleToLongBits(this.voltage);
        long currentBits = Double.doubleToLongBits(this.current);
        long temperatureBits = Double.doubleToLongBits(this.temperature);
        long powerBits = Double.doubleToLongBits(this.power);
        long levelBits = Double.doubleToLongBits(this.level);
        // Combines the fields in declaration order with a multiply-by-31 chain. int overflow wraps
        // silently, which only changes the hash value.
        int hash = ((((((((((((((int) (id ^ (id >>> 32))) * 31) + ((int) (time ^ (time >>> 32)))) * 31) + ((int) (voltageBits ^ (voltageBits >>> 32)))) * 31) + ((int) (currentBits ^ (currentBits >>> 32)))) * 31) + ((int) (temperatureBits ^ (temperatureBits >>> 32)))) * 31) + ((int) (powerBits ^ (powerBits >>> 32)))) * 31) + ((int) (levelBits ^ (levelBits >>> 32))));
        // The strings finish the chain. For example, with a partial hash h and three empty strings
        // (hash 0), the result is ((h*31)*31)*31 = h*29791.
        return ((((hash * 31) + this.info1.hashCode()) * 31) + this.info2.hashCode()) * 31 + this.info3.hashCode();
    }
}
