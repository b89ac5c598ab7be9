/*
 * Sets up the home screen: a banner ad, a view model bound into the data binding, and a ViewPager2
 * whose page follows the view model's currentTag. Two broadcast receivers hand battery and power
 * changes to tasks on a shared scheduler. initViews also starts a BatteryPoller and reads one
 * battery snapshot. From that snapshot it either shows a check-in dialog or saves a check-in when
 * today's record already exists, then starts BatteryService if notification permission is granted.
 * recordBatteryLevel keeps running min and max levels for the current charge or discharge, with 0
 * meaning unset, and onDestroy stops the poller and unregisters the receivers that initViews
 * registered.
 */
package hb.online.battery.manager.activity

import app.battery.adapter.MainPagerAdapter
import ads.AdBannerLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.BatteryManager
import android.os.Build
import androidx.lifecycle.Observer
import androidx.room.util.getColumnIndexOrThrow
import androidx.lifecycle.ViewModelProvider
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import app.arch.DimenUtil
import androidx.core.content.ContextCompat
import config.AppConfig
import app.ui.binding.AbstractHomePagerBinding
import app.ui.binding.HomeFragmentBinding
import app.battery.worker.BatteryEventTask
import app.util.SchedulerHolder
import handlers.PollerPostTask
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.BatteryInfoBean
import hb.online.battery.manager.fragment.CheckInDialogFragment
import hb.online.battery.manager.service.BatteryService
import hb.online.battery.manager.update.UpdateChecker
import hb.online.battery.manager.viewmodel.HomeViewModel
import paging.PageChangeCallback
import polling.BatteryPoller
import power.PowerStateTask
import app.battery.db.BatteryRecorder
import app.battery.db.CheckInRecord
import records.CheckInSaveTask
import threads.PollerThreadTask
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The binding type is AbstractHomePagerBinding, but initViews casts it to HomeFragmentBinding, so
 * the layout's binding must be that subclass or the cast throws.
 */
class HomeActivity : BaseActivity<AbstractHomePagerBinding>() {

    /**
     * Assigned in initViews before anything reads it; updateTitle and the tag observer fail with
     * an uninitialized-property error if called earlier.
     */
    lateinit var viewModel: HomeViewModel
    private var batteryPoller: BatteryPoller? = null
    /**
     * While true, changes to currentTag no longer move the pager; the observer reads this on every
     * change.
     */
    var tagSelectionLocked = false

    // Battery level tracking for charge/discharge min-max
    private var chargeMax = INITIAL_STATE
    /**
     * With the other three, 0 here means no reading yet, so each session's min is filled only once
     * a level below the max arrives.
     */
    private var chargeMin = INITIAL_STATE
    private var dischargeMax = INITIAL_STATE
    private var dischargeMin = INITIAL_STATE

    override fun initViews() {
        // Initialize banner ad
        val adView = dataBinding.adView
        AdBannerLoader.load(adView)

        Thread(PowerStateTask(1)).start()
        AppConfig.init(this)
        // Initialize ViewModel
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        // Setup tag change observer
        viewModel.currentTag.observe(this, Observer { tag ->
            val currentTag = tag as Int
            // This reads the LiveData value again rather than using tag, so the null check guards
            // a value that can differ from the one delivered.
            val navigationTag = viewModel.currentTag.value
            val currentItem = dataBinding.pager.currentItem

            // The pager moves only when the tag differs from the shown page, which stops a page
            // swipe that updated the tag from echoing back; no animation is used.
            if (navigationTag == null || navigationTag != currentItem) {
                if (!tagSelectionLocked) {
                    dataBinding.pager.setCurrentItem(currentTag, false)
                }
            }
        })

        // Bind ViewModel to layout
        (dataBinding as HomeFragmentBinding).apply {
            this.viewModel = this@HomeActivity.viewModel
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
            }
            notifyPropertyChanged(2)
            requestRebind()
        }

        // Attach this activity as the binding's lifecycle owner
        // The observer is removed from the old owner before being added to the new one, so the
        // binding never follows two lifecycles. It is created once and then reused.
        dataBinding.setLifecycleOwner(this)

        // Initialize battery info state; 999 is no battery status, so the default title is shown
        updateTitle(999)
        // Starts with a placeholder bean holding the unknown-text string until real battery data
        // replaces it.
        viewModel.infoBean = BatteryInfoBean(getString(R.string.bm_def_unknown))

        // Setup ViewPager2 with adapter
        val pager = dataBinding.pager
        pager.adapter = MainPagerAdapter(this)
        // Opens on page 1 without animation rather than the adapter's first page.
        pager.setCurrentItem(1, false)
        pager.registerOnPageChangeCallback(PageChangeCallback(this, 2))

