/*
 * Shows one month of check-in records from the battery database as a seven-column calendar with
 * per-day counts and a record list below it. initViews sets year, month and day to today, shows
 * the loading overlay, builds calendarAdapter in calendarJob and starts a LiveData query for the
 * month. Lists passed to launchLoadAllCheckInRecords are stored in records, which the day filter,
 * the month list and the per-day counts all read. loadAllCheckInRecords waits for calendarJob
 * before it touches calendarAdapter. While isLoading is true, taps on calendar days are ignored.
 */
package hb.online.battery.manager.activity

import app.usage.CalendarAdapter
import app.usage.UsageHistoryAdapter
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SettingsDialogBinding
import app.battery.db.BatteryRecorder
import app.battery.db.CheckInRecord
import hb.online.battery.manager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.CalendarUtils
import java.util.Calendar

// The month buttons' listener is the in-tree CheckInHistoryClickListener.
private typealias HistoryClickListener = CheckInHistoryClickListener

// The loading overlay of activity_check_in_history.
private val SettingsDialogBinding.idLoadingLayout get() = previewContainer

// 체크인 기록 액티비티
class CheckInHistoryActivity : BaseActivity<SettingsDialogBinding>() {
    // 어댑터
    lateinit var recordAdapter: UsageHistoryAdapter
    /**
     * Assigned only inside calendarJob's Main block, so code that reads it must run after that job
     * completes or the lateinit access throws.
     */
    lateinit var calendarAdapter: CalendarAdapter

