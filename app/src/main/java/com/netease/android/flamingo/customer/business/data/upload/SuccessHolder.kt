/*
 * UploadInfoHolder subtype that pairs a LocalFileInfo with a CloudAttachToken, both held as
 * read-only properties.
 */
package com.netease.android.flamingo.customer.business.data.upload

import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.common.util.LocalFileInfo

class SuccessHolder(
    val localFileInfo: LocalFileInfo,
    val attachToken: CloudAttachToken
) : UploadInfoHolder()
