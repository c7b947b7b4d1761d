package com.netease.android.flamingo.client.adapter

import android.view.View

/**
 * A click listener that carries the id of the contact its row was bound to, so a recycled holder
 * can drop clicks meant for a contact it no longer shows.
 */
internal abstract class ContactClickListener : View.OnClickListener {
    var id: String = ""
}
