package com.netease.android.core.views.tablayout.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.views.tablayout.widget.MsgView

object UnreadMsgUtils {

    /**
     * Shows the badge. A count of 0 or less is a small dot without text; above 99 it reads "99+".
     */
    @JvmStatic
    fun show(msgView: MsgView?, num: Int) {
        msgView ?: return
        val lp = msgView.layoutParams
        val dm = msgView.resources.displayMetrics
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm).toInt()
        msgView.visibility = View.VISIBLE
        if (num <= 0) {
            msgView.text = ""
            msgView.setPadding(0, 0, 0, 0)
            lp?.width = dp(8f)
            lp?.height = dp(8f)
        } else {
            msgView.text = if (num > 99) "99+" else num.toString()
            msgView.setPadding(dp(4f), 0, dp(4f), 0)
            lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.height = dp(16f)
        }
        lp?.let { msgView.layoutParams = it }
    }
}
