/*
 * Shows a full-width dropdown popup with a list of meeting addresses, built on
 * MeetingLocationLayout, that reports the chosen address to a callback. initPopupWindow must run
 * before showAsDropDown, because it fills the lateinit context, list and layout that showing and
 * animating rely on. showAsDropDown stores the arrow image and label, highlights them, slides the
 * list down from above and rotates the arrow open. Any dismissal runs the same listener, which
 * restores the label and arrow and starts the reverse slide.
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
import com.netease.android.flamingo.calender.views.MeetingLocationLayout
import com.netease.android.flamingo.resource.tool.tintSvg

@SuppressLint("StaticFieldLeak")
class LocationPopWindow : PopupWindow() {

    private lateinit var context: Context
    private lateinit var locationLayout: MeetingLocationLayout
    private lateinit var addressList: List<String>
    /**
     * Passed with the list to setData; null is allowed and is forwarded unchanged.
     */
    private var addressName: String? = ""
    /**
     * ivRow and tv are only assigned by showAsDropDown, so until then viewChange and the dismiss
     * listener skip them through the null checks.
     */
    var ivRow: ImageView? = null
    var tv: TextView? = null

    /**
     * Needs context and addressList already set, since both are lateinit and read here;
     * initPopupWindow assigns them first.
     */
    private fun initContentView(action: ((String) -> Unit)) {
        locationLayout = MeetingLocationLayout(context)
        locationLayout.setData(addressList, addressName)
        locationLayout.setLocationChooseListener(object : MeetingLocationLayout.MeetingLocationChooseListener {
            override fun locationChoose(location: String) {
                action.invoke(location)
                dismiss()
            }
        })
        contentView = locationLayout
        // Tapping the shadow area closes the popup without calling the callback.
        locationLayout.shadowView?.setOnClickListener { dismiss() }

        // Runs for every way the popup closes: a chosen location, a shadow tap, an outside touch
        // or back.
        setOnDismissListener {
            viewChange(false)
            if (ivRow != null) {
                ivRow?.rotateClose()
                // Slides the list 605 dp upward over 300 ms, mirroring the 200 ms downward slide
                // in showAsDropDown.
                val translateAnimation = TranslateAnimation(0F, 0F, 0F, -605.dp2px().toFloat())
                translateAnimation.duration = 300
                translateAnimation.interpolator = LinearInterpolator()
                locationLayout.startAnimation(translateAnimation)
            }
        }
    }

    /**
     * true paints the label and a tinted arrow in the brand colour; false restores text colour 4
     * and the untinted arrow drawable.
     */
    private fun viewChange(show: Boolean) {
        if (show) {
            tv?.setTextColor(getColor(R.color.color_brand_6))
            val src = R.drawable.gonggong_daohangxiala_20.tintSvg(R.color.color_brand_6)
            ivRow?.setImageDrawable(src)
        } else {
            tv?.setTextColor(getColor(R.color.color_text_4))
            ivRow?.setImageResource(R.drawable.gonggong_daohangxiala_20)

        }
    }

    fun initPopupWindow(context: Context, addressList: List<String>, addressName: String?, action: (String) -> Unit) {
        this.context = context
        this.addressList = addressList
        this.addressName = addressName
        width = AppContext.screenWidth()
        height = (-30f).dp2px()
        animationStyle = 0

        // Outside-touchable plus focusable lets touches outside the popup and the back key dismiss
        // it.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        initContentView(action)
    }

    fun showAsDropDown(anchor: View?, ivRow: ImageView, tv: TextView) {
        this.ivRow = ivRow
        this.tv = tv
        viewChange(true)
        // Only on API 24 exactly, the height becomes the space below the anchor's visible bottom,
        // for example a 2000 px screen and an anchor bottom at 300 give 1700; the anchor must be
        // non-null on this path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor!!.getGlobalVisibleRect(rect)
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        showAsDropDown(anchor)

        val translateAnimation = TranslateAnimation(0F, 0F, -605.dp2px().toFloat(), 0F)
        translateAnimation.duration = 200
        translateAnimation.interpolator = LinearInterpolator()
        locationLayout.startAnimation(translateAnimation)

        ivRow.rotateOpen()
    }
}
