/*
 * Default methods let any implementer show a long or short toast using the application context
 * instead of its own.
 */
package com.netease.android.core.dialog

import android.widget.Toast
import com.netease.android.core.AppContext

interface IToast {
    fun longToast(message: CharSequence) =
        Toast.makeText(AppContext.application, message, Toast.LENGTH_LONG).show()

    fun shortToast(message: CharSequence) =
        Toast.makeText(AppContext.application, message, Toast.LENGTH_SHORT).show()
}
