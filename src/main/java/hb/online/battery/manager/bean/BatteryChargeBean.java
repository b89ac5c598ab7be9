/*
 * Mutable holder for one battery charge sample: level, charge status, capacity as text and as a
 * number, maximum capacity, remaining time, and when it was recorded. copy and copyWithUpdateTime
 * give independent instances, so later setter calls on the source do not change a snapshot already
 * taken.
 */
package hb.online.battery.manager.bean;

/**
 * 电池充电数据
 */
public final class BatteryChargeBean {

    private int batLevel;               // 电池电量
    private int batChargeStatus;        // 充电状态

    private String batCapacity = "";    // 电池容量

    private int batCapacityValue;       // 电池容量值
    private int maxCapacityValue;       // 电池最大容量值
    private int batRemainTime;          // 电池电量剩余时间
    private long recordTime;            // 记录时间

    /**
     * Copies all seven fields into a new instance. batCapacity is a String, so sharing the
     * reference is enough because strings are immutable.
     */
    public final BatteryChargeBean copy() {
        BatteryChargeBean newVal = new BatteryChargeBean();
        newVal.setBatLevel(batLevel);
        newVal.setBatChargeStatus(batChargeStatus);
        newVal.setBatCapacity(batCapacity);
        newVal.setBatCapacityValue(batCapacityValue);
        newVal.setBatRemainTime(batRemainTime);
        newVal.setRecordTime(recordTime);
        newVal.setMaxCapacityValue(maxCapacityValue);
        return newVal;
    }

    /**
     * Same as copy, but stamps recordTime with the current wall-clock time in milliseconds since
     * the epoch. For example, a sample recorded an hour ago comes back carrying the time of this
     * call instead.
     */
    public final BatteryChargeBean copyWithUpdateTime() {
        BatteryChargeBean newVal = copy();
        newVal.setRecordTime(System.currentTimeMillis());
        return newVal;
    }

    public final int getBatChargeStatus() {
        return batChargeStatus;
    }

    public final void setBatChargeStatus(int batChargeStatus) {
        this.batChargeStatus = batChargeStatus;
    }

    public final int getBatLevel() {
        return batLevel;
    }

    public final void setBatLevel(int batLevel) {
        this.batLevel = batLevel;
    }

    public final long getRecordTime() {
        return recordTime;
    }

    public final void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public final int getMaxCapacityValue() {
        return maxCapacityValue;
    }

    public final void setMaxCapacityValue(int maxCapacityValue) {
        this.maxCapacityValue = maxCapacityValue;
    }

    public final int getBatCapacityValue() {
        return batCapacityValue;
    }

    public final void setBatCapacityValue(int batCapacityValue) {
        this.batCapacityValue = batCapacityValue;
    }

    public final String getBatCapacity() {
        return batCapacity;
    }

    public final void setBatCapacity(String batCapacity) {
        this.batCapacity = batCapacity;
    }

    public final int getBatRemainTime() {
        return batRemainTime;
    }

    public final void setBatRemainTime(int batRemainTime) {
        this.batRemainTime = batRemainTime;
    }

    /**
     * The capacity text is wrapped in single quotes so that leading or trailing spaces stay
     * visible in logs.
     */
    @Override
    public String toString() {
        return "BatteryChargeBean(batLevel=" + this.batLevel + ", batChargeStatus=" + this.batChargeStatus + ", batCapacity='" + this.batCapacity + "', batCapacityValue=" + this.batCapacityValue + ", maxCapacityValue=" + this.maxCapacityValue + ", batRemainTime=" + this.batRemainTime + ", recordTime=" + this.recordTime + ")";
    }
}
