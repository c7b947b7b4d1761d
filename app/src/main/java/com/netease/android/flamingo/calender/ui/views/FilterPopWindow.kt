/*
 * A drop-down popup for filtering meeting rooms by capacity and instruments. initPopupWindow must
 * run first: it stores the option lists and current selections, sizes the window and builds the
 * MeetingFilterLayout content. showAsDropDown then records the title text and arrow, highlights
 * them, slides the layout in and rotates the arrow open. The popup is dismissed when an option is
 * confirmed (after the caller's callback gets the chosen codes) or when the shadow is tapped. The
 * shared dismiss listener restores the title and arrow and plays the slide-out animation.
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
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.views.MeetingFilterLayout
import com.netease.android.flamingo.resource.tool.tintSvg
import org.joda.time.LocalDate

@SuppressLint("StaticFieldLeak")
class FilterPopWindow: PopupWindow() {

    /**
     * Title text and arrow are null until showAsDropDown sets them, so viewChange and the dismiss
     * listener do nothing to them before the first show.
     */
    var tv: TextView?=null
    var ivRow: ImageView?=null
    private lateinit var meetingFilterLayout: MeetingFilterLayout

    private lateinit var context: Context
    private var mLocalDate: LocalDate? = null

    // 选择的会议室容量
    private lateinit var capacitySelectCode: String

    // 选择的会议器械
    private lateinit var instrumentCodeSelectList: List<String>

    // 会议室容量列表
    private lateinit var capacityList: List<Capacity>

    // 会议室器械列表
    private lateinit var instruments: List<Instrument>

    fun initPopupWindow(
        context: Context,
        localDate: LocalDate,
        capacityList: List<Capacity>,
        instruments: List<Instrument>,
        capacitySelectCode: String,
        instrumentCodeSelectList: List<String>,
        action: (capacityCode: String, instrumentCodeList: List<String>) -> Unit
    ) {
        this.context = context
        this.mLocalDate = localDate
        this.capacityList = capacityList
        this.instruments = instruments
        this.capacitySelectCode = capacitySelectCode
        this.instrumentCodeSelectList = instrumentCodeSelectList

        // The window spans the full screen width.
        width = AppContext.screenWidth()
        height = (-30f).dp2px()
        animationStyle=0
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true

        // Built last because it reads the lists and selections assigned above.
        initContentView(action)
    }

    private fun initContentView(optionCallback: (capacityCode: String, instrumentCodeList: List<String>) -> Unit) {
        meetingFilterLayout = MeetingFilterLayout(context)
        meetingFilterLayout.setData(
            capacityList, instruments, capacitySelectCode, instrumentCodeSelectList
        )
        meetingFilterLayout.setMeetingOptionListener(object : MeetingFilterLayout.MeetingOptionListener {
            override fun optionChoose(capacityCode: String, instrumentCodeList: List<String>) {
                // The callback gets the chosen codes before the popup closes, so the dismiss
                // listener runs after it.
                optionCallback.invoke(capacityCode, instrumentCodeList)
                dismiss()
            }
        })
        contentView = meetingFilterLayout

        // 遮罩层关闭筛选框
        meetingFilterLayout.getShadowView().setOnClickListener {
            dismiss()
        }

        // 增加关闭弹窗执行关闭动画的监听
        setOnDismissListener {
            viewChange(false)
            // The exit animation only plays once showAsDropDown has stored an arrow. It slides the
            // layout up by 605dp over 300 ms, the reverse of the 200 ms entry slide.
            ivRow?.let {
                it.rotateClose()
                val exitAnimation = TranslateAnimation(0f,0f,0f,-605.dp2px().toFloat())
                exitAnimation.duration=300
                exitAnimation.interpolator= LinearInterpolator()
                meetingFilterLayout.startAnimation(exitAnimation)
            }
        }
    }


    fun showAsDropDown(anchor: View?,ivRow: ImageView,tv:TextView) {
        this.ivRow = ivRow
        this.tv = tv
        viewChange(true)
        // On API 24 only, the height is set to the space below the anchor. For example, with a
        // 2000 px screen and the anchor's visible bottom at 300 px, the height is 1700 px. The
        // anchor must be non-null here or the !! throws.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val location = Rect()
            anchor!!.getGlobalVisibleRect(location)
            height =
                anchor.resources.displayMetrics.heightPixels - location.bottom
        }
        // Calls PopupWindow's single-argument overload, not this method.
        showAsDropDown(anchor)
        val entryAnimation = TranslateAnimation(0f,0f,-605.dp2px().toFloat(),0f)
        entryAnimation.duration=200
        entryAnimation.interpolator=LinearInterpolator()
        meetingFilterLayout.startAnimation(entryAnimation)
        ivRow.rotateOpen()
    }

    /**
     * When open, the title and arrow are tinted with the brand colour. When closed, the title
     * returns to the secondary text colour and the arrow to its untinted drawable.
     */
    private fun viewChange(isOpen:Boolean){
        val resRow = R.drawable.gonggong_daohangxiala_20
        if (isOpen){
            tv?.apply {
                setTextColor(getColor(R.color.color_brand_6))
            }
            val color = resRow.tintSvg(R.color.color_brand_6)
            ivRow?.setImageDrawable(color)
        }else{
            tv?.apply {
                setTextColor(getColor(R.color.color_text_4))
            }
            ivRow?.setImageResource(resRow)
        }
    }
}
