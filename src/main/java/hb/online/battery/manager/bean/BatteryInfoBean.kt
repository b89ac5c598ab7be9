/*
 * Collects battery readings as strings, and each one starts as defStr until it is filled in.
 */
package hb.online.battery.manager.bean

/**
 * Only defStr is in the constructor, so equals and hashCode compare only defStr, and copy resets
 * every body property to its default.
 */
data class BatteryInfoBean(val defStr: String) {

    //电池状态
    var batAviLevel: Int = 0

    var batStatus: String = defStr

    //充电类型
    var batChargeType: String = defStr

    //电池温度
    var batTemp1: String = defStr

    var batTemp2: String = defStr

    //电池健康度
    var batHealth: String = defStr

    //电池类型
    var batType: String = defStr

    //电池电压
    var batVoltage1: String = defStr

    var batVoltage2: String = defStr

    //充电电流
    var batChargeCurret1: String = defStr

    var batChargeCurret2: String = defStr

    //充电功率
    var batPower: String = defStr

    //电池电量/电池容量
    var batCapatyCity: Int = 0
    var hsCode: Int = 1
    var batStatusInt: Int = 9999
}
