/*
 * A focus listener that ignores focus changes unless a subclass overrides onFocusChange.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View

open class FocusChangeListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {}
}
