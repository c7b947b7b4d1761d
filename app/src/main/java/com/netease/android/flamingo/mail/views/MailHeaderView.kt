/*
 * Wraps a single StrangerMarkView in a vertical LinearLayout and decides whether it is shown. The
 * card is hidden whenever SettingHelper.isAggregated() is true. Otherwise callers' flags and the
 * sender list decide. Callers feed data through setStrangerData and toggle the card through
 * showStrangerView.
 */
package com.netease.android.flamingo.mail.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.model.MailAddress

class MailHeaderView : LinearLayout {

    private lateinit var strangerMarkView: StrangerMarkView

    /**
     * This is the only constructor that assigns the lateinit strangerMarkView, and every method
     * below reads that field.
     */
    constructor(
        context: Context,
        jumpStrangerListAct: (List<MailAddress>) -> Unit,
        clickPriorityAct: (PriorityInfo) -> Unit
    ) : super(context) {
        orientation = VERTICAL
        strangerMarkView = StrangerMarkView(context, jumpStrangerListAct, clickPriorityAct)

        addView(strangerMarkView)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns 0 unless the card is VISIBLE, so INVISIBLE also counts as 0. measuredHeight is only
     * meaningful after a measure pass.
     */
    fun getViewHeight(): Int {
        return if (strangerMarkView.visibility == View.VISIBLE) strangerMarkView.measuredHeight  else 0
    }

    fun initMarkViewVisible() {
        strangerMarkView.initVisibleView()
        if (!SettingHelper.isAggregated()) {
            strangerMarkView.visibility = VISIBLE
        } else {
            strangerMarkView.visibility = GONE
        }
    }

    fun setStrangerData(list: List<MailAddress>, canShowFilter: Boolean) {
        // The card is hidden if any one of these holds: no senders, filter disallowed, or
        // aggregated mode.
        if (list.isEmpty() || !canShowFilter || SettingHelper.isAggregated()){
            strangerMarkView.visibility = GONE
        }else{
            strangerMarkView.visibility = VISIBLE
        }
        // The list is passed on even while the card is hidden, so the card's click targets stay
        // current. The card also sets its own root visibility from emptiness.
        strangerMarkView.setStrangerData(list)
    }

    /**
     * 外部调用来显示隐藏
     */
    fun showStrangerView(show: Boolean, canShowFilter: Boolean) {
        // show = true is not enough on its own: the filter must be allowed and aggregated mode
        // must be off.
        if (!canShowFilter || SettingHelper.isAggregated() || !show){
            strangerMarkView.visibility = GONE
        }else{
            strangerMarkView.visibility = VISIBLE
        }
    }

}
