/*
 * A click listener that does nothing until a subclass overrides onClick.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View

open class ClickListener : View.OnClickListener {

    /**
     * Starts at 0; nothing in this class reads or changes it.
     */
    var id: Int = 0

    override fun onClick(v: View) {
    }
}
