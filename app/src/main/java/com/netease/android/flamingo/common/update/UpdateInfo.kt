package com.netease.android.flamingo.common.update

import com.netease.android.core.model.BaseModel

/**
 * The answer of the update check: whether a newer version exists, whether to offer it at once
 * (popup) and whether it must be installed (forceUpdate), with its texts and the apk to fetch.
 */
data class UpdateInfo(
    val needUpdate: Boolean,
    val popup: Boolean,
    val forceUpdate: Boolean,
    val title: String?,
    val descriptionList: List<String>?,
    val downloadUrl: String?,
    val fileMd5: String?
) : BaseModel
