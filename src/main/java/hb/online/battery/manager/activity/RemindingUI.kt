/*
 * Shows and stores the alarm settings for five rows: connected, disconnected, high battery, low
 * battery and temperature. initViews fills each BatteryItemSettingLayout row from AppConfig
 * preferences, makes this activity the listener of every row, and registers the ringtone picker
 * launcher. Switch callbacks write preferences directly. Value and sound edits first record the
 * tapped row in selectedSettingLayout, then open PercentSettingDF or the system ringtone picker,
 * and the result handlers read that field to pick the preference keys. A picked sound is saved
 * only if a preview of it starts on the alarm stream, and the single shared MediaPlayer is
 * released when playback completes or the activity is destroyed.
 */
package hb.online.battery.manager.activity

import ads.AdBannerLoader
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.BatterySettingBindingBase
import config.AppConfig
import hb.online.battery.manager.R
import hb.online.battery.manager.fragment.PermissionAskFragment
import hb.online.battery.manager.fragment.PermissionChoiceListener
import hb.online.battery.manager.view.setting.BatteryItemSettingLayout
import hb.online.battery.manager.view.setting.PercentSettingDF
import overlay.OverlayFunction
import app.arch.DimenUtil
import java.util.Arrays

/**
 * Implements four callback interfaces: the rows report switch changes and value clicks,
 * PercentSettingDF reports a chosen value, PermissionAskFragment reports the user's permission
 * choice, and MediaPlayer reports the end of a sound preview.
 */
