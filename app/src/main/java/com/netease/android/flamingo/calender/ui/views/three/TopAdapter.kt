/*
 * Binds the date header cells of the three-day view: the weekday name, the day of month in a
 * bundled number font and, when enabled, the lunar date. The weekday label array is chosen once by
 * locale. Each bind highlights the cell whose date is today in CalendarManager.TIME_ZONE and
 * resets every style otherwise, because holders are reused.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil
import org.joda.time.DateTime

class TopAdapter(val activity: FragmentActivity) : BaseRecyclerAdapter<TripleModel>() {

    private val weekArray: Array<String>
    /**
     * Loaded once per adapter, not per bind; Typeface.createFromAsset throws if the asset is
     * missing.
     */
    private val font = Typeface.createFromAsset(activity.assets, "fonts/LX-numbers-Regular.otf") // 数字字体

    init {
        weekArray = if (LanguageUtils.isEnglishLocal()) {
            activity.resources.getStringArray(R.array.core__array_week_eng)
        } else {
            activity.resources.getStringArray(R.array.core__s_array_week)
        }
    }


    private fun getWeekDay(dt: DateTime): String {
        val dayOfWeek = dt.dayOfWeek
        // Joda-Time numbers Monday as 1 through Sunday as 7, so Sunday maps to index 0 and the
        // other days to their own number. The array therefore needs Sunday first and at least
        // seven entries.
        return if (dayOfWeek < 7) {
            weekArray[dayOfWeek]
        } else {
            weekArray[0]
        }
    }


    override fun doBind(holder: BaseViewHolder, position: Int, itemData: TripleModel, viewType: Int) {
        val layoutParams = holder.itemView.layoutParams
        // Fixed width and height from ThreeDayConfig, so every cell has the same size whatever its
        // content.
        layoutParams.width = ThreeDayConfig.threeDayItemWidth.toInt()
        layoutParams.height = ThreeDayConfig.three_day_week_solar_lunar_height

        val triple = itemData.triple
        // The date is required; a TripleModel with a null first element throws here.
        val dateTime = triple.first!!

        val tvWeekDay: TextView = holder.getView(R.id.weekDay)
        val tvGregorian: TextView = holder.getView(R.id.tvGregorian)
        val tvLunar: TextView = holder.getView(R.id.tvLunar)

        val calendarData = CalendarUtil.getCalendarDate(dateTime.toLocalDate())
        // Lunar text is set only when shown; a hidden view keeps whatever text it had before.
        if (CalendarManager.showLunar()) {
            tvLunar.visibility = View.VISIBLE
            tvLunar.text = calendarData.lunar.lunarOnDrawStr 
        }else{
            tvLunar.visibility = View.GONE
        }
        tvGregorian.text = "${dateTime.toLocalDate().dayOfMonth}"
        tvWeekDay.text = getWeekDay(dateTime)

        // 公历使用数字字体
        tvGregorian.typeface = font

        // 获取当前日期
        val currentDate = DateTime.now(CalendarManager.TIME_ZONE)
        // Compares year and day of year, so the same calendar day matches at any time of day.
        if (dateTime.dayOfYear == currentDate.dayOfYear && dateTime.year == currentDate.year) {
            tvGregorian.background = AppContext.getDrawable(R.drawable.bg_solid_ring_brand_6)
            tvGregorian.setTextColor(AppContext.getColor(R.color.white))
            tvLunar.setTextColor(AppContext.getColor(R.color.color_brand_6))
            tvWeekDay.setTextColor(AppContext.getColor(R.color.color_brand_6))
            tvLunar.typeface = Typeface.DEFAULT_BOLD
            tvWeekDay.typeface = Typeface.DEFAULT_BOLD
        } else {
            // Every property set in the today branch is reset here, so a recycled holder does not
            // keep the highlight.
            tvGregorian.background = null
            tvWeekDay.setTextColor(AppContext.getColor(R.color.color_text_3))
            tvGregorian.setTextColor(AppContext.getColor(R.color.color_text_5))
            tvLunar.setTextColor(AppContext.getColor(R.color.color_text_2))
            tvLunar.typeface = Typeface.DEFAULT
            tvWeekDay.typeface = Typeface.DEFAULT
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View = inflate(R.layout.three_day_rv_top_item, parent)
}
