/*
 * Lets the user pick a start date and an end date with one shared wheel picker, and returns both
 * as epoch milliseconds. A caller launches it through start with optional initial values; onCreate
 * reads them, falling back to now, then builds the picker and fills both labels. Tapping the left
 * or right block switches which bound isStartTimeChecked selects and moves the wheel to that
 * value. Every wheel change writes into the selected bound and recolours both labels. Submit
 * returns RESULT_OK with both extras unless start is after end.
 */
package com.netease.android.flamingo.customer.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum
import com.netease.android.flamingo.customer.R
import com.netease.android.flamingo.customer.databinding.CustomerActDatePickBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DatePickActivity : BaseViewBindingActivity<CustomerActDatePickBinding>(), View.OnClickListener {

    /**
     * Built once in initTimePick; it stays null if the builder returns null, so later calls go
     * through ?.
     */
    private var mTimePicker: TimePicker? = null

    /**
     * Both bounds hold epoch milliseconds; onCreate replaces these zeros with the intent extras or
     * the current time.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var calendar: Calendar? = null

    /**
     * Chooses which bound the shared picker edits: true means startTime (left block), false means
     * endTime (right block).
     */
    private var isStartTimeChecked = true
    /**
     * Labels wheel items by type code: 32 uses the full date format, 3 uses the day-only format, 8
     * and 16 print the raw number, and any other type falls back to the default formatter.
     */
    private val timeFormatter: TimePicker.DefaultFormatter = object : TimePicker.DefaultFormatter() {
        override fun format(picker: TimePicker, type: Int, position: Int, value: Long): CharSequence {
            if (type == 32) {
                return mDateFormat.format(value)
            } else if (type == 3) {
                return mDateFormat2.format(value)
            } else if (type == 8 || type == 16) {
                return value.toString()
            }
            return super.format(picker, type, position, value)
        }
    }

    /**
     * Applied to each picker view, giving it the two text colours color_text_4 and color_text_3;
     * the second lambda argument is ignored.
     */
    private val interceptor: BasePicker.Interceptor = BasePicker.Interceptor { pickerView, _ ->
        pickerView.setColor(
            AppContext.getColor(
                R.color.color_text_4
            ),
            AppContext.getColor(
                R.color.color_text_3
            )
        )
    }

    /**
     * Full date pattern for the picker: abbreviated month, day and year in English locales,
     * otherwise year, month and day with Chinese unit suffixes; both patterns use the app locale.
     */
    val mDateFormat: SimpleDateFormat = if (LanguageUtils.isEnglishLocal()) {
        SimpleDateFormat("MMM d,yyyy", LanguageUtils.getAppLocale())
    } else {
        SimpleDateFormat("yyyy年MM月dd日", LanguageUtils.getAppLocale())
    }
    /**
     * Day-of-month pattern, used only for type 3 items.
     */
    val mDateFormat2: SimpleDateFormat = if (LanguageUtils.isEnglishLocal()) {
        SimpleDateFormat("d", LanguageUtils.getAppLocale())
    } else {
        SimpleDateFormat("dd日", LanguageUtils.getAppLocale())
    }

    /**
     * Writes the chosen date into the bound being edited, then colours the labels. The other bound
     * turns neutral. The edited bound turns error red when startTime >= endTime and brand colour
     * otherwise. Example: with start 5000 and end 8000, the user moves end to 4000; endTime
     * becomes 4000, 5000 >= 4000, so the end label turns red and shows the new date.
     */
    private val timeSelectListener = TimePicker.OnTimeSelectListener { picker, date ->
        if (isStartTimeChecked) {
            startTime = date.time
        } else {
            endTime = date.time
        }

        if (!isStartTimeChecked) {
            binding.startTime.setTextColor(
                AppContext.getColor(R.color.color_text_5)
            )
            if (startTime >= endTime) {
                binding.endTime.setTextColor(
                    AppContext.getColor(R.color.color_error_6)
                )
            } else binding.endTime.setTextColor(
                AppContext.getColor(R.color.color_brand_6)
            )
            updateTime(date, binding.endTime)
        } else {
            binding.endTime.setTextColor(
                AppContext.getColor(R.color.color_text_5)
            )
            if (startTime >= endTime) {
                binding.startTime.setTextColor(
                    AppContext.getColor(R.color.color_error_6)
                )
            } else binding.startTime.setTextColor(
                AppContext.getColor(R.color.color_brand_6)
            )
            updateTime(date, binding.startTime)
        }
    }

    /**
     * Creates the picker, selects whichever bound is currently checked and adds the picker's view
     * into timeView; because it reads startTime and endTime, onCreate must set them first.
     */
    private fun initTimePick() {
        val builder = TimePicker.Builder(this, 3, null)
            .setContainsEndDate(false)
            .setOnTimeSelectChangeListener(timeSelectListener)
            .setInterceptor(interceptor)
            .setFormatter(timeFormatter)
            .setCheckedPosEnum(CheckedPosEnum.CENTER)
            .setCheckedItemRes(
                AppContext.getDrawable(
                    R.drawable.common_bg_round_8_fill2
                )
            )

        mTimePicker = builder.create()
        if (mTimePicker != null) {
            mTimePicker!!.setSelectedDate(
                if (isStartTimeChecked) {
                    startTime
                } else {
                    endTime
                }
            )
            binding.timeView.addView(mTimePicker!!.view())
        }
    }

    /**
     * Gives the start block 4dp of left padding and the end block 10dp, then centres both labels
     * by editing their existing LinearLayout params in place.
     */
    private fun initParam() {
        binding.llLeftTime.setPadding(
            DensityUtils.dip2px(
                AppContext.application,
                4F
            ), 0, 0, 0
        )

        binding.llRightTime.setPadding(
            DensityUtils.dip2px(
                AppContext.application,
                10F
            ), 0, 0, 0
        )

        var param = binding.startTime.layoutParams as LinearLayout.LayoutParams
        param.gravity = Gravity.CENTER
        param = binding.endTime.layoutParams as LinearLayout.LayoutParams
        param.gravity = Gravity.CENTER
    }

    /**
     * Shows the checked bound's label in the brand colour and dims the other; called after each
     * switch and once in onCreate.
     */
    private fun updateTimeView() {
        if (isStartTimeChecked) {
            binding.startTime.setTextColor(
                AppContext.getColor(R.color.color_brand_6)
            )
            binding.endTime.setTextColor(
                AppContext.getColor(R.color.color_text_5)
            )
        } else {
            binding.endTime.setTextColor(
                AppContext.getColor(R.color.color_brand_6)
            )
            binding.startTime.setTextColor(
                AppContext.getColor(R.color.color_text_5)
            )
        }
    }

    /**
     * Replaces the default exit animation with activity_silent for the screen coming back and
     * activity_close for this one.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_silent,
            R.anim.activity_close
        )
    }

    /**
     * Handles the four clicks registered in onCreate by comparing the clicked view's identity with
     * the bound views.
     */
    override fun onClick(v: View) {
        if (v === binding.navigation) {
            finish()
        } else if (v === binding.llLeftTime) {
            // The wheel moves to the stored value before the recolour, so the next wheel change
            // edits the newly chosen bound.
            isStartTimeChecked = true
            setCurrentTime(startTime)
            updateTimeView()
        } else if (v === binding.llRightTime) {
            isStartTimeChecked = false
            setCurrentTime(endTime)
            updateTimeView()
        } else if (v === binding.btnSubmit) {
            // Only a start strictly after the end is refused; equal times are accepted and
            // returned.
            if (startTime > endTime) {
                toastFailure(
                    resources
                        .getString(R.string.common__create_choose_time)
                )
                return
            }
            // The result uses the same keys that start uses to pass the bounds in, so a caller can
            // hand them straight back on the next launch.
            val intent = Intent()
            intent.putExtra(
                Companion.EXTRA_START_TIME,
                startTime
            )
            intent.putExtra(
                Companion.EXTRA_END_TIME,
                endTime
            )

            setResult(
                RESULT_OK,
                intent
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(
            R.color.color_fill_2
        )
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)

        // A missing extra falls back to the current time; this is how a null argument to start
        // reaches this screen.
        startTime = intent.getLongExtra(
            EXTRA_START_TIME,
            System.currentTimeMillis()
        )
        endTime = intent.getLongExtra(
            EXTRA_END_TIME,
            System.currentTimeMillis()
        )


        binding.btnSubmit.setOnClickListener(this)
        binding.navigation.setOnClickListener(this)
        binding.llLeftTime.setOnClickListener(this)
        binding.llRightTime.setOnClickListener(this)

        val typeFace = Typeface.createFromAsset(
            resources.assets, "fonts/LX-numbers-Regular.otf"
        )
        binding.startTime.typeface = typeFace
        binding.endTime.typeface = typeFace

        calendar = Calendar.getInstance()
        // The picker is built only after both bounds are read, because it selects the checked one.
        initTimePick()
        initParam()
        updateTimeView()

        updateTime(
            Date(startTime),
            binding.startTime
        )
        updateTime(
            Date(endTime),
            binding.endTime
        )
    }

    override fun initViewBinding(): CustomerActDatePickBinding = CustomerActDatePickBinding.inflate(layoutInflater)

    /**
     * Moves the wheel without changing the stored bounds; it does nothing if the picker was never
     * created.
     */
    private fun setCurrentTime(timeStamp: Long) {
        mTimePicker?.setSelectedDate(timeStamp)
    }

    /**
     * The pattern passed here is fixed, while the picker's own formats switch with the locale.
     */
    private fun updateTime(date: Date, textView: TextView) {
        textView.text = TimeFormatter.simpleDateFormatNoYear(
            date.time,
            "yyyy年MM月dd日"
        )
    }

    companion object {
        /**
         * Request code that start passes to startActivityForResult; callers match the result
         * against it.
         */
        const val EXTRA_REQUEST_CODE = 1001

        const val EXTRA_START_TIME = "extra|start_time"
        const val EXTRA_END_TIME = "extra|end_time"

        /**
         * Does nothing when context is null. A null bound is left out of the intent so onCreate
         * defaults it to now, and the result comes back to the context's onActivityResult under
         * EXTRA_REQUEST_CODE.
         */
        fun start(context: Activity?, startTime: Long? = null, endTime: Long? = null) {
            context?.apply {
                val intent = Intent(
                    this,
                    DatePickActivity::class.java
                )
                if (startTime != null) {
                    intent.putExtra(
                        EXTRA_START_TIME,
                        startTime
                    )
                }
                if (endTime != null) {
                    intent.putExtra(
                        EXTRA_END_TIME,
                        endTime
                    )
                }
                startActivityForResult(
                    intent,
                    EXTRA_REQUEST_CODE
                )
            }
        }
    }
}
