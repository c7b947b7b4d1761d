/*
 * Two outcomes of the tag selection: success or cancel.
 */
package com.netease.android.flamingo.mail.message.tag

enum class SelectStatus {
    SUCCESS, CANCEL
}
