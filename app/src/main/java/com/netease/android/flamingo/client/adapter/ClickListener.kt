package com.netease.android.flamingo.client.adapter

import android.view.View

/**
 * A click listener that carries the id of the model its row was bound to, so a recycled holder can
 * drop clicks meant for a model it no longer shows.
 */
internal abstract class ClickListener : View.OnClickListener {
    var id: Int = 0
}
