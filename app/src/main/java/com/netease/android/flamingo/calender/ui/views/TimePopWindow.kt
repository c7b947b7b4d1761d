/*
 * Shows a MeetingTimeLayout as a drop-down popup below an anchor and slides it in and out with
 * translate animations. While the popup is open, it also tints an optional title TextView and
 * arrow ImageView. initPopupWindow must be called first, because it sets the lateinit context,
 * date and layout that every other method uses. Date-change events from the layout are forwarded
 * to the caller's action. CLICK and CLICK_PAGE events also dismiss the popup, and the dismiss
 * listener then restores the title and arrow.
 */
package com.netease.android.flamingo.calender.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.views.MeetingTimeLayout
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.resource.tool.tintSvg
import org.joda.time.LocalDate

@SuppressLint("StaticFieldLeak")
class TimePopWindow : PopupWindow() {

    /**
     * 上下文
     */
    private lateinit var context: Context

    /**
     * 日历检索View
     */
    private lateinit var meetingTimeLayout: MeetingTimeLayout

    /**
     * 设置当前时间
     */
    private lateinit var mLocalDate: LocalDate

    /**
     * Arrow icon passed to showAsDropDown. It is rotated open on show and closed on dismiss, and
     * is left alone when null.
     */
    var ivRow: ImageView? = null
    var tv: TextView? = null


    /**
     * Builds the layout with the initial date and wires its callbacks. Events other than CLICK and
     * CLICK_PAGE reach action but keep the popup open, and tapping the shadow view dismisses it.
     */
    private fun initContentView(action: (DateChangeBehavior, LocalDate) -> Unit) {
        meetingTimeLayout = MeetingTimeLayout(context) { behavior, localDate ->
            action.invoke(behavior, localDate)
            if (behavior == DateChangeBehavior.CLICK || behavior == DateChangeBehavior.CLICK_PAGE) {
                dismiss()
            }
        }
        meetingTimeLayout.setInitializeDate(mLocalDate)
        meetingTimeLayout.updateWeekSelectUi(mLocalDate)
        contentView = meetingTimeLayout
        meetingTimeLayout.getShadowView().setOnClickListener { dismiss() }
        // Runs on every dismiss, whatever triggered it. It restores the title colour and, only
        // when an arrow was given, rotates the arrow closed and slides the layout up by 605dp over
        // 300 ms.
        setOnDismissListener {
            viewChange(false)
            ivRow?.let {
                it.rotateClose()
                val animation =
                    TranslateAnimation(0f, 0f, 0f, (-605.dp2px()).toFloat())
                animation.duration = 300L
                animation.interpolator = LinearInterpolator()
                meetingTimeLayout.startAnimation(animation)
            }
        }
    }


    fun setTimeTitle(mmDD: String) {
        meetingTimeLayout.setTimeTitle(mmDD)
    }

    fun goneTimeTitle(){
        meetingTimeLayout.goneTimeTitle()
    }

    /**
     * Must run before any other method, or the lateinit fields throw. Width becomes the given
     * screen width, and the popup is focusable and outside-touchable so a touch outside it
     * dismisses it.
     */
    fun initPopupWindow(
        context: Context,
        localDate: LocalDate,
        screenWidth: Int,
        action: (DateChangeBehavior, LocalDate) -> Unit
    ) {
        this.context = context
        mLocalDate = localDate
        width = screenWidth
        height = (-30f).dp2px()
        animationStyle = 0
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        // 初始化 contentView
        initContentView(action)
    }

    /**
     * Stores the title and arrow views so that the dismiss listener can reset them later. It then
     * tints them, shows the popup, and slides the layout down from 605dp above over 200 ms.
     */
    fun showAsDropDown(anchor: View?, ivRow: ImageView?, tv: TextView?) {
        this.ivRow = ivRow
        this.tv = tv
        viewChange(true)
        // On API 24 only, height is set to the screen height minus the anchor's visible bottom
        // edge, e.g. 2340 − 300 = 2040 px. The anchor must be non-null on that path or the !!
        // throws.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor!!.getGlobalVisibleRect(rect)
            height = anchor.resources.displayMetrics.heightPixels - (rect.bottom)
        }
        showAsDropDown(anchor)
        val animation =
            TranslateAnimation(0f, 0f, (-605.dp2px()).toFloat(), 0f)
        animation.duration = 200L
        animation.interpolator = LinearInterpolator()
        meetingTimeLayout.startAnimation(animation)
        ivRow?.let {
            it.rotateOpen()

        }
    }

    /**
     * Switches the title text and arrow between the brand colour with a tinted icon (open) and
     * text_4 grey with the untinted icon (closed). With no title view nothing changes, even if an
     * arrow was given.
     */
    private fun viewChange(show:Boolean) {
        tv ?: return
        if (show) {
            tv?.setTextColor(getColor(R.color.color_brand_6))
            ivRow?.setImageDrawable(R.drawable.gonggong_daohangxiala_20.tintSvg(R.color.color_brand_6))
        } else {
            tv?.setTextColor(getColor(R.color.color_text_4))
            ivRow?.setImageResource(R.drawable.gonggong_daohangxiala_20)

        }
    }

    /**
     * Forwards to the layout, so initPopupWindow must have run first.
     */
    fun updateWeekSelectUi(localDate: LocalDate) {
        meetingTimeLayout.updateWeekSelectUi(localDate)
    }

}