    // 상태 변수
    @JvmField var year: Int = 0
    /**
     * One-based (January is 1); every Calendar.set call subtracts 1.
     */
    @JvmField var month: Int = 0
    /**
     * Stays -1 until initViews stores today's day of month.
     */
    var selectedDay: Int = -1
    /**
     * Holds the whole month, so a day view filters this list in memory instead of querying again.
     */
    var records: List<CheckInRecord> = emptyList()
    var isLoading = false
    // The month query now observed; its observer goes when another month is shown.
    var monthRecords: LiveData<List<CheckInRecord>>? = null
    // Creates calendarAdapter; the month's records wait for it before they touch the adapter.
    var calendarJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_check_in_history
    }

    override fun initViews() {
        // 현재 날짜 설정
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH) + 1
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)

        updateMonthTitle()
        // Each button gets its own listener built from this activity and a distinct integer.
        mDataBinding.previewImage.setOnClickListener(HistoryClickListener(this, 0))
        mDataBinding.shareButton.setOnClickListener(HistoryClickListener(this, 1))
        mDataBinding.closeButton.setOnClickListener(HistoryClickListener(this, 2))
        // The overlay stays up until loadAllCheckInRecords hides it.
        val loadingLayout = mDataBinding.idLoadingLayout
        if (loadingLayout.visibility != View.VISIBLE) {
            loadingLayout.visibility = View.VISIBLE
        }
        // 캘린더 초기화
        calendarJob = lifecycleScope.launch(Dispatchers.IO) {
            val days = CalendarUtils.buildMonthDays(year, month)
            withContext(Dispatchers.Main) {
                calendarAdapter = CalendarAdapter(this@CheckInHistoryActivity, days, emptyMap(), selectedDay) { day ->
                    if (!isLoading) {
                        selectedDay = day
                        calendarAdapter.selectedDay = day
                        calendarAdapter.notifyDataSetChanged()
                        lifecycleScope.launch(Dispatchers.IO) { loadDayCheckInRecords(day) }
                    }
                }
                mDataBinding.gridView.adapter = calendarAdapter
                mDataBinding.gridView.numColumns = 7
            }
        }

        // 어댑터 초기화
        recordAdapter = UsageHistoryAdapter()
        mDataBinding.itemList.layoutManager = LinearLayoutManager(this@CheckInHistoryActivity)
        mDataBinding.itemList.adapter = recordAdapter

        // Runs after recordAdapter exists because the loaders submit lists to it.
        observeMonthRecords()
    }

    // 월 데이터 관찰
    fun observeMonthRecords() {
        isLoading = true
        val dao = BatteryRecorder.database?.batteryChargeDao()
        // Builds an inclusive local-time range. For February 2024 it runs from Feb 1 00:00:00.000
        // to Feb 29 23:59:59.999. getActualMaximum is read while the calendar is still on the 1st,
        // so it gives that month's length (29).
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, 1, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startTimestamp = calendar.timeInMillis
        calendar.set(year, month - 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endTimestamp = calendar.timeInMillis
        // Detaches the previous month's query so it stops delivering. On the first call this is a
        // no-op.
        monthRecords?.removeObservers(this@CheckInHistoryActivity)
        // If the database is null, monthRecords becomes null, so no observer is attached and no
        // load starts.
        monthRecords = dao?.getAllCheckInLive(startTimestamp, endTimestamp)
        monthRecords?.observe(this@CheckInHistoryActivity, CheckInHistoryObserver(this@CheckInHistoryActivity))
    }

    // Starts the month's load for CheckInHistoryObserver.
    fun launchLoadAllCheckInRecords(records: List<CheckInRecord>?) {
        // Returns at once and does the work on IO.
        lifecycleScope.launch(Dispatchers.IO) { loadAllCheckInRecords(records) }
    }

    // 제목 업데이트
    fun updateMonthTitle() {
        mDataBinding.nameText.text = getString(R.string.charging_history_record_month, year, month) ?: "$year-$month"
    }

    override fun getActivityClass(): Class<*> = CheckInHistoryActivity::class.java

    // Names the month buttons' listener uses.
    fun refreshMonth() = updateMonthTitle()

    fun loadMonthRecords() = observeMonthRecords()

    // 월 기록 로드
    private suspend fun loadMonthCheckInRecords() {
        // Newest first. The empty-state text shows only when the month has no records.
        val sorted = records.sortedByDescending { it.timestamp }
        withContext(Dispatchers.Main) {
            recordAdapter.submitList(sorted)
            mDataBinding.sizeText.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // 일 기록 로드
    private suspend fun loadDayCheckInRecords(day: Int) {
        // Bounds one day inclusively. Day 15 of March spans 15 Mar 00:00:00.000 to 23:59:59.999.
        val calendar = Calendar.getInstance().apply {
            set(year, month - 1, day, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startTimestamp = calendar.timeInMillis
        calendar.set(year, month - 1, day, 23, 59, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        val endTimestamp = calendar.timeInMillis

        val dayRecords = records.filter { it.timestamp in startTimestamp..endTimestamp }
        val sorted = dayRecords.sortedByDescending { it.timestamp }

        withContext(Dispatchers.Main) {
            mDataBinding.dateText.text = getString(R.string.charging_history_record_date, month, day)
            mDataBinding.pathText.text = this@CheckInHistoryActivity?.getString(R.string.charging_history_record_date2, year, month, day) ?: "$year-$month-$day"

            recordAdapter.submitList(sorted)
            mDataBinding.sizeText.visibility = if (dayRecords.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    // 캘린더 데이터 업데이트
    private suspend fun updateCalendarData() {
        val days = CalendarUtils.buildMonthDays(year, month)
        val dayCounts = LinkedHashMap<Int, Int>()
        records.forEach { record ->
            val calendar = Calendar.getInstance().apply { timeInMillis = record.timestamp }
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            dayCounts[day] = (dayCounts[day] ?: 0) + 1
        }

        withContext(Dispatchers.Main) {
            // Reads the selection on Main, where the tap handler writes it.
            val currentSelectedDay = selectedDay
            calendarAdapter.days = days
            calendarAdapter.dayCounts = dayCounts
            calendarAdapter.selectedDay = currentSelectedDay
            calendarAdapter.notifyDataSetChanged()
        }
    }

    // 메인 데이터 로드
    private suspend fun loadAllCheckInRecords(records: List<CheckInRecord>?) {
        // Null becomes an empty list, so the counts and lists come out empty.
        this.records = records ?: emptyList()
        // Waits until calendarAdapter is built, because every step below uses it.
        calendarJob?.join()
        withContext(Dispatchers.Main) {
            // The counts are rebuilt on IO alongside the list work below.
            lifecycleScope.launch(Dispatchers.IO) { updateCalendarData() }
            val today = Calendar.getInstance()
            val currentYear = today.get(Calendar.YEAR)
            val currentMonth = today.get(Calendar.MONTH) + 1
            val currentDay = today.get(Calendar.DAY_OF_MONTH)

            // For the current month, today is selected and its records are listed. Any other month
            // shows all its records with the no-date label.
            if (year == currentYear && month == currentMonth) {
                selectedDay = currentDay
                calendarAdapter.selectedDay = currentDay
                calendarAdapter.notifyDataSetChanged()
                val finalSelectedDay = selectedDay
                lifecycleScope.launch(Dispatchers.IO) { loadDayCheckInRecords(finalSelectedDay) }
            } else {
                mDataBinding.dateText.text = getString(R.string.charging_history_record_no_date, month)
                mDataBinding.pathText.text = getString(R.string.charging_history_record_month, year, month) ?: "$year-$month"
                lifecycleScope.launch(Dispatchers.IO) { loadMonthCheckInRecords() }
            }
            val loadingLayout = mDataBinding.idLoadingLayout
            if (loadingLayout.visibility != View.GONE) {
                loadingLayout.visibility = View.GONE
            }
            // Re-enables day taps now that records and the selection are in place.
            isLoading = false
        }
    }

    companion object {
        val DEFAULT_MODE = 0
    }
}
