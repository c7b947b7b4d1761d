/*
 * Watches global layout passes and treats the window as covered by a soft keyboard when more than
 * a third of the window height lies outside the visible display frame. On each such pass it shows
 * the height difference as a message and calls the registered listener.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.core.util.windowHeight

class SoftKeyLayoutListener(private val activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * With a null activity or window the rectangle stays zero, so the visible height is 0 and the
     * whole window counts as hidden.
     */
    private fun fetchCurrentVisibleHeight(): Int {
        val r = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    override fun onGlobalLayout() {
        val differ = windowHeight() - fetchCurrentVisibleHeight()
        // For example, a window of 1800 with 1000 visible gives 800 > 600, so the listener fires;
        // this repeats on every layout pass while it stays covered.
        if (differ > windowHeight() / 3) {
            showSuccessInfo(":${windowHeight() - fetchCurrentVisibleHeight()}")
            listener?.showChange()
        }
    }

    var listener: OnSoftBoardShowChangeListener? = null

    interface OnSoftBoardShowChangeListener{
        fun showChange()
    }
}
