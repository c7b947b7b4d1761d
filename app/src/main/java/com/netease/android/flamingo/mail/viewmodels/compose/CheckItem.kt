/*
 * Holds one attachment check failure: its error code, file size and file name.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

data class CheckItem(
    var errorType: Int = 0,
    var fileSize: Long = 0L,
    var fileName: String = ""
)
