package com.netease.android.flamingo.mail.signature

import android.text.TextWatcher

/**
 * A text watcher that carries the id of the item its edit text is bound to, so a recycled holder
 * can ignore changes made while it shows another item. Only afterTextChanged is left to implement.
 */
abstract class TextWatcherWithId : TextWatcher {

    var id: Int = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
