/*
 * Holds the immutable settings of a one-button info dialog; only the ok callback, which gets the
 * dialog and the option's checked state, has no default.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

data class InfoDialogPara(
    val title: String = "",
    val message: String = "",
    val okBtnText: String = "",
    val optionText: String = "",
    val optionDefaultChecked: Boolean = false,
    val disMissOutClick: Boolean = false,
    val okClickCallBack: (dialog: Dialog, optionChecked: Boolean) -> Unit,
)
