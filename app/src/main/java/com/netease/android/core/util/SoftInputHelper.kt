/*
 * Shows and hides the soft keyboard, either through the input method manager taken from the
 * application context or by setting the window's soft input mode. It also guesses whether the
 * keyboard is visible from how much of the window is covered.
 */
package com.netease.android.core.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.netease.android.core.AppContext

private fun Activity.fetchCurrentVisibleHeight(): Int {
    val r = Rect()
    // With no window the rect stays empty and the height is 0.
    window?.decorView?.getWindowVisibleDisplayFrame(r)
    return r.bottom - r.top
}

// 隐藏输入法
fun hideSoftInput(token: IBinder?) {
    if (token != null) {
        getImm()?.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun hideSoftInputFromWindow(activity: Activity?) {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

// editText 由 getCurrentFocus() 获取到的 view
fun showSoftInput(editText: EditText) {
    getImm()?.showSoftInput(editText, 0)
}

// view 由 getCurrentFocus() 获取到的 view
fun View.showSoftInput() {
    getImm()?.showSoftInput(this, 0)
}

// view 由 getCurrentFocus() 获取到的 view
fun showSoftInputFromWindow(activity: Activity?, view: View) {
    view.requestFocus()
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}

// 输入法是否显示
fun Activity.softInputIsShow(): Boolean {
    // The keyboard counts as shown when over a third of the window is hidden: with height 2400 and
    // 1500 visible, 900 is hidden, which is more than 800.
    return windowHeight() - fetchCurrentVisibleHeight() > windowHeight() / 3
}

fun getImm(): InputMethodManager? {
    return AppContext.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
}
