/*
 * Carries one image upload outcome: success flag, URL, attachment id, compose id and server
 * response.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import com.netease.android.flamingo.mail.data.model.AttachUploadResponse

class ImgUploadResult(
    var isSuccess: Boolean,
    val url: String,
    val attachmentId: Int,
    val composeID: String,
    var uploadRes: AttachUploadResponse?
)
