/*
 * Writes a dialog option's selected state into a shared boolean reference, so code holding the
 * same reference reads the latest choice.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.dialog.SiriusDialog
import kotlin.jvm.internal.Ref

// 记录对话框选项的选中状态
class ThumbOptionClickListener(
    val selected: Ref.BooleanRef
) : SiriusDialog.OptionClickListener {
    override fun onOptionClick(isSelected: Boolean) {
        selected.element = isSelected
    }
}
