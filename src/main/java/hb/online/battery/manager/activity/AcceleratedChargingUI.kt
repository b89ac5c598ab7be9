package hb.online.battery.manager.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import permission.PermissionRequest
import config.AppConfig
import app.ui.binding.PlayerPanelBinding
import hb.online.battery.manager.R
import app.arch.DimenUtil

class AcceleratedChargingUI : BaseActivity<PlayerPanelBinding>() {
    companion object {
        private const val defaultIndex = 0
        const val DEFAULT_VALUE = 0
    }

    private var isCharging = false
    private var bluetoothReceiverRegistered = false

    private val bluetoothEventBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, actionIntent: Intent?) {
            if (actionIntent == null) return
            val actionStr = actionIntent.action
            if (actionStr == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // A missing extra defaults to Int.MIN_VALUE, so it matches neither settled state.
                // The transitional turning-on and turning-off broadcasts are also ignored, and the
                // row is redrawn only once the adapter has fully switched.
                val currentState = actionIntent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                if (currentState == BluetoothAdapter.STATE_OFF || currentState == BluetoothAdapter.STATE_ON) {
                    initBluetooth()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.accelerated_charging_ui
    }

    override fun initViews() {
        // This label reflects the "isCharging" extra only if initData has already run. Otherwise
        // it uses the false default.
        val labelValue = if (isCharging) R.string.label_health else R.string.label_cycles
        dataBinding.labelHealth.setText(labelValue)
        dataBinding.batteryIcon.setOnClickListener(AcceleratedChargingClickListener(2, this))
        dataBinding.cycleValue.setData("1", getString(R.string.use_dark_mode))
        dataBinding.voltageValue.setData("2", getString(R.string.make_screen_dark))
        dataBinding.currentValue.setData("3", getString(R.string.turn_off_bluetooth))
        dataBinding.healthValue.setData("4", getString(R.string.turn_off_wifi))
        dataBinding.capacityValue.setData("5", getString(R.string.close_gps))
        dataBinding.temperatureValue.setData("6", getString(R.string.close_data_sync))

        // From API 23, writing system settings needs the WRITE_SETTINGS grant. Without it, the
        // brightness controls stay covered by idDisableLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            if (dataBinding.idDisableLayout.visibility != View.VISIBLE) {
                dataBinding.idDisableLayout.visibility = View.VISIBLE
            }
            // initViews can run more than once, and this guard keeps a single listener on the
            // button.
            if (!dataBinding.idTvGoToSetting.hasOnClickListeners()) {
                dataBinding.idTvGoToSetting.setOnClickListener {
                    // The grant is checked again on tap because it may have been given since the
                    // layout was drawn.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                        try {
                            val i3 = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            i3.data = Uri.parse("package:" + packageName)
                            startActivity(i3)
                            // The screen closes once the settings page opens, so the brightness
                            // controls are rebuilt only when it is opened again.
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            try {
                // Mode 1 is automatic brightness. It is switched to manual so the brightness level
                // written from the seek bar takes visible effect. A missing setting or a refused
                // write ends in the catch and leaves the mode as it was.
                if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) {
                    Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            if (dataBinding.idDisableLayout.visibility != View.GONE) {
                dataBinding.idDisableLayout.visibility = View.GONE
            }
            val green = colorDrawable(-16718218)
            dataBinding.headerLayout.background = green
            val default = 125
            val current = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, default)
            Log.d("devtag", "initScreenBrightness: 255, $current")
            // The header blend is scaled against 255, while the seek bar below is scaled against
            // maxBrightness. The two can show different fractions for the same brightness.
            updateBrightnessProgress(current, 255)
            val config = AppConfig.instance
            val preferences = config.preferences as SharedPreferences?
            var maxBrightness = preferences?.getInt("maxScreenBrightness", 0) ?: defaultIndex
            if (maxBrightness <= defaultIndex) {
                maxBrightness = 255
            }
            val sysBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, default)
            var percentBrightness = (sysBrightness * 1.0f / maxBrightness)
            if (percentBrightness >= 1.0f) {
                percentBrightness = 1.0f
            }
            dataBinding.levelSeekBar.progress = (percentBrightness * 100).toInt()
            dataBinding.levelSeekBar.setOnSeekBarChangeListener(BrightnessSeekBarListener(this))
        }
        initBluetooth()
        initWifi()
        initGPS()
        updateDataSyncState()
    }

    fun updateDataSyncState() {
        // Master sync covers all accounts together, not a single one.
        if (ContentResolver.getMasterSyncAutomatically()) {
            dataBinding.batteryLayout.background = colorDrawable(-278483)
            dataBinding.labelCurrent.setText(R.string.disable_sync)
            dataBinding.labelCurrent.setTextColor(-65536)
            if (dataBinding.idTvCloseDataSyncOperation.visibility != View.VISIBLE) {
                dataBinding.idTvCloseDataSyncOperation.visibility = View.VISIBLE
            }
            // This listener is set on every call without a guard. Each call replaces the previous
            // one.
            dataBinding.idTvCloseDataSyncOperation.setOnClickListener(AcceleratedChargingClickListener(1, this))
        } else {
            dataBinding.batteryLayout.background = colorDrawable(-16718218)
            dataBinding.labelCurrent.setText(R.string.open_sync)
            dataBinding.labelCurrent.setTextColor(-1)
            if (dataBinding.idTvCloseDataSyncOperation.visibility != View.GONE) {
                dataBinding.idTvCloseDataSyncOperation.visibility = View.GONE
            }
        }
    }

    private fun initWifi() {
        // A null WifiManager counts as Wi-Fi disabled.
        val wifiService = getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val enabled = wifiService != null && wifiService.isWifiEnabled
        if (enabled) {
            dataBinding.footerLayout.background = colorDrawable(-15138817)
            dataBinding.wifiLabel.setText(R.string.wifi_enable_dialog_title)
            dataBinding.wifiLabel.setTextColor(-65536)
            if (dataBinding.idTvCloseWifiAction.visibility != View.VISIBLE) {
                dataBinding.idTvCloseWifiAction.visibility = View.VISIBLE
            }
            if (!dataBinding.idTvCloseWifiAction.hasOnClickListeners()) {
                dataBinding.idTvCloseWifiAction.setOnClickListener {
                    val string = getString(2131755498)
                    showToast(string)
                }
            }
        } else {
            dataBinding.footerLayout.background = colorDrawable(-16718218)
            dataBinding.wifiLabel.setText(R.string.close_wifi)
            if (dataBinding.idTvCloseWifiAction.visibility != View.GONE) {
                dataBinding.idTvCloseWifiAction.visibility = View.GONE
            }
            dataBinding.wifiLabel.setTextColor(-1)
        }
    }

    private fun initGPS() {
        if (DimenUtil.isGpsEnabled(this)) {
            dataBinding.tempLayout.background = colorDrawable(-278483)
            dataBinding.labelCapacity.setText(R.string.open_gps_loaction_service)
            dataBinding.labelCapacity.setTextColor(-65536)
            if (dataBinding.idTvCloseGpsAction.visibility != View.VISIBLE) {
                dataBinding.idTvCloseGpsAction.visibility = View.VISIBLE
            }
            if (!dataBinding.idTvCloseGpsAction.hasOnClickListeners()) {
                dataBinding.idTvCloseGpsAction.setOnClickListener {
                    // The request code 101 must match the check in onActivityResult.
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101)
                }
            }
        } else {
            dataBinding.tempLayout.background = colorDrawable(-16718218)
            dataBinding.labelCapacity.setText(R.string.close_gps_loaction_service)
            dataBinding.labelCapacity.setTextColor(-1)
            if (dataBinding.idTvCloseGpsAction.visibility != View.GONE) {
                dataBinding.idTvCloseGpsAction.visibility = View.GONE
            }
        }
    }

    private fun initBluetooth() {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter: BluetoothAdapter? = bluetoothManager.adapter
        // A device without Bluetooth has a null adapter, which is shown as disabled.
        val enabled = adapter != null && adapter.isEnabled
        // The flag keeps the receiver from being registered twice when initBluetooth is called
        // again from the receiver itself.
        if (!bluetoothReceiverRegistered) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            registerReceiver(bluetoothEventBroadcastReceiver, intentFilter)
            bluetoothReceiverRegistered = true
        }
        if (!enabled) {
            dataBinding.statusLayout.background = colorDrawable(-16718218)
            dataBinding.titleView.setText(R.string.label_open_bluetooth)
            dataBinding.titleView.setTextColor(-1)
            if (dataBinding.idTvCloseBluetoothAction.visibility != View.GONE) {
                dataBinding.idTvCloseBluetoothAction.visibility = View.GONE
            }
        } else {
            dataBinding.statusLayout.background = colorDrawable(-278483)
            dataBinding.titleView.setText(R.string.label_close_bluetooth)
            dataBinding.titleView.setTextColor(-65536)
            if (dataBinding.idTvCloseBluetoothAction.visibility != View.VISIBLE) {
                dataBinding.idTvCloseBluetoothAction.visibility = View.VISIBLE
            }
            if (!dataBinding.idTvCloseBluetoothAction.hasOnClickListeners()) {
                dataBinding.idTvCloseBluetoothAction.setOnClickListener {
                    // This uses the same flag guard as initBluetooth, so tapping never adds a
                    // second registration.
                    if (!bluetoothReceiverRegistered) {
                        val intentFilter = IntentFilter()
                        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                        registerReceiver(bluetoothEventBroadcastReceiver, intentFilter)
                        bluetoothReceiverRegistered = true
                    }
                    // On API 29 and above, the three Bluetooth permissions are requested first and
                    // the outcome goes to AcceleratedChargingPermissionCallback(0, this). Below
                    // that, the adapter is disabled directly.
                    if (Build.VERSION.SDK_INT >= 29) {
                        val permissionRequest = PermissionRequest()
                        permissionRequest.activity = this
                        permissionRequest.permission(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADMIN)
                            .request(AcceleratedChargingPermissionCallback(0, this))
                    } else {
                        val btm = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                        Log.d("devtag", "gotoCloseBluetoothSetting: $btm")
                        val bluetoothAdapter: BluetoothAdapter? = btm?.adapter
                        if (bluetoothAdapter != null) {
                            // disable() returns false when the request is refused. That case and a
                            // null adapter both end at the error toast.
                            val disable = bluetoothAdapter.disable()
                            Log.d("devtag", "gotoCloseBluetoothSetting: $disable")
                            if (disable) {
                                Toast.makeText(this, getString(R.string.you_have_close_bluetooth), Toast.LENGTH_SHORT).show()
                                // This skips the error toast after a successful disable.
                                return@setOnClickListener
                            }
                        }
                        val string = getString(R.string.bluetooth_close_error)
                        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun updateBrightnessProgress(current: Int, max: Int) {
        // A max of 255 and a current value of 125 give 0.4902, which the label shows as "49.02%".
        // Values above max are clamped, so the colour never goes past colorEnd.
        var progress = current * 1.0f / max
        if (progress >= 1.0f) progress = 1.0f
        Log.d("devtag", "updateSeekbarProgress: $progress")
        val p = progress
        // Blend the header colour from green towards amber as brightness rises.
        val colorStart = 0xFF00E676.toInt()
        val colorEnd = 0xFFFBC02D.toInt()
        // Each channel is interpolated linearly. p = 0 gives colorStart exactly and p = 1 gives
        // colorEnd exactly.
        val r = (Color.red(colorStart) * (1 - p) + Color.red(colorEnd) * p).toInt()
        val g = (Color.green(colorStart) * (1 - p) + Color.green(colorEnd) * p).toInt()
        val b = (Color.blue(colorStart) * (1 - p) + Color.blue(colorEnd) * p).toInt()
        val res = Color.argb(0xFF, r, g, b)
        dataBinding.headerLayout.background = colorDrawable(res)
        // String.format uses the default locale, so the decimal separator may be a comma.
        dataBinding.labelStatus.text = getString(R.string.label_touch_sense, String.format("%.2f", progress * 100).plus(
            "%"
        )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 shows its toast only on RESULT_OK. Request 101 comes back from the location
        // settings page and re-reads the GPS state whatever the result, since the user may have
        // toggled it there.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            showToast(getString(R.string.you_have_close_bluetooth))
        } else if (requestCode == 101) {
            initGPS()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered only if it was registered. Unregistering an unknown
        // receiver throws IllegalArgumentException.
        if (bluetoothReceiverRegistered) unregisterReceiver(bluetoothEventBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Wi-Fi and dark mode are re-read on every resume, so changes made in system settings
        // appear on return. The 200 ms delay postpones the refresh until after resume.
        runDelayed({
            initWifi()
            // The dark-mode row exists only on API 29 and above. Below that it stays hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (dataBinding.idDarkModeLayout.visibility != View.VISIBLE) {
                    dataBinding.idDarkModeLayout.visibility = View.VISIBLE
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val flags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    val dark = (Configuration.UI_MODE_NIGHT_YES == flags)
                    if (dark) {
                        dataBinding.idDarkModeLayout.background = colorDrawable(-16718218)
                        dataBinding.labelVoltage.setText(R.string.disable_dark_mode)
                        dataBinding.labelVoltage.setTextColor(-1)
                        if (dataBinding.idIvSetDarkMode.visibility != View.GONE) {
                            dataBinding.idIvSetDarkMode.visibility = View.GONE
                        }
                    } else {
                        dataBinding.idDarkModeLayout.background = colorDrawable(-278483)
                        dataBinding.labelVoltage.setText(R.string.open_dark_mode)
                        dataBinding.labelVoltage.setTextColor(-65536)
                        if (dataBinding.idIvSetDarkMode.visibility != View.VISIBLE) {
                            dataBinding.idIvSetDarkMode.visibility = View.VISIBLE
                        }
                        // The listener is attached only in light mode, where the action button is
                        // visible.
                        dataBinding.idIvSetDarkMode.setOnClickListener(AcceleratedChargingClickListener(0, this))
                    }
                }
            } else {
                if (dataBinding.idDarkModeLayout.visibility != View.GONE) {
                    dataBinding.idDarkModeLayout.visibility = View.GONE
                }
            }
        }, 200)
    }

    override fun getActivityClass(): Class<*> {
        return AcceleratedChargingUI::class.java
    }

    override fun initData() {
        // A missing intent or a missing extra both give false.
        isCharging = intent?.getBooleanExtra("isCharging", false) ?: false
    }
}

/** A row or header background: a rounded card filled with the given state colour. */
private fun colorDrawable(color: Int): Drawable = GradientDrawable().apply {
    setColor(color)
    cornerRadius = DimenUtil.dpToPx(8f)
}
