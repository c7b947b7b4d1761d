/*
 * A full-width drop-down popup lets the user pick one of three mail filters (all, received, sent)
 * and reports the choice through a single listener. initPopupWindow must run first, because it
 * sizes the window and inflates the views that every other method uses. showAsDropDown then opens
 * the popup under an anchor and rotates an indicator view open; any dismissal rotates it closed.
 * Tapping an option stores it as the current type, notifies the listener, highlights only that
 * option, and closes the popup.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.flamingo.mail.R

class TopReceiveAndSentSwitcherPopupWindow : PopupWindow() {
    enum class RandSType {
        ALL,
        RECEIVE,
        SENT
    }

    /**
     * Null until the first showAsDropDown call, so rotations before then are skipped.
     */
    private var indicatorView: View? = null
    /**
     * Kept so that translationY can be reset after the window is shown.
     */
    private var mContentView: View? = null
    private var rbReceive: TextView? = null
    private var rbSent: TextView? = null
    private var rbReceiveSent: TextView? = null

    /**
     * 当前类型
     */
    private var currentType = RandSType.ALL

    /**
     * 选中后的监听
     */
    private var onItemCheck: ((RandSType) -> Unit)? = null

    /**
     * 修复androidN的Bug
     */
    private fun fixApi24Height(anchor: View?) {
        // Only on API 24 with a non-null anchor, the height becomes the screen height minus the
        // bottom of the anchor's visible rect; for example, a 2000 px screen and an anchor ending
        // at 300 px give 1700 px instead of MATCH_PARENT.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N && anchor != null) {
            val outRect = Rect()
            anchor.getGlobalVisibleRect(outRect)
            height =
                anchor.resources.displayMetrics.heightPixels - outRect.bottom
        }
    }

    private fun initContentView(context: Context) {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.mail_dialog_top_window_receiver_sent, null, false).apply {
                // Tapping the holder area closes the popup without changing the selection.
                findViewById<View>(R.id.mail_navigation_holder).setOnClickListener {
                    dismiss()
                }
                rbReceive = findViewById(R.id.rb_receive)
                rbSent = findViewById(R.id.rb_sent)
                rbReceiveSent = findViewById(R.id.rb_receive_sent)
                rbReceive?.setOnClickListener {
                    update(RandSType.RECEIVE)
                }
                rbSent?.setOnClickListener {
                    update(RandSType.SENT)
                }
                rbReceiveSent?.setOnClickListener {
                    update(RandSType.ALL)
                }
            }
        mContentView = inflate
        contentView = inflate
        // Runs on every dismissal (a choice, a holder tap or an outside touch), so the indicator
        // always returns to its closed rotation.
        setOnDismissListener {
            indicatorView?.rotateClose()
        }
    }

    private fun playShowAnimation() {
        indicatorView?.rotateOpen()
        // The content is moved back to translationY 0 only 300 ms after the indicator starts
        // rotating.
        UIThreadHelper.postDelayed({
            mContentView?.translationY = 0f
        }, 300)
    }

    /**
     * The indicator is stored before showing so that the dismiss listener can rotate it; the
     * height fix must come before the show so the window opens at that height.
     */
    fun showAsDropDown(anchor: View?, indicatorView: View) {
        this.indicatorView = indicatorView
        fixApi24Height(anchor)
        showAsDropDown(anchor)
        playShowAnimation()
    }

    private fun update(type: RandSType) {
        currentType = type
        // The listener fires before restyling, and also when the same type is picked again.
        onItemCheck?.invoke(type)
        when (type) {
            RandSType.RECEIVE -> {
                rbReceive?.setTextColor(AppContext.getColor(R.color.color_brand_5))
                rbReceive?.setBackgroundResource(R.drawable.common_bg_round_rectangle_brand2)
                rbSent?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
                rbReceiveSent?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbReceiveSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
            }

            RandSType.SENT -> {
                rbSent?.setTextColor(AppContext.getColor(R.color.color_brand_5))
                rbSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_brand2)
                rbReceiveSent?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbReceiveSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
                rbReceive?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbReceive?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
            }

            else -> {
                rbReceiveSent?.setTextColor(AppContext.getColor(R.color.color_brand_5))
                rbReceiveSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_brand2)
                rbReceive?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbReceive?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
                rbSent?.setTextColor(AppContext.getColor(R.color.color_text_5))
                rbSent?.setBackgroundResource(R.drawable.common_bg_round_rectangle_fill2)
            }
        }
        // Dismissing here triggers the dismiss listener and closes the indicator.
        dismiss()
    }

    /**
     * Must run before showAsDropDown, since it installs the content view; focus is enabled so that
     * the options can receive taps.
     */
    fun initPopupWindow(context: Context) {
        width = AppContext.screenWidth(context)
        isOutsideTouchable = true  //点击外部消失
        isFocusable = true  //设置此参数获得焦点，否则无法点击
        isTouchable = true //设置PopupWindow可触摸
        animationStyle = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true  //点击外部消失
        isFocusable = true  //设置此参数获得焦点，否则无法点击
        isTouchable = true //设置PopupWindow可触摸
        animationStyle = 0
        initContentView(context)
    }

    /**
     * Returns ALL until the user picks an option.
     */
    fun fetchCurrentType() = currentType

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnItemCheckListener(onItemCheck: (RandSType) -> Unit) {
        this.onItemCheck = onItemCheck
    }

}