        // Register battery stats receiver
        val filter= IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current battery state
        // right after registering.
        registerReceiver(batteryStatsReceiver, filter)

        val powerReceiver = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }

        // Both receivers stay registered until onDestroy, which must unregister the same two
        // objects.
        registerReceiver(mConnectedStatusReceiver, powerReceiver)

        // Start battery polling
        val poller = BatteryPoller()
        batteryPoller = poller
        poller.running = true
        // The poller is marked running before the handler task and thread start, so both see it
        // active; onDestroy clears the flag to stop them.
        poller.handler.post(PollerPostTask(poller, 29))
        Thread(PollerThreadTask(poller, 17)).start()

        val bm= getSystemService(BATTERY_SERVICE) as BatteryManager
        val batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // Passing a null receiver just returns the last sticky battery intent, or null if none,
        // without registering anything.
        val batteryIntent =
            registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var temp = 0.0
        var volt = 0.0
        var current = 0.0
        if (batteryIntent != null) {
            val temperature: Int = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            val voltage: Int = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5.
            temp = temperature / 10.0
            volt = if (voltage < 10) voltage * 1000 / 1000.0 else voltage / 1000.0
            // CURRENT_NOW is in microamps, so this divides by 1000. A result under 10 is scaled
            // back up by 1000, and abs drops the sign, so charging and discharging give the same
            // magnitude. Int.MIN_VALUE, a device that does not report the current, counts as 0.
            current = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).let { if (it == Int.MIN_VALUE) 0 else it } / 1000.0
            current = if (current < 10.0) current * 1000 else current
            current = Math.abs(current)
        }
        // A snapshot with no temperature or voltage, including a missing battery intent, skips the
        // check-in step entirely.
        if (temp > 0.0 && volt > 0.0) {
            // Dates use the default locale and time zone, so "today" is the device's local
            // calendar day, for example 2-digit month and day like 03-07.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val todayTimestamp= System.currentTimeMillis()
            val todayFormatted= sdf.format(todayTimestamp)

            // Look up today's check-in record
            val dbm= BatteryRecorder.database?.batteryChargeDao()
            // Stays null when the database or its DAO is absent, which leads to the dialog being
            // shown.
            var record: CheckInRecord? = null
            if (dbm != null) {
                // LIMIT 1 makes a match on the formatted day enough; only the first row is read
                // even if several share the date.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM check_in_records WHERE dateFormatted = ? LIMIT 1", 1)
                query.bindString(1, todayFormatted)
                (dbm.database as RoomDatabase).assertNotSuspendingTransaction()
                // The cursor is read directly through Room's query helper with no cancellation
                // signal.
                val cursor: Cursor = androidx.room.util.query(dbm.database as RoomDatabase, query, false, null)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
                    val dateIndex = getColumnIndexOrThrow(cursor, "dateFormatted")
                    val levelIndex = getColumnIndexOrThrow(cursor, "batteryLevel")
                    val temperatureIndex = getColumnIndexOrThrow(cursor, "temperature")
                    val voltageIndex = getColumnIndexOrThrow(cursor, "voltage")
                    // An empty cursor leaves record null; columns are looked up first, so a
                    // missing column throws before any row is read.
                    if (cursor.moveToFirst()) {
                        record = CheckInRecord(
                            cursor.getLong(idIndex),
                            cursor.getLong(timestampIndex),
                            if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex),
                            cursor.getInt(levelIndex),
                            cursor.getDouble(temperatureIndex),
                            cursor.getDouble(voltageIndex)
                        )
                    }
                } finally {
                    // Runs even when a column lookup throws, so the cursor is closed and the
                    // pooled query returned in every case.
                    cursor.close()
                    query.release()
                }
            }

            // The dialog gets the same level, temperature and voltage that would otherwise be
            // saved by CheckInSaveTask.
            if (record == null) {
                // No check-in yet today, show dialog
                CheckInDialogFragment().apply {
                    batteryLevel = batLevel
                    temperature = temp
                    voltage = volt
                }.show(supportFragmentManager, "checkInDialog")
            } else {
                // Already checked in today
                SchedulerHolder.scheduler.execute(CheckInSaveTask(batLevel, temp, volt))
            }
        }
        // Called after the check-in step, so the service start does not depend on whether a
        // snapshot was taken.
        createNotification()
        // A null prefs holder skips the update check instead of failing.
        val prefs = AppConfig.prefsHolder.prefs as SharedPreferences?
        if (prefs!= null) {
            // The update check runs only when the flag was stored as true; a missing key counts as
            // false.
            val isDownload = prefs.getBoolean("openUpdateManager", false)
            if (isDownload) {
                UpdateChecker.checkUpdate(this)
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_home
    override fun getActivityClass(): Class<*> = HomeActivity::class.java

    /**
     * Starts BatteryService only when POST_NOTIFICATIONS is granted; otherwise it records a
     * Crashlytics log line and returns.
     */
    private fun createNotification() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            FirebaseCrashlytics.getInstance().log("createNotification: permission not granted")
            return
        }

        // Start service only if permission is granted
        val serviceIntent = Intent(this, BatteryService::class.java)
        // From Android O on, a service started this way must call startForeground soon after
        // starting, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }
    /**
     * Handles power connection/disconnection state changes.
     */
    private val mConnectedStatusReceiver = object : BroadcastReceiver() {
        // A null intent, or any other action, is ignored; each power action runs its task on the
        // shared scheduler rather than on the receiver's thread.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when {
                    it.action == Intent.ACTION_POWER_CONNECTED -> {
                        SchedulerHolder.scheduler.execute(
                            PowerStateTask(2)
                        )
                    }
                    it.action == Intent.ACTION_POWER_DISCONNECTED -> {
                        SchedulerHolder.scheduler.execute(
                            PowerStateTask(3)
                        )
                    }
                }
            }
        }

    }

    private val batteryStatsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent){
                // All parsing of the battery intent happens in BatteryEventTask on the scheduler,
                // which also receives this activity for callbacks.
                SchedulerHolder.scheduler.execute(BatteryEventTask(this@HomeActivity, 4, context, intent))
            }

    }

    /**
     * Tracks the highest and lowest level seen while charging or discharging.
     */
    fun recordBatteryLevel(status: Int?, level: Int) {
        // A null status throws here; callers must pass a status.
        val state = status!!
        if (state == BatteryManager.BATTERY_STATUS_CHARGING) {
            dischargeMax = INITIAL_STATE; dischargeMin = INITIAL_STATE
            // Example while charging at levels 50, 52, 51, 49: max becomes 50 then 52, min stays 0
            // until 51 arrives below the max, then drops to 49.
            if (level > chargeMax) {
                chargeMax = level
            }
            val min = chargeMin
            // A level equal to the max never sets the min, so a steady level leaves the min at 0.
            if (level < min && level < chargeMax) {
                chargeMin = level
            } else if (min == INITIAL_STATE && level < chargeMax) {
                chargeMin = level
            }
        } else if (state == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            // Discharging clears the charge session and tracks its own max and min by the same
            // rules as charging.
            chargeMax = INITIAL_STATE; chargeMin = INITIAL_STATE
            if (level > dischargeMax) {
                dischargeMax = level
            }
            val min = dischargeMin
            if (level < min && level < dischargeMax) {
                dischargeMin = level
            } else if (min == INITIAL_STATE && level < dischargeMax) {
                dischargeMin = level
            }
        } else if (state == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            // Status unknown clears both sessions; full or not-charging statuses leave all four
            // values unchanged.
            chargeMax = INITIAL_STATE; chargeMin = INITIAL_STATE
            dischargeMax = INITIAL_STATE; dischargeMin = INITIAL_STATE
        }
    }

    /**
     * Updates the battery status title based on charging state.
     * @param status BatteryManager status constant
     */
    fun updateTitle(status: Int) {
        // Only charging and full get their own titles; any other value, including the 999 used in
        // initViews, falls to the default title.
        viewModel.tTitle = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> resources.getString(R.string.statusCharging)
            BatteryManager.BATTERY_STATUS_FULL -> resources.getString(R.string.statusFull)
            else -> resources.getString(R.string.tabbar_name_10)
        }
    }

    override fun onDestroy() {
        // The flag is cleared first so the poller's tasks can see it as stopped before teardown
        // continues.
        batteryPoller?.running = false
        super.onDestroy()
        // Unregistering throws if initViews did not register these receivers on this instance.
        unregisterReceiver(batteryStatsReceiver)
        unregisterReceiver(mConnectedStatusReceiver)
    }

    /** The binding names the pager homePager. */
    private val AbstractHomePagerBinding.pager: ViewPager2
        get() = homePager

    /** The binding names its dirty flags mDirtyFlags. */
    private var HomeFragmentBinding.dirtyFlags: Long
        get() = mDirtyFlags
        set(value) {
            // The setter only writes the field; initViews holds the binding's lock around the read
            // and write so they happen together.
            mDirtyFlags = value
        }

    companion object {
        /**
         * Zero doubles as "unset" for all four min and max values, so a real level of 0 cannot be
         * told apart from no reading.
         */
        const val INITIAL_STATE = 0
    }
}
