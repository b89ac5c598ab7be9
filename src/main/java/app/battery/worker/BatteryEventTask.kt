/*
 * Builds the home screen's battery snapshot from an ACTION_BATTERY_CHANGED intent and pushes it
 * into the HomeActivity. The level comes from BatteryManager's capacity property, with the
 * intent's level extra as fallback. Voltage and current are normalized, and the remaining charge,
 * remaining time, temperature, power, plug type, health and status are derived from them. The
 * results land in two beans on activity.viewModel; then the title is updated and the intent is
 * handed to BatteryRecorder. The kind argument does not change the path, since every run takes the
 * single branch.
 */
package app.battery.worker

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.battery.db.BatteryRecorder
import store.AppStoreOpener
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.HomeActivity
import hb.online.battery.manager.bean.BatteryChargeBean
import hb.online.battery.manager.bean.BatteryInfoBean

/**
 * The home screen's battery snapshot (kind 4): target is the HomeActivity, payload the Context and
 * extra the ACTION_BATTERY_CHANGED intent. Passing the wrong types throws ClassCastException.
 */
class BatteryEventTask(private val target: Any?, private val kind: Int, private val payload: Any?, private val extra: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val activity = target as HomeActivity
                val context = payload as Context
                val intent = extra as Intent

                var capacityLevel: Int? = null
                try {
                    val batMgr = context.getSystemService(Context.BATTERY_SERVICE)
                    capacityLevel = if (batMgr is BatteryManager)
                        batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    else
                        null
                } catch (e: RuntimeException) {
                    // Fallback: the intent's "level" int extra, and a missing extra gives 0.
                    capacityLevel = intent.getIntExtra("level", 0)
                }
                val batteryLevel = capacityLevel as Int

                // Readings below 10 are taken as volts and scaled to millivolts, so 4 becomes 4000
                // while 4200 stays 4200; later strings divide by 1000 to show volts.
                var batteryVoltage = intent.getIntExtra("voltage", 0).toDouble()
                if (batteryVoltage < 10) {
                    batteryVoltage *= 1000
                }

                var batteryCurrent = 0.0
                try {
                    val batMgr = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    var currentNow = batMgr.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                    // Int.MIN_VALUE means the device does not report the current: it counts as 0.
                    if (currentNow == Int.MIN_VALUE) currentNow = 0
                    val batteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
                    // Negative readings are made positive, so -1500000 becomes 1500000; this raw
                    // value, not the scaled one, goes to recordBatteryLevel.
                    if (currentNow < 0) currentNow *= -1
                    activity.recordBatteryLevel(batteryStatus, currentNow)
                    // Dividing by 1000 and then scaling anything under 10 back up by 1000 brings
                    // readings of either scale to the same range: 1500000 gives 1500.0, and 1500
                    // gives 1.5, which becomes 1500.0.
                    batteryCurrent = currentNow / 1000.0
                    if (batteryCurrent < 10) batteryCurrent *= 1000

                } catch (e: RuntimeException) {
                    val status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
                    activity.recordBatteryLevel(status, 0)
                    batteryCurrent = 0.0
                }

                val batteryBean = BatteryChargeBean()
                batteryBean.batLevel = batteryLevel
                val batteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)

                val batteryCapacity = AppStoreOpener.getBatteryCapacity(activity)
                // Remaining charge is the rated capacity times the level percentage: a capacity of
                // 4000 at level 50 gives 2000, stored both as text with an mAh suffix and as a
                // number.
                val batteryCapatyCity = batteryCapacity * batteryLevel / 100
                batteryBean.batCapacity = "" + batteryCapatyCity + " mAh"
                batteryBean.batCapacityValue = batteryCapatyCity
                batteryBean.maxCapacityValue = batteryCapacity
                batteryBean.batChargeStatus = batteryStatus
                // Remaining time in seconds is the missing capacity divided by the current, times
                // 3600: level 50, capacity 4000 and current 2000 give 2000 / 2000 * 3600 = 3600.
                val timeH = (100 - batteryLevel) * batteryCapacity / 100 / batteryCurrent * 3600
                batteryBean.batRemainTime = timeH.toInt()
                batteryBean.recordTime = System.currentTimeMillis()
                activity.viewModel.chargeBean = batteryBean
                val batteryInfoBean: BatteryInfoBean
                activity.resources.getString(R.string.bm_def_unknown).also {
                    batteryInfoBean = BatteryInfoBean(it)
                }
                // The temperature extra is in tenths of a degree Celsius, so 305 becomes 30.5,
                // shown as 30.5 and, converted to Fahrenheit, as 86.9.
                val batteryTemperature = intent.getIntExtra("temperature", 0) / 10.0

                /* 摄氏度：℃ */
                batteryInfoBean.batTemp1 = String.format("%.1f", batteryTemperature)

                /* 华氏度：℉ */
                batteryInfoBean.batTemp2 = String.format("%.1f", (1.8 * batteryTemperature + 32.0))
                batteryInfoBean.batCapatyCity = batteryCapacity
                batteryInfoBean.batAviLevel = batteryLevel
                batteryInfoBean.batVoltage1 = String.format("%.2f", (batteryVoltage / 1000))
                batteryInfoBean.batVoltage2 = String.format("%.0f", batteryVoltage)
                // Current is shown once divided by 1000 with two decimals, and once as the plain
                // double.
                batteryInfoBean.batChargeCurret1 = String.format("%.2f", (batteryCurrent / 1000))

                batteryInfoBean.batChargeCurret2 = batteryCurrent.toString()
                // Power divides voltage times current by a million and shows two decimals: 4000
                // and 2000 give 8.00.
                batteryInfoBean.batPower = String.format("%.2f", (batteryVoltage * batteryCurrent / 1000000))
                var batteryChargeType: String
                // A missing plugged extra gives -1, which falls to the unknown label, as does any
                // unlisted plug type.
                val mPlugged = intent.getIntExtra("plugged", -1)
                when (mPlugged) {
                    BatteryManager.BATTERY_PLUGGED_AC -> {
                        batteryChargeType = activity.resources.getString(R.string.bm_battery_plugged_ac)
                    }
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> {
                        batteryChargeType = activity.resources.getString(R.string.bm_battery_plugged_wireless)
                    }
                    BatteryManager.BATTERY_PLUGGED_USB -> {
                        batteryChargeType = "USB"
                    }
                    else -> {
                        batteryChargeType = activity.resources.getString(R.string.bm_def_unknown)
                    }
                }
                batteryInfoBean.batChargeType = batteryChargeType
                val batteryHealth = intent.getIntExtra("health", 0)
                batteryInfoBean.batHealth = when (batteryHealth) {
                    BatteryManager.BATTERY_HEALTH_COLD -> activity.resources.getString(R.string.bm_battery_health_cold)
                    BatteryManager.BATTERY_HEALTH_DEAD -> activity.resources.getString(R.string.bm_battery_health_dead)
                    BatteryManager.BATTERY_HEALTH_GOOD -> activity.resources.getString(R.string.bm_battery_health_good)
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> activity.resources.getString(R.string.bm_battery_health_heat)
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> activity.resources.getString(R.string.bm_battery_health_overvo)
                    else -> activity.resources.getString(R.string.bm_def_unknown)
                }
                // Only charging and full get their own labels; every other status shows the
                // not-charging text.
                batteryInfoBean.batStatus = when (batteryStatus) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> activity.resources.getString(R.string.bm_battery_status_text_short_charging)
                    BatteryManager.BATTERY_STATUS_FULL -> activity.resources.getString(R.string.bm_battery_status_text_short_full)
                    else -> activity.resources.getString(R.string.bm_battery_status_text_short_notcharging)
                }
                batteryInfoBean.batStatusInt = batteryStatus
                val bt = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                batteryInfoBean.batType = bt ?: ""
                // The info bean is assigned after the charge bean, and the title update and
                // BatteryRecorder call run only after both are set.
                activity.viewModel.infoBean = batteryInfoBean
                activity.updateTitle(batteryStatus)
                BatteryRecorder.recordBattery(context, intent, 0)
            }
        }
    }
}
