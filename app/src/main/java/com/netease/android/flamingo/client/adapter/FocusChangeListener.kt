package com.netease.android.flamingo.client.adapter

import android.view.View

/**
 * A focus listener that carries the id of the model its field was bound to, so a recycled holder
 * can drop focus changes meant for a model it no longer shows.
 */
internal abstract class FocusChangeListener : View.OnFocusChangeListener {
    var id: Int = 0
}
