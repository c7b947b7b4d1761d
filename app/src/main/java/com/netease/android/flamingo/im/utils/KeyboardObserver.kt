/*
 * Tracks soft-keyboard visibility by watching the visible display frame of one window. `init`
 * loads the last saved height, `setWindow` attaches a global-layout listener, and each layout
 * compares the visible height with the last recorded one. Real changes are saved, stored in
 * `keyboardHeight` and broadcast to registered listeners; `destroy` detaches the listener from the
 * held window.
 */
package com.netease.android.flamingo.im.utils

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
import android.view.Window
import com.netease.android.core.AppContext
import com.netease.android.core.util.mmkv.config.KVInteger
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 软键盘观察
 */
object KeyboardObserver {

    private const val TAG = "KEYBOARD_HEIGHT"

    /**
     * Last recorded visible-frame height; 0 means no baseline yet.
     */
    private var windowHeight = 0
    private var windowRef: WeakReference<Window>? = null

    /**
     * Also set for changes that are then skipped because they equal the status bar height.
     */
    var keyboardHeight: Int = 0
        private set

    private var kv: KVInteger? = null

    interface KeyboardVisibilityListener {
        fun onKeyboardVisibilityChange(visible: Boolean, keyboardHeight: Int)
    }

    /**
     * 注册了就不要忘了通过 [registerKeyboardVisibilityChangeListener] 注销
     */
    private val listeners: MutableSet<KeyboardVisibilityListener> = mutableSetOf()

    private fun notifyChange(visible: Boolean, height: Int) {
        Log.e(TAG, "notifyChange visible: $visible, height: $height")
        listeners.forEach { l ->
            l.onKeyboardVisibilityChange(visible, height)
        }
    }

    /**
     * Reads the persisted height only while none is known yet, so later calls keep the in-memory
     * value.
     */
    fun init() {
        if (keyboardHeight <= 0) {
            kv = KVInteger("IM_KEYS_KEYBOARD_HEIGHT", 0).apply {
                keyboardHeight = get() ?: 0
            }
        }
    }

    fun registerKeyboardVisibilityChangeListener(
        listener: KeyboardVisibilityListener,
        register: Boolean
    ) {
        if (register) listeners.add(listener) else listeners.remove(listener)
    }

    fun setWindow(window: Window) {
        windowRef = WeakReference(window)
        // The window is held weakly, so the listener stops acting once the window is collected.
        getWindow()?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun getWindow(): Window? {
        return windowRef?.get()
    }

    private fun saveHeight(height: Int) {
        kv?.put(height)
    }

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // 获取当前窗口实际的可见区域
        val window = getWindow() ?: return@OnGlobalLayoutListener
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)

        val height = r.height()
        val diff = abs(windowHeight - height)
        // Differences of 5 px or less are treated as layout noise.
        if (diff <= 5) {
            return@OnGlobalLayoutListener
        }


        // The first real layout only sets the baseline and reports nothing.
        if (windowHeight == 0) {
            windowHeight = height
            return@OnGlobalLayoutListener
        }
        keyboardHeight = diff

        if (diff == AppContext.statusBarHeight()) {
            // 变化量等于状态栏高度时不视为软键盘变化
            return@OnGlobalLayoutListener
        }
        saveHeight(diff)
        // Example: a baseline of 2000 and a new height of 1200 give diff 800 and visible=true;
        // returning to 2000 reports visible=false with 800.
        notifyChange(windowHeight > height, diff)
        windowHeight = height
    }

    fun destroy() {
        getWindow()?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}
