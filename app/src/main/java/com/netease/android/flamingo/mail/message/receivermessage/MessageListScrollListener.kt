/*
 * Drives the fragment's out and in animations from scroll state changes and records scroll state
 * and visible range on the fragment. Starting to scroll runs the out animation while
 * animationRunning is false and then sets it; going idle runs the in animation, or retries it
 * after 300 ms if either animation is busy or missing. Visible positions are refreshed on every
 * call, and a pending full-list update is sent once the list is idle.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MessageListScrollListener(private val fragment: MessageListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only real transitions run the animation logic; a repeated state still refreshes
        // positions below.
        if (fragment.scrollState != newState) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE.
            if (newState == 0) {
                val outAnimation = fragment.outAnimation
                val inAnimation = fragment.inAnimation
                if (outAnimation != null && !outAnimation.isRunning && inAnimation != null && !inAnimation.isRunning) {
                    fragment.inAnimation?.start()
                } else {
                    // An animation is still running, start the in animation a bit later
                    fragment.mainHandler.postDelayed({ startInAnimation(fragment) }, 300L)
                }
            } else if (!fragment.animationRunning) {
                val outAnimation = fragment.outAnimation
                val inAnimation = fragment.inAnimation
                if (outAnimation != null && !outAnimation.isRunning && inAnimation != null && !inAnimation.isRunning) {
                    fragment.outAnimation?.start()
                    fragment.animationRunning = true
                }
            }
        }
        fragment.scrollState = newState
        fragment.firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        fragment.lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // Updates deferred during scrolling go to every item with the CancelTaskUpdate payload
        // once idle, and clearing the flag keeps them from being sent again.
        if (fragment.scrollState == 0 && fragment.needNotifyWhenIdle) {
            fragment.mailMessageAdapter.notifyItemRangeChanged(
                0,
                fragment.mailMessageAdapter.itemCount,
                MessageListFragment.CancelTaskUpdate
            )
            fragment.needNotifyWhenIdle = false
        }
    }

    companion object {
        fun startInAnimation(fragment: MessageListFragment) {
            fragment.inAnimation?.start()
        }
    }
}
