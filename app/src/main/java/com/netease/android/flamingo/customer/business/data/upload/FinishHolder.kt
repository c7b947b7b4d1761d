/*
 * UploadInfoHolder subtype whose only data is an UploadResult, exposed as attachInfo.
 */
package com.netease.android.flamingo.customer.business.data.upload

import com.netease.android.flamingo.customer.business.data.upload.model.UploadResult

class FinishHolder(
    val attachInfo: UploadResult
) : UploadInfoHolder()
