/*
 * An open listener that does nothing; subclasses override onCheckedChanged as needed.
 */
package com.netease.android.flamingo.mail.signature

import android.widget.CompoundButton

open class CheckListener(): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
    }
}
