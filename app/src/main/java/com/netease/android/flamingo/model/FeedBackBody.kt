/*
 * Request body for submitting feedback, carrying app and device details, the user's description
 * and attached file entries, plus an optional recallId.
 */
package com.netease.android.flamingo.model

import com.netease.android.core.model.BaseModel

class FeedBackBody(
    var productId: String,
    var deviceId: String,
    var platform: String,
    var version: String,
    var systemVersion: String,
    var email: String,
    var module: String,
    var description: String,
    var files: List<FileBody>
) : BaseModel {
    var recallId: String? = null
}