class RemindingUI : BaseActivity<BatterySettingBindingBase>(),
    BatteryItemSettingLayout.OnWrapSettingListener, PercentSettingDF.OnPercentSettingListener,
    PermissionChoiceListener, MediaPlayer.OnCompletionListener {

    /**
     * Assigned in initViews. runWithOverlayPermission reads its context, so a switch callback
     * arriving before initViews would throw for an uninitialized lateinit property.
     */
    lateinit var mFunction: OverlayFunction
    /**
     * The row whose value or sound is being edited, set by each click handler before a dialog or
     * picker opens. onPercentSetting, showPercentSettingDialog and the picker result compare it by
     * reference with the binding rows to choose keys, so it must be set before those run.
     */
    var selectedSettingLayout: BatteryItemSettingLayout? = null
    /**
     * Fetched lazily the first time a picked sound is handled, then reused for later picks.
     */
    var audioManager: AudioManager? = null
    /**
     * Holds the current preview player, or null before the first preview and after onCompletion
     * releases it. Both onCompletion and onDestroy release it, and onCompletion also clears this
     * field, so onDestroy never releases the same player twice.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * AndroidX requires this launcher to be registered before the activity reaches STARTED, so the
     * registration has to stay in the setup path and not move into a click handler.
     */
    lateinit var ringActivityResultLauncher: ActivityResultLauncher<Intent>
    override fun getLayoutId(): Int = R.layout.setting_layout_ui

    override fun getActivityClass(): Class<*> = RemindingUI::class.java

    override fun initViews() {
        mFunction = OverlayFunction(this, 3)
        // Runs before every AppConfig.instance read below, which depends on that order for its
        // stored values.
        AppConfig.initialize(applicationContext)

        binding.connectedSetting.updateTitle(getString(R.string.connected_phone))
        // Each boolean falls back to false, both when the key is absent and, through the elvis,
        // when preferences is null. A fresh install therefore shows every switch off.
        binding.connectedSetting.enableSetting(
            AppConfig.instance.preferences?.getBoolean(
                "EnableConnectedPhone",
                false
            ) ?: false
        )
        binding.connectedSetting.enableVibrateSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableConnectedVibrateSetting",
                false
            ) ?: false
        )
        binding.connectedSetting.enableAlarmSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableConntedAlarmSetting",
                false
            ) ?: false
        )
        // The connected and disconnected rows call disablePercent, while the high and low battery
        // rows call updatePercent with the AppConfig thresholds.
        binding.connectedSetting.disablePercent()
        // Without a stored ringtone name, show the title of the system default sound
        var musicName: String =
            AppConfig.instance.preferences?.getString("enableConnectedMusicName", "") ?: ""
        if(TextUtils.isEmpty(musicName)){val uri: Uri? = try {
            // Fallback order: the user's actual default notification sound, then the system
            // default URIs for notification, ringtone and alarm. The first non-null one wins. Any
            // exception along the way yields null, and the stack trace is printed.
            var uri = RingtoneManager.getActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_NOTIFICATION
            )
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }
            if (uri == null) {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            } else {
                uri
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // If no Ringtone can be built, musicName keeps the empty stored value. The row then shows
        // an empty sound name, and the exception is not raised again.
        val ringtone = RingtoneManager.getRingtone(this, uri)
        if (ringtone != null) {
            musicName = ringtone.getTitle(this)
        }}
        // Shows the stored name when one exists. Otherwise it shows the default sound title, which
        // is only displayed and is never written back to preferences here.
        binding.connectedSetting.updateMusicName(musicName)
        // A missing count shows 3, which lies inside the 0..6 range the repeat dialog is opened
        // with.
        binding.connectedSetting.updateRepeatCount(
            AppConfig.instance.preferences?.getInt(
                "enableConnectedCount",
                3
            ) ?: 3
        )
        // A missing volume shows 80, on the same 0..100 scale the volume dialog uses.
        binding.connectedSetting.updateVolume(
            AppConfig.instance.preferences?.getInt(
                "enableConnectedAlarmVolume",
                80
            ) ?: 80
        )
        // After this call the row reports switch and click events to this activity through
        // OnWrapSettingListener and OnPercent-related callbacks.
        binding.connectedSetting.setListeners()
        binding.connectedSetting.setMListener(this)

        binding.disconnectedSetting.updateTitle(getString(R.string.disconnected_phone))
        binding.disconnectedSetting.enableSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableDisConnectedPhone",
                false
            ) ?: false
        )
        binding.disconnectedSetting.enableVibrateSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableDisConnectedVibrateSetting",
                false
            ) ?: false
        )
        binding.disconnectedSetting.enableAlarmSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableDisConnectedAlarmSetting",
                false
            ) ?: false
        )
        binding.disconnectedSetting.disablePercent()
        var disconnectedMusicName: String = AppConfig.instance.preferences?.getString("enableDisConnectedMusicName", "") ?: ""
        // Same default-sound lookup as for the connected row, with the result kept in
        // disconnectedMusicName.
        if(TextUtils.isEmpty(disconnectedMusicName)){ val uri: Uri? = try {
            var uri = RingtoneManager.getActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_NOTIFICATION
            )
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            }
            if (uri == null) {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            } else {
                uri
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val ringtone = RingtoneManager.getRingtone(this, uri)
        if (ringtone != null) {
            disconnectedMusicName = ringtone.getTitle(this)
        } }
        binding.disconnectedSetting.updateMusicName(disconnectedMusicName)
        binding.disconnectedSetting.updateRepeatCount(
            AppConfig.instance.preferences?.getInt(
                "enableDisConnectedCount",
                3
            ) ?: 3
        )
        binding.disconnectedSetting.updateVolume(
            AppConfig.instance.preferences?.getInt(
                "enableDisConnectedAlarmVolume",
                80
            ) ?: 80
        )
        binding.disconnectedSetting.setListeners()
        binding.disconnectedSetting.setMListener(this)

        binding.highBatterySetting.updateTitle(getString(R.string.high_battery_alarm))
        // The switch reads enableBatteryFullSetting. onEnableSetting writes that key and also
        // BatteryFullSetting, so both keys change together.
        binding.highBatterySetting.enableSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryFullSetting",
                false
            ) ?: false
        )
        binding.highBatterySetting.enableVibrateSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryFullVibrateSetting",
                false
            ) ?: false
        )
        binding.highBatterySetting.enableAlarmSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryFullAlarmSetting",
                false
            ) ?: false
        )
        // AppConfig.instance.fullPercent is also the starting value of the mode-2 dialog for this
        // row.
        binding.highBatterySetting.updatePercent(
            AppConfig.instance.fullPercent
        )
        var fullMusicName: String = AppConfig.instance.preferences?.getString("BatteryFullAlarmMusicName", "") ?: ""
        // Same default-sound lookup as above. The stored name key is BatteryFullAlarmMusicName,
        // which the picker result writes.
        if(TextUtils.isEmpty(fullMusicName)){
            val uri: Uri? = try {
                var uri = RingtoneManager.getActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_NOTIFICATION
                )
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                }
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                }
                if (uri == null) {
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                } else {
                    uri
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val ringtone = RingtoneManager.getRingtone(this, uri)
            if (ringtone != null) {
                fullMusicName = ringtone.getTitle(this)
            }
        }
        binding.highBatterySetting.updateMusicName(fullMusicName)
        binding.highBatterySetting.updateRepeatCount(
            AppConfig.instance.preferences?.getInt(
                "BatteryFullAlarmRepeatCount",
                3
            ) ?: 3
        )
        binding.highBatterySetting.updateVolume(
            AppConfig.instance.preferences?.getInt(
                "BatteryFullAlarmVolume",
                80
            ) ?: 80
        )
        binding.highBatterySetting.setListeners()
        binding.highBatterySetting.setMListener(this)

        binding.lowBatterySetting.updateTitle(getString(R.string.low_battery_alarm))
        // The switch reads enableBatteryLowSetting, and onEnableSetting writes it together with
        // BatteryLowSetting.
        binding.lowBatterySetting.enableSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryLowSetting",
                false
            ) ?: false
        )
        binding.lowBatterySetting.enableVibrateSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryLowVibrateSetting",
                false
            ) ?: false
        )
        binding.lowBatterySetting.enableAlarmSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryLowAlarmSetting",
                false
            ) ?: false
        )
        // AppConfig.instance.lowPercent is also the starting value of the mode-2 dialog for this
        // row.
        binding.lowBatterySetting.updatePercent(
            AppConfig.instance.lowPercent
        )

        var lowlevelMusicName: String =
            AppConfig.instance.preferences?.getString("BatteryLowAlarmMusicName", "") ?: ""
        // Same default-sound lookup as above. The stored name key is BatteryLowAlarmMusicName.
        if(TextUtils.isEmpty(lowlevelMusicName)){
            val uri: Uri? = try {
                var uri = RingtoneManager.getActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_NOTIFICATION
                )
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                }
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                }
                if (uri == null) {
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                } else {
                    uri
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val ringtone = RingtoneManager.getRingtone(this, uri)
            if (ringtone != null) {
                lowlevelMusicName = ringtone.getTitle(this)

            }
        }
        binding.lowBatterySetting.updateMusicName(lowlevelMusicName)
        binding.lowBatterySetting.updateRepeatCount(
            AppConfig.instance.preferences?.getInt(
                "BatteryLowAlarmRepeatCount",
                3
            ) ?: 3
        )
        binding.lowBatterySetting.updateVolume(
            AppConfig.instance.preferences?.getInt(
                "BatteryLowAlarmVolume",
                80
            ) ?: 80
        )
        binding.lowBatterySetting.setListeners()
        binding.lowBatterySetting.setMListener(this)

        binding.temperatureSetting.updateTitle(getString(R.string.temperature_alarm))
        binding.temperatureSetting.updateSettingDataInfo(
            R.drawable.temperature_high_orange,
            getString(R.string.setting_temp_alarm_desc),
            ""
        )
        // This switch state comes from AppConfig.instance.isTempEnabled, not from a direct
        // preference read like the other rows.
        binding.temperatureSetting.enableSetting(AppConfig.instance.isTempEnabled)
        binding.temperatureSetting.enableVibrateSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryTmpVibrateSetting",
                false
            ) ?: false
        )
        binding.temperatureSetting.enableAlarmSetting(
            AppConfig.instance.preferences?.getBoolean(
                "enableBatteryTmpAlarmSetting",
                false
            ) ?: false
        )
        // AppConfig.instance.temperature is also the starting value of the mode-5 dialog this row
        // opens.
        binding.temperatureSetting.updateTemperature(
            AppConfig.instance.temperature
        )

        var tempMusicName: String = AppConfig.instance.preferences?.getString("batteryTempAlarmMusicName", "") ?: ""
        // Same default-sound lookup as above. The stored name key is batteryTempAlarmMusicName.
        if(TextUtils.isEmpty(tempMusicName)){
            val uri: Uri? = try {
                var uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION)
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                }
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                }
                if (uri == null) {
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                } else {
                    uri
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val ringtone = RingtoneManager.getRingtone(this, uri)
            if (ringtone != null) {
                tempMusicName = ringtone.getTitle(this)

            }
        }
        binding.temperatureSetting.updateMusicName(tempMusicName)
        binding.temperatureSetting.updateRepeatCount(AppConfig.instance.preferences?.getInt("batteryTempAlarmRepeatCount", 3) ?:3)
        binding.temperatureSetting.updateVolume(AppConfig.instance.preferences?.getInt("batteryTempAlarmVolume", 80) ?:80)
        binding.temperatureSetting.setListeners()
        binding.temperatureSetting.setMListener(this)

        binding.backButton.setOnClickListener(ReminderClickListener(this, 0))
        binding.helpButton.setOnClickListener(ReminderClickListener(this, 1))
        // The result is ignored unless it is RESULT_OK. Inside that, a null picked URI also leaves
        // the row, the player and preferences untouched.
        ringActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val pickedUri: Uri? = result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    if (pickedUri != null) {
                        val pickedRingtone = RingtoneManager.getRingtone(this@RemindingUI, pickedUri)
                        // The title is passed through getPickRingName, so a long title is
                        // shortened before it is shown and stored.
                        val ringName=getPickRingName(pickedRingtone?.getTitle(this@RemindingUI))
                        if (selectedSettingLayout != null) {
                            selectedSettingLayout!!.updateRingName(ringName)
                        }
                        // The alarm stream is raised only while other audio is playing. Without
                        // the raise, the preview could be drowned out by that playback.
                        if (audioManager == null) {
                            audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                        }
                        if (audioManager!!.isMusicActive) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Arrays.stream needs API 24, hence the version split. When a
                                // Bluetooth SCO or A2DP output is present, the alarm volume is
                                // left as the user set it.
                                if (Arrays.stream(audioManager!!.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
                                        .anyMatch { audioDeviceInfo: AudioDeviceInfo ->  (audioDeviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) || (audioDeviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) }
                                ) {
                                    //user using bluetooth
                                } else {
                                    // Sets the alarm stream to its maximum. Flags 0 means no
                                    // volume panel or sound accompanies the change.
                                    audioManager!!.setStreamVolume(
                                        AudioManager.STREAM_ALARM,
                                        audioManager!!.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                                        0
                                    )
                                }
                            } else {
                                // Below API 24 there is no Bluetooth check, so active music always
                                // raises the alarm stream to its maximum.
                                audioManager!!.setStreamVolume(
                                    AudioManager.STREAM_ALARM,
                                    audioManager!!.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                                    0
                                )
                            }
                        }
                        // Reuses the existing player when a previous preview has not yet
                        // completed. Otherwise it creates a new one, since onCompletion nulls the
                        // field.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer()
                        }
                        // USAGE_ALARM routes the preview through the alarm stream that was raised
                        // above, so the preview is heard the way the alarm would be.
                        mediaPlayer!!.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build()
                        )
                        // A failed prepare is only logged. The start attempt below then decides
                        // whether the pick is kept. reset() first, as a reused player may still
                        // play the last preview or hold a failed one.
                        try {
                            mediaPlayer!!.reset()
                            mediaPlayer!!.setDataSource(applicationContext, pickedUri)
                            mediaPlayer!!.prepare()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This flag decides whether the pick is kept. start() on a player whose
                        // prepare failed throws, so an unplayable URI lands in the toast branch
                        // and is never saved.
                        var started = false
                        if (mediaPlayer != null) {
                            // 0.5f on both channels is half of the player's own gain, applied on
                            // top of the stream volume.
                            mediaPlayer!!.setVolume(0.5f, 0.5f)
                            mediaPlayer!!.isLooping = false
                            // onCompletion releases this player and clears the field after a
                            // single play, because looping is off.
                            mediaPlayer!!.setOnCompletionListener(this@RemindingUI)
                            try {
                                mediaPlayer!!.start()
                                started = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Each row stores the URI string under the key that
                        // onAlarmMusicSettingClick reads back as the picker's existing URI. It
                        // stores the name under the key initViews displays. Renaming a key on one
                        // side breaks the other. Each value is written with its own apply().
                        if (started) {
                            if (selectedSettingLayout == binding.highBatterySetting) {
                                AppConfig.instance.preferences?.edit()
                                    ?.putString(
                                        "BatteryFullAlarmMusic",
                                        pickedUri.toString()
                                    )?.apply()
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("BatteryFullAlarmMusicName", ringName)
                                    ?.apply()

                            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("BatteryLowAlarmMusic", pickedUri.toString())?.apply()
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("BatteryLowAlarmMusicName", ringName)?.apply()
                            } else if (selectedSettingLayout == binding.connectedSetting) {
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("enableConnectedMusic", pickedUri.toString())?.apply()
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("enableConnectedMusicName", ringName)?.apply()
                            } else if (selectedSettingLayout == binding.disconnectedSetting) {

                                AppConfig.instance.preferences?.edit()
                                    ?.putString("enableDisConnectedMusic", pickedUri.toString())?.apply()
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("enableDisConnectedMusicName", ringName)?.apply()
                            } else if (selectedSettingLayout == binding.temperatureSetting) {

                                AppConfig.instance.preferences?.edit()
                                    ?.putString(
                                        "batteryTempAlarmMusic",
                                        pickedUri.toString()
                                    )?.apply()
                                AppConfig.instance.preferences?.edit()
                                    ?.putString("batteryTempAlarmMusicName", ringName)?.apply()
                            }
                        } else {
                            // When the preview fails, nothing is written and the previously stored
                            // sound stays in effect.
                            val s = getString(R.string.setting_ring_error)

                            Toast.makeText(this@RemindingUI, s, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
    }

    /**
     * The row is matched by view id. For each row, the save and the follow-up permission check run
     * only when runWithOverlayPermission lets them through.
     */
    override fun onEnableSetting(view: BatteryItemSettingLayout, checked: Boolean) {
        if (view.id == R.id.connected_setting) {
            // The first lambda runs when the switch is turned on without the overlay permission.
            // The switch is turned back off and nothing is saved.
            runWithOverlayPermission(checked, {
                binding.connectedSetting.enableSetting(false)
            }) {
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("EnableConnectedPhone", checked)?.apply()
                // This runs after the save, whether the switch went on or off. If DimenUtil
                // reports no overlay permission, the type 2 permission dialog is shown.
                if (!DimenUtil.hasOverlayPermission(this)) {
                    showPermissionDialog(this)
                }
            }
        } else if (view.id == R.id.disconnected_setting) {
            runWithOverlayPermission(checked, {
                binding.disconnectedSetting.enableSetting(false)
            }) {
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("enableDisConnectedPhone", checked)?.apply()
                if (!DimenUtil.hasOverlayPermission(this)) {
                    showPermissionDialog(this)
                }
            }
        } else if (view.id == R.id.high_battery_setting) {
            runWithOverlayPermission(checked, {
                binding.highBatterySetting.enableSetting(false)
            }) {
                // The high battery row writes two boolean keys with the same value. initViews
                // reads enableBatteryFullSetting.
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("enableBatteryFullSetting", checked)?.apply()
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("BatteryFullSetting", checked)?.apply()
                if (!DimenUtil.hasOverlayPermission(this)) {
                    showPermissionDialog(this)
                }
            }
        } else if (view.id == R.id.low_battery_setting) {
            runWithOverlayPermission(checked, {
                binding.lowBatterySetting.enableSetting(false)
            }) {
                // Like the high battery row, the low battery row writes two boolean keys with the
                // same value.
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("enableBatteryLowSetting", checked)?.apply()
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("BatteryLowSetting", checked)?.apply()
                if (!DimenUtil.hasOverlayPermission(this)) {
                    showPermissionDialog(this)
                }
            }
        } else if (view.id == R.id.temperature_setting) {
            runWithOverlayPermission(checked, {
                binding.temperatureSetting.enableSetting(false)
            }) {
                AppConfig.instance.preferences?.edit()
                    ?.putBoolean("enableBatteryTmpSetting", checked)?.apply()
                if (!DimenUtil.hasOverlayPermission(this)) {
                    showPermissionDialog(this)
                }
            }
        }

    }

    /**
     * Stores only the alarm-sound flag of the matching row. Unlike onEnableSetting, it performs no
     * permission check, and an unknown id writes nothing.
     */
    override fun onAlarmSetting(view: BatteryItemSettingLayout, checked: Boolean) {
        if (view.id == R.id.connected_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableConntedAlarmSetting", checked)?.apply()

        } else if (view.id == R.id.disconnected_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableDisConnectedAlarmSetting", checked)?.apply()
        } else if (view.id == R.id.high_battery_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryFullAlarmSetting", checked)?.apply()
        } else if (view.id == R.id.low_battery_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryLowAlarmSetting", checked)?.apply()
        } else if (view.id == R.id.temperature_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryTmpAlarmSetting", checked)?.apply()
        }
    }

    /**
     * Stores only the vibrate flag of the matching row, under the same keys initViews reads back.
     * An unknown id writes nothing.
     */
    override fun onVibrateSetting(view: BatteryItemSettingLayout, checked: Boolean) {
        if (view.id == R.id.connected_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableConnectedVibrateSetting", checked)?.apply()

        } else if (view.id == R.id.disconnected_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableDisConnectedVibrateSetting", checked)?.apply()

        } else if (view.id == R.id.high_battery_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryFullVibrateSetting", checked)?.apply()

        } else if (view.id == R.id.low_battery_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryLowVibrateSetting", checked)?.apply()

        } else if (view.id == R.id.temperature_setting) {
            AppConfig.instance.preferences?.edit()
                ?.putBoolean("enableBatteryTmpVibrateSetting", checked)?.apply()

        }
    }

    /**
     * The temperature row opens the dialog in mode 5, with a 0..100 range starting from
     * AppConfig.instance.temperature. Every other row opens mode 2.
     */
    override fun onAlarmPercentSettingClick(view: BatteryItemSettingLayout) {
        selectedSettingLayout = view
        if (view.id == R.id.temperature_setting) {
            showPercentSettingDialog(5)
        } else {
            showPercentSettingDialog(2)
        }
    }

    override fun onAlarmMusicSettingClick(view: BatteryItemSettingLayout) {
        selectedSettingLayout = view
        // The picker lists notification sounds, matching the TYPE_NOTIFICATION default that
        // initViews shows when no sound is stored.
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Ringtones")
        // The row's stored sound, so the picker marks the current choice.
        val musicKey = when (view.id) {
            R.id.high_battery_setting -> "BatteryFullAlarmMusic"
            R.id.low_battery_setting -> "BatteryLowAlarmMusic"
            R.id.connected_setting -> "enableConnectedMusic"
            R.id.disconnected_setting -> "enableDisConnectedMusic"
            else -> "batteryTempAlarmMusic"
        }
        // With no stored URI the extra is null, and the picker starts with no sound marked.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, AppConfig.instance.preferences?.getString(musicKey, null)?.let { Uri.parse(it) })
        // The choice comes back to the launcher callback registered in initViews, which reads
        // selectedSettingLayout to decide where to save.
        ringActivityResultLauncher.launch(intent)
    }

    /**
     * Mode 3 edits the repeat count, with a range of 0..6.
     */
    override fun onAlarmRepeatSettingClick(view: BatteryItemSettingLayout) {
        selectedSettingLayout = view
        showPercentSettingDialog(3)
    }

    /**
     * Mode 4 edits the alarm volume, with a range of 0..100.
     */
    override fun onAlarmVolumeSettingClick(view: BatteryItemSettingLayout) {
        selectedSettingLayout = view
        showPercentSettingDialog(4)

    }

    /**
     * Receives the choice from either PermissionAskFragment shown by this activity. 1 calls
     * mFunction.start(), 2 opens the overlay settings through DimenUtil, and any other value does
     * nothing.
     */
    override fun onSelected(which: Int) {
        when (which) {
            1 -> {
                mFunction.start()
            }
            2 -> {
                DimenUtil.openOverlaySettings(this)
            }
        }
    }

    /**
     * Dialog type 2 is the one shown after a switch change was saved. It shares its fragment tag
     * with the type 1 dialog.
     */
    private fun showPermissionDialog(activity: RemindingUI) {
        val dialog = PermissionAskFragment()
        dialog.dialogType = 2
        dialog.listener = activity
        dialog.show(activity.supportFragmentManager, "permission_ask_dialog_fragment")
    }

    // Without the overlay permission a switch turned on is reset and the permission is requested;
    // turning one off needs no permission and is stored.
    private fun runWithOverlayPermission(checked: Boolean, onNoPermission: () -> Unit, onPermission: () -> Unit) {
        val function = mFunction
        // Settings.canDrawOverlays exists only from API 23. On older versions the check is
        // skipped, and the change is always saved.
        if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(function.context)) {
            onNoPermission()
            // The switch is reset before the dialog opens. The user's later choice arrives in
            // onSelected, and the preference for that switch keeps its old value.
            showOverlayPermissionDialog()
        } else {
            onPermission()
        }
    }

    /**
     * Dialog type 1 is the one shown when a switch was turned on without overlay permission. Its
     * choice comes back to onSelected.
     */
    private fun showOverlayPermissionDialog() {
        val dialog = PermissionAskFragment()
        dialog.dialogType = 1
        dialog.listener = this
        dialog.show(supportFragmentManager, "permission_ask_dialog_fragment")
    }

    /**
     * Handles the values from PercentSettingDF in the same mode numbers that
     * showPercentSettingDialog opens it with: 2 percent, 3 repeat count, 4 volume, 5 temperature.
     * The key is chosen from selectedSettingLayout, and the row label is then updated to the
     * value.
     */
    override fun onPercentSetting(mode: Int, value: Int) {
        if (mode == 2) {

            if (selectedSettingLayout == binding.highBatterySetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryFullAlarmPercent", value)?.apply()

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryLowAlarmPercent", value)?.apply()

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                // The connected row shares the batteryFullAlarmPercent key with the high battery
                // row, and the disconnected row shares batteryLowAlarmPercent with the low battery
                // row.
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryFullAlarmPercent", value)?.apply()

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryLowAlarmPercent", value)?.apply()

            }
            if (selectedSettingLayout != null) {
                selectedSettingLayout!!.updatePercent(value)
            }
        } else if (mode == 5) {
            // Mode 5 writes batteryTempAlarmPercent regardless of the row. The temperature row's
            // displayed value and dialog start value come from AppConfig.instance.temperature.
            AppConfig.instance.preferences?.edit()
                ?.putInt("batteryTempAlarmPercent", value)?.apply()
            if (selectedSettingLayout != null) {
                selectedSettingLayout!!.updateTemperature(value)
            }
        } else if (mode == 4) {

            if (selectedSettingLayout == binding.highBatterySetting) {

                AppConfig.instance.preferences?.edit()
                    ?.putInt("BatteryFullAlarmVolume", value)?.apply()

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("BatteryLowAlarmVolume", value)?.apply()

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("enableConnectedAlarmVolume", value)?.apply()

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("enableDisConnectedAlarmVolume", value)?.apply()

            }
            else if (selectedSettingLayout == binding.temperatureSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryTempAlarmVolume", value)?.apply()

            }
            // The label changes even when no key matched. With a null selection, nothing changes.
            if (selectedSettingLayout != null) {
                selectedSettingLayout!!.updateVolume(value)
            }
        } else if (mode == 3) {

            if (selectedSettingLayout == binding.highBatterySetting) {

                AppConfig.instance.preferences?.edit()
                    ?.putInt("BatteryFullAlarmRepeatCount", value)?.apply()

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("BatteryLowAlarmRepeatCount", value)?.apply()

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("enableConnectedCount", value)?.apply()

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("enableDisConnectedCount", value)?.apply()

            }
            else if (selectedSettingLayout == binding.temperatureSetting) {
                AppConfig.instance.preferences?.edit()
                    ?.putInt("batteryTempAlarmRepeatCount", value)?.apply()

            }
            if (selectedSettingLayout != null) {
                selectedSettingLayout!!.updateRepeatCount(value)
            }
        }
    }

    /**
     * Looks up the current value for the selected row and mode, and uses it as the dialog's start
     * value. For example, a repeat-count click on the low battery row with nothing stored gives
     * start 3 and max 6.
     */
    private fun showPercentSettingDialog(mode: Int) {
        // Stays 0 if the mode is not 2–5, or if selectedSettingLayout matches no row in modes 2–4.
        var `val` = 0
        var max = 0
        if (mode == 2) {

            if (selectedSettingLayout == binding.highBatterySetting) {
                `val` = AppConfig.instance.fullPercent

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                `val` = AppConfig.instance.lowPercent

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                `val` = AppConfig.instance.fullPercent

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                `val` = AppConfig.instance.lowPercent

            }
            else if (selectedSettingLayout == binding.temperatureSetting) {
                // This branch is reached only if mode 2 is opened for the temperature row, which
                // onAlarmPercentSettingClick does not do. There it starts from the temperature
                // value.
                `val` = AppConfig.instance.temperature

            }
        } else if (mode == 3) {

            if (selectedSettingLayout == binding.highBatterySetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "BatteryFullAlarmRepeatCount", 3
                ) ?: 3

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "BatteryLowAlarmRepeatCount", 3
                ) ?: 3

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "enableConnectedCount", 3) ?: 3

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "enableDisConnectedCount", 3) ?: 3
            }
            else if (selectedSettingLayout == binding.temperatureSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "batteryTempAlarmRepeatCount", 3) ?: 3

            }
        } else if (mode == 4) {

            if (selectedSettingLayout == binding.highBatterySetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "BatteryFullAlarmVolume", 80
                ) ?: 80

            } else if (selectedSettingLayout == binding.lowBatterySetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "BatteryLowAlarmVolume", 80
                ) ?: 80

            }
            else if (selectedSettingLayout == binding.connectedSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "enableConnectedAlarmVolume", 80
                ) ?: 80

            }
            else if (selectedSettingLayout == binding.disconnectedSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "enableDisConnectedAlarmVolume", 80
                ) ?: 80

            }
            else if (selectedSettingLayout == binding.temperatureSetting) {
                `val` = AppConfig.instance.preferences?.getInt(
                    "batteryTempAlarmVolume", 80
                ) ?: 80

            }
        } else if (mode == 5) {
            `val` = AppConfig.instance.temperature
        }
        // The range per mode: percent, volume and temperature go up to 100, and the repeat count
        // goes up to 6. Any other mode is left with max 0.
        if (mode == 2) {
            max = 100
        } else if (mode == 3) {
            max = 6
        } else if (mode == 4 || mode == 5) {
            max = 100
        }
        val dialog = PercentSettingDF.newInstance(mode, `val`, max)
        // The value chosen in the dialog comes back through onPercentSetting on this activity.
        dialog.setMListener(this)
        dialog.show(supportFragmentManager, "percent_setting_dialog")
    }

    /**
     * Builds the display name for a picked sound. Null or empty gives "". A title of eight
     * characters or fewer is kept as is. A longer one goes through AdBannerLoader.shortenName,
     * with the text from its last '.' appended.
     */
    private fun getPickRingName(pickedRingTitle: String?): String {
        val rightName = pickedRingTitle ?: ""
        var ringName = ""
        if (!TextUtils.isEmpty(rightName)) {
            if (rightName.length > 8) {
                // For example, "Morning_Bells.ogg" has 17 characters, and its last '.' is at index
                // 13. The result is shortenName("Morning_Bells.ogg") followed by ".ogg". A long
                // title with no '.' only gets shortenName.
                val pos = rightName.lastIndexOf(".")
                ringName = if (pos == -1) {
                    //如果没有，用默认的
                    AdBannerLoader.shortenName(rightName)
                } else {
                    AdBannerLoader.shortenName(rightName) + rightName.substring(pos)
                }
            } else {
                ringName = rightName
            }
        }
        return ringName
    }

    /**
     * Runs once per preview, because looping is off. Releasing here and clearing the field forces
     * the next pick to create a new player.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (mp != null) {
            mp.release()
        }
        mediaPlayer = null
    }

    override fun onDestroy() {
        // This catches a preview that is still playing, or was never completed, when the activity
        // goes away. It runs before super.onDestroy().
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
        super.onDestroy()
    }

    companion object {
        @JvmField
        val MODE_NONE = 0
    }
}
