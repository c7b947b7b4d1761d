/*
 * Hides the soft keyboard of the window with this token, through the application's input method
 * service.
 */
package com.netease.android.core.util

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import com.netease.android.core.AppContext

object KeyboardUtil {

    fun hideKeyboard(windowToken: IBinder?) {
        val imm = AppContext.application.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
}
