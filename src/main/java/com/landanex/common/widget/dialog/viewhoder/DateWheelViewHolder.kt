/*
 * Shows a date picker whose wheels never let a date outside minimumDate..maximumDate be chosen.
 * init fills the year wheel and then calls refreshMonths, which rebuilds the month wheel and then
 * the day wheel through refreshDays. A year change rebuilds months and days; a month change
 * rebuilds only days. The months and days lists always hold what the month and day wheels display,
 * so a wheel's currentItem indexes straight into them when a selection is read or kept.
 */
package com.landanex.common.widget.dialog.viewhoder

import android.view.View
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView
import java.util.Calendar
import java.util.Date

/**
 * Year, month and (if showDay) day wheels (layout dialog_date_wheel) limited to minimumDate ..
 * maximumDate, starting at maximumDate. The right button closes the dialog and reports the chosen
 * date (the 1st of the month without the day wheel); the left one only closes it.
 */
class DateWheelViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    minimumDate: Date,
    maximumDate: Date,
    private val showDay: Boolean
) : View.OnClickListener {

    interface IDialogClickListener {
        fun onClick(date: Date)
    }

    private val min = Calendar.getInstance().apply { time = minimumDate }
    private val max = Calendar.getInstance().apply { time = maximumDate }
    private val wvYear: WheelView = view.findViewById(R.id.wv_year)
    private val wvMonth: WheelView = view.findViewById(R.id.wv_month)
    private val wvDay: WheelView = view.findViewById(R.id.wv_day)
    /**
     * Every year from the minimum's to the maximum's, inclusive; the last entry is the maximum's
     * year, selected below.
     */
    private val years = (min.get(Calendar.YEAR)..max.get(Calendar.YEAR)).toList()
    /**
     * The values shown on the month wheel (1-12) and the day wheel, replaced on each refresh.
     */
    private var months = listOf<Int>()
    private var days = listOf<Int>()
    private var dialogClickListener: IDialogClickListener? = null

    init {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        wvDay.visibility = if (showDay) View.VISIBLE else View.GONE
        listOf(wvYear, wvMonth, wvDay).forEach { it.isCyclic = false }
        wvYear.adapter = ArrayWheelAdapter(years)
        wvYear.currentItem = years.size - 1
        // Calendar.MONTH is zero-based; adding 1 gives the 1-12 values the month list and isMin
        // use.
        refreshMonths(max.get(Calendar.MONTH) + 1, max.get(Calendar.DAY_OF_MONTH))
        // Passes the old month and day as values, not indexes, so they stay selected if the new
        // limits still include them.
        wvYear.setOnItemSelectedListener { refreshMonths(months[wvMonth.currentItem], days[wvDay.currentItem]) }
        wvMonth.setOnItemSelectedListener { refreshDays(days[wvDay.currentItem]) }
        view.findViewById<View>(R.id.iv_left).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_right).setOnClickListener(this)
    }

    /**
     * True when year, and month (1-12) if given, equal those of c. It is used with both min and
     * max to tell whether a limit cuts the range.
     */
    private fun isMin(c: Calendar, year: Int, month: Int? = null) =
        year == c.get(Calendar.YEAR) && (month == null || month == c.get(Calendar.MONTH) + 1)

    /** The months of the selected year within the limits, keeping the month shown if it fits. */
    private fun refreshMonths(month: Int, day: Int) {
        val year = years[wvYear.currentItem]
        // The month range starts at the minimum's month only in the minimum's year, and ends at
        // the maximum's month only in the maximum's year; otherwise it runs 1 to 12.
        val first = if (isMin(min, year)) min.get(Calendar.MONTH) + 1 else 1
        val last = if (isMin(max, year)) max.get(Calendar.MONTH) + 1 else 12
        months = (first..last).toList()
        wvMonth.adapter = ArrayWheelAdapter(months)
        // A month outside the new range moves to its nearer end. For example, month 1 in a year
        // whose range starts at 4 becomes 4, index 0.
        wvMonth.currentItem = months.indexOf(month.coerceIn(first, last))
        refreshDays(day)
    }

    private fun refreshDays(day: Int) {
        val year = years[wvYear.currentItem]
        val month = months[wvMonth.currentItem]
        val first = if (isMin(min, year, month)) min.get(Calendar.DAY_OF_MONTH) else 1
        // clear() zeroes the other fields, so the length depends only on year and month: February
        // gives 28, or 29 in a leap year.
        val monthLength = Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
        val last = if (isMin(max, year, month)) max.get(Calendar.DAY_OF_MONTH) else monthLength
        days = (first..last).toList()
        wvDay.adapter = ArrayWheelAdapter(days)
        // Clamps the kept day in the same way; for example, 31 becomes 30 when moving to a 30-day
        // month.
        wvDay.currentItem = days.indexOf(day.coerceIn(first, last))
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): DateWheelViewHolder {
        dialogClickListener = listener
        return this
    }

    override fun onClick(v: View) {
        dialog.dismiss()
        if (v.id == R.id.iv_right) {
            // With the day wheel hidden, the reported date is the 1st of the chosen month.
            val day = if (showDay) days[wvDay.currentItem] else 1
            val date = Calendar.getInstance().apply {
                // clear() leaves the time fields at zero, so the Date is local midnight of the
                // chosen day.
                clear()
                set(years[wvYear.currentItem], months[wvMonth.currentItem] - 1, day)
            }.time
            dialogClickListener?.onClick(date)
        }
    }
}
