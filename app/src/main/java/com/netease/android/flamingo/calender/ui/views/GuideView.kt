/*
 * Shows a one-time guide bubble next to a view and closes it after five seconds. showCreateAction
 * checks and sets a persisted CalendarKV flag, builds a ThreeGuideView bubble, wraps it in a
 * CustomDialog placed relative to the given view, and shows it. The dialog is kept in one static
 * field, so cancel can close it from anywhere and a later show replaces the reference.
 */
package com.netease.android.flamingo.calender.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.common.dialog.bubble.BubbleLayout
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position

object GuideView {
    @SuppressLint("StaticFieldLeak")
    private var customDialog: CustomDialog? = null

    /**
     * Can be called when nothing is showing. The reference is cleared either way.
     */
    fun cancel() {
        customDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        customDialog = null
    }

    class ThreeGuideView : BubbleLayout {

        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        init {
            // The guide is a centred 14sp white text on its own background, placed inside the
            // bubble.
            val guideView = TextView(getContext()).apply {
                text = context.getString(R.string.calendar__s_three_guide_titlle)
                textSize = 14f
                setTextColor(getColor(R.color.white))
                gravity = Gravity.CENTER
                background = AppContext.getDrawable(R.drawable.three_day_bg_guide)
            }
            setBubbleColor(AppContext.getColor(R.color.color_black_80))
            // The pointer ("look") is 5dp long and 13dp wide, and the corner radius is 6dp; all
            // are converted to px.
            setLookLength(DensityUtils.dip2px(getContext(), 5f))
            setLookWidth(DensityUtils.dip2px(getContext(), 13f))
            setBubbleRadius(DensityUtils.dip2px(getContext(), 6f))

            addView(guideView)
        }

    }

    fun showCreateAction(it: View) {
        UIThreadHelper.post {
            // 引导只展示一次，5秒后自动关闭
            if (!CalendarKV.KV_CALENDAR_THREE_GUIDE_VIEW.get()) {
                // The flag is written before the dialog is built. Posted runnables run in order on
                // the UI thread, so any later call finds it true and shows nothing.
                CalendarKV.KV_CALENDAR_THREE_GUIDE_VIEW.putSafely(true)
                val guideView = ThreeGuideView(it.context)
                customDialog = CustomDialog(it.context)
                    .setTransParentBackground()
                    .setBubbleLayout(guideView)
                    .setThroughEvent(false, true)
                    .setPosition(Position.UP_AND_DOWN)
                customDialog?.setClickedView(it)
                customDialog?.show()
                // The delayed cancel closes whatever dialog customDialog holds when it fires.
                UIThreadHelper.postDelayed({
                    cancel()
                }, 5000L)
            }
        }
    }
}
