package com.netease.android.flamingo.client.adapter

import android.text.TextWatcher

/**
 * A text watcher that carries the id of the model its field was bound to, so a recycled holder can
 * ignore changes made while it shows another model. Only afterTextChanged is left to implement.
 */
internal abstract class TextWatcherWithId : TextWatcher {
    var id: Int = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
