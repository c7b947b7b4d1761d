/*
 * Scrolls the activity's NestedScrollView so that the time divider's top edge is at the top. Both
 * views are looked up through the listener's activity when the runnable runs, not when it is
 * created.
 */
package com.netease.android.flamingo.calender.ui.create

import android.view.View
import androidx.core.widget.NestedScrollView
import com.netease.android.flamingo.calender.R

class ScrollToDividerRunnable(private val listener: InviteeFocusListener) : Runnable {
    override fun run() {
        val scroller = listener.activity.findViewById<NestedScrollView>(R.id.scroller)
        val dividerTime = listener.activity.findViewById<View>(R.id.divider_time)
        scroller.scrollTo(0, dividerTime.top)
    }

}
