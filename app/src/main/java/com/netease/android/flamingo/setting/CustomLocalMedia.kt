/*
 * Pairs a picked LocalMedia with an upload status, starting as loading with an empty media object.
 */
package com.netease.android.flamingo.setting

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia
import com.netease.android.core.model.BaseModel

@Keep
class CustomLocalMedia : BaseModel {
    var status: UploadStatus = UploadStatus.loading
    var model: LocalMedia = LocalMedia()
}
