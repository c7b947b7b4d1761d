package com.netease.android.flamingo.im.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 聊天消息列表
 */
class ChatRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val scrollListeners = ArrayList<OnScrollListener>()
    private var scrollCallbackDisabled = false

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!scrollCallbackDisabled) {
                    scrollListeners.toList().forEach { it.onScrollStateChanged(recyclerView, newState) }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrollCallbackDisabled) {
                    scrollListeners.toList().forEach { it.onScrolled(recyclerView, dx, dy) }
                }
            }
        })
    }

    /** A listener that is not told of scrolls while the callbacks are disabled. */
    fun addScrollListener(listener: OnScrollListener) {
        scrollListeners.add(listener)
    }

    /** While disabled, scrolls made by code don't reach the listeners added by addScrollListener. */
    fun disableScrollCallback(disable: Boolean) {
        scrollCallbackDisabled = disable
    }
}
