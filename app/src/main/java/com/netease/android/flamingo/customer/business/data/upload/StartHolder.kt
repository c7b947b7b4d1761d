/*
 * UploadInfoHolder subtype whose only data is the LocalFileInfo passed at construction.
 */
package com.netease.android.flamingo.customer.business.data.upload

import com.netease.android.flamingo.common.util.LocalFileInfo

class StartHolder(
    val localFileInfo: LocalFileInfo
) : UploadInfoHolder()
