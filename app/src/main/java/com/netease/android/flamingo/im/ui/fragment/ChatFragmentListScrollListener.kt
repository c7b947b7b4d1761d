/*
 * Turns scroll events on the chat list into paging and UI cleanup. Near the top it requests older
 * messages, near the bottom it requests newer ones, and any vertical movement hides the jump-up
 * and jump-down hints. Whether to ask for more is decided from ChatFragment's loading and no-more
 * flags and, for newer messages, its locate flag.
 */
package com.netease.android.flamingo.im.ui.fragment

import androidx.recyclerview.widget.RecyclerView

internal class ChatFragmentListScrollListener(
    private val chatFragment: ChatFragment
) : RecyclerView.OnScrollListener() {

    companion object {

        private fun showAdapterHeader(chatFragment: ChatFragment) {
            chatFragment.adapter.showHeader()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // load older
        if (chatFragment.loadingOlder.not() && chatFragment.noMoreOlder.not() && chatFragment.adapter.dataList.size != 0) {
            val firstVisibleItemPosition = chatFragment.layoutManager.findFirstVisibleItemPosition()
            // Needs real vertical movement and the first visible row at index 3 or less; the
            // oldest loaded message, dataList[0], is the anchor for the request.
            if (dy != 0 && firstVisibleItemPosition <= 3) {
                chatFragment.requestData(chatFragment.adapter.dataList[0]!!.imMessage, "onScrolled")
                // The header is shown via post, after the current scroll pass finishes.
                chatFragment.binding.rvMsgList.post {
                    showAdapterHeader(chatFragment)
                }
            }
        }

        // load new
        if (chatFragment.loadingNewer.not() && chatFragment.noMoreNewer.not() && chatFragment.locate && chatFragment.adapter.dataList.size != 0) {
            val lastVisibleItemPosition = chatFragment.layoutManager.findLastVisibleItemPosition()
            // Counts rows after the last visible one: with itemCount 50 and last visible 47, 50 -
            // 47 = 3 triggers a load anchored on the newest loaded message.
            if (chatFragment.adapter.itemCount - lastVisibleItemPosition <= 3) {
                chatFragment.requestDataForSearch(chatFragment.adapter.dataList[chatFragment.adapter.dataList.size - 1]!!.imMessage, false)
            }
        }

        if (dy != 0) {
            chatFragment.tryHideMsgJumpUp()
            chatFragment.tryHideMsgJumpDown(false)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any drag or fling collapses the input panels.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            chatFragment.inputViewsManager?.collapse(false)
        }
    }
}
