/*
 * Value object for one check-in row: every field is set once in the constructor, and equality
 * compares all six fields.
 */
package app.battery.db;

import java.util.Objects;

/**
 * Immutable row of check_in_records: one daily check-in with the battery reading taken then.
 * Voltage is in volts, temperature in degrees Celsius, dateFormatted the local day (yyyy-MM-dd).
 */
public final class CheckInRecord {
    /**
     * Part of equality, so two identical readings with different ids are unequal.
     */
    public final long id;
    public final long timestamp;
    public final String dateFormatted;
    public final int batteryLevel;
    public final double temperature;
    public final double voltage;

    public CheckInRecord(long id, long timestamp, String dateFormatted, int batteryLevel, double temperature, double voltage) {
        this.id = id;
        this.timestamp = timestamp;
        this.dateFormatted = dateFormatted;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.voltage = voltage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckInRecord)) {
            return false;
        }
        CheckInRecord other = (CheckInRecord) obj;
        // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches how
        // Objects.hash boxes the doubles in hashCode; a null dateFormatted is allowed on either
        // side.
        return id == other.id && timestamp == other.timestamp && Objects.equals(dateFormatted, other.dateFormatted)
                && batteryLevel == other.batteryLevel && Double.compare(temperature, other.temperature) == 0
                && Double.compare(voltage, other.voltage) == 0;
    }

    public final int hashCode() {
        return Objects.hash(id, timestamp, dateFormatted, batteryLevel, temperature, voltage);
    }
}
