/*
 * Sync outcome per domain; allCompleted lives in the body, so equals and copy ignore it.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class SyncResult(
    val isEmpty: Boolean,
    val domain: String
) : BaseModel {
    var allCompleted: Boolean = false
}
