/*
 * Listens to RichEditor text changes, forwards the text to an optional callback, and, when
 * scrolling is enabled, keeps the enclosing ScrollView aligned with the edit. Growth of the
 * scroller's content is matched by scrolling down the same amount. The focused editor's caret
 * position is fetched through JavaScript so it can be scrolled into view while the soft keyboard
 * is shown.
 */
package com.netease.android.flamingo.calender.utils

import android.app.Activity
import android.widget.ScrollView
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.softInputIsShow
import jp.wasabeef.richeditor.RichEditor
import android.webkit.ValueCallback

open class OnTextChangeListenerWrapper(
    private var scroller: ScrollView,
    open var canScroll: Boolean = true,
    private val onTextChanged: ((content: String) -> Unit)? = null
) : RichEditor.OnTextChangeListener {

    private var oldScrollViewHeight = 0
    private var oldScrollY = 0

    /**
     * The callback receives every change, including empty text; only the scroll handling is
     * skipped for empty text.
     */
    override fun onTextChange(text: String) {
        onTextChanged?.invoke(text)
        if (text.isEmpty() == true) {
            return
        }
        if (canScroll) {
            // 页面高度变化，应保持滚动位置不变
            dealScrollWithStep()
            // 处理光标被隐藏的问题 (the editor being typed in is the focused view in the scroller)
            (scroller.findFocus() as? RichEditor)?.let { dealCursorWasHidden(it) }
        }
    }

    /**
     * 页面高度变化时，保持滚动位置
     */
    private fun dealScrollWithStep() {
        val totalViewHeight = scroller.getChildAt(0).height
        val currentScrollY: Int = scroller.scrollY
        if (oldScrollViewHeight != totalViewHeight) {
            // A stored height of zero means this is the first call, which only records the height.
            // Shrinking content never scrolls; growth from 1000 to 1040 scrolls 40 pixels.
            if (oldScrollViewHeight != 0) {
                val stepHeight = totalViewHeight - oldScrollViewHeight
                if (stepHeight > 0) {
                    scroller.scrollBy(0, stepHeight)
                }
            }
        }
        oldScrollY = currentScrollY
        oldScrollViewHeight = totalViewHeight
    }

    /**
     * 处理光标被隐藏的问题
     */
    private fun dealCursorWasHidden(richEditor: RichEditor) {
        // 如果编辑器焦点被键盘遮挡 需要滚到
        val context = richEditor.context
        if (context is Activity) {
            if (context.softInputIsShow()) {
                richEditor.evaluateJavascript(
                    "javascript:RE.getSelectionCoords();",
                    ValueCallback<String> { res ->
                        // A result such as "3.0" becomes 3; a non-numeric or null result is dropped.
                        val offsetTop = res?.toDoubleOrNull()?.toInt() ?: return@ValueCallback
                        // 光标被底部遮挡时向下滚动
                        val visibilityBottomDistance =
                            offsetTop.dp2px() - scroller.scrollY - scroller.height + 49.dp2px()
                        if (visibilityBottomDistance > 0) {
                            scroller.scrollBy(0, visibilityBottomDistance)
                        }
                        // 光标位于可见区域上方时向上滚动
                        val invisibilityTopDistance = offsetTop.dp2px() - scroller.scrollY
                        if (invisibilityTopDistance < 0) {
                            scroller.scrollBy(0, invisibilityTopDistance)
                        }
                    }
                )
            }
        }
    }
}
