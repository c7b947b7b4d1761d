/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible display height on
 * each global layout pass of the activity's decor view. The first pass, and any orientation
 * change, sets a baseline height. A shrink or growth of more than 200 pixels against that baseline
 * is reported to the listener and then becomes the new baseline.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

fun softKeyBoardListener(activity: Activity, onSoftKeyBoardChangeListener: RootViewVisibleHeightListener){
    val rootView = activity.window.decorView
    // Zero means there is no baseline yet, so the first layout pass only records the height and
    // reports nothing.
    var rootViewVisibleHeight = 0
    var orientation = activity.resources.configuration.orientation

    rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()

            // Orientation changed: take the new visible height as the baseline
            if (orientation != activity.resources.configuration.orientation) {
                orientation = activity.resources.configuration.orientation
                rootViewVisibleHeight = visibleHeight
            }

            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return
            }

            if (rootViewVisibleHeight == visibleHeight) {
                return
            }

            // Example: with a baseline of 1800 and a visible height of 1000, keyBoardShow(800) is
            // called; a change of 200 or less leaves the baseline unchanged.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                rootViewVisibleHeight = visibleHeight
                return
            }

            if (visibleHeight - rootViewVisibleHeight > 200) {
                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                rootViewVisibleHeight = visibleHeight
                return
            }
        }
    })
}
