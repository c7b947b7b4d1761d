/*
 * Holds the texts, flags and both click callbacks of a two-button dialog; every field has a
 * default except the two callbacks.
 */
package com.netease.android.flamingo.resource.dialog

import android.app.Dialog

/**
 * Each callback receives the dialog and whether its option is checked, so callers must pass both
 * handlers.
 */
data class DialogPara(
    val title: CharSequence = "",
    val message: CharSequence = "",
    val okBtnText: String = "",
    val cancelBtnText: String = "",
    val optionText: CharSequence = "",
    val optionDefaultChecked: Boolean = false,
    val contentCenter: Boolean = false,
    val okBtnColorIsRed: Boolean = false,
    val disMissOutClick: Boolean = false,
    val okClickCallBack: (dialog: Dialog, optionChecked: Boolean) -> Unit,
    val cancelClickCallback: (dialog: Dialog, optionChecked: Boolean) -> Unit,
)
