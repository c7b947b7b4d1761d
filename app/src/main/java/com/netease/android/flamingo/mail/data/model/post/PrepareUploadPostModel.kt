/*
 * Describes one attachment upload: name, size and content type, plus offset, attachment id and
 * compose id.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class PrepareUploadPostModel(
        var fileName: String, // 文件名称
        var offset: Int,
        var size: Long, // 文件大小
        var attachmentId: Int,
        var composeId: String,
        var contentType: String // 文件类型
) : BaseModel
