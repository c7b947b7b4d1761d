package com.netease.android.flamingo.mail.template

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

/**
 * Forwards dialog clicks: type 0 goes to an [EditTemplateFragment], any other type to [TemplateFragment]
 * with a [Ref.BooleanRef] as target.
 */
class TemplateDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {

    /**
     * The target must match the type: an EditTemplateFragment for 0, a Ref.BooleanRef otherwise.
     * Any other pairing throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> EditTemplateFragment.onDialogClick(target as EditTemplateFragment, dialog, which)
            else -> TemplateFragment.onDialogClick(target as Ref.BooleanRef, dialog, which)
        }
    }
}
