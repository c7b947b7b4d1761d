package com.netease.android.flamingo.customer.business.data.upload

/**
 * 文件上传过程中的Holder
 */
data class UploadingHolder(
    var totalLength: Long = 0,
    var currentLength: Long = 0
) : UploadInfoHolder()
