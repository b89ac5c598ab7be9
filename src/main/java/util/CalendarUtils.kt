/*
 * Builds the cells of one month for a seven-column, Sunday-first grid: the tail of the previous
 * month, then each day of the month, with today flagged only when this is the current month, then
 * the start of the next month until the last row is full.
 */
package util

import java.util.Calendar

/**
 * Cells of a month for a 7-column grid whose weeks start on Sunday.
 */
object CalendarUtils {
    /**
     * One Triple per cell: (day of month, in this month, is today). [month] counts from 1. The days
     * of the previous and next month that fill the first and last week are not in this month.
     */
    @JvmStatic
    fun buildMonthDays(year: Int, month: Int): List<Triple<Int, Boolean, Boolean>> {
        val today = Calendar.getInstance()
        val isCurrentMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month - 1
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val leadingDays = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        calendar.add(Calendar.MONTH, -1)
        val daysInPreviousMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val cells = ArrayList<Triple<Int, Boolean, Boolean>>()
        // Counts down so the previous month's days come out in order: with 3 leading cells after a
        // 31-day month they are 29, 30 and 31.
        for (i in leadingDays - 1 downTo 0) {
            cells.add(Triple(daysInPreviousMonth - i, false, false))
        }
        for (day in 1..daysInMonth) {
            cells.add(Triple(day, true, isCurrentMonth && today.get(Calendar.DAY_OF_MONTH) == day))
        }
        var nextMonthDay = 1
        while (cells.size % 7 != 0) {
            cells.add(Triple(nextMonthDay++, false, false))
        }
        return cells
    }
}
