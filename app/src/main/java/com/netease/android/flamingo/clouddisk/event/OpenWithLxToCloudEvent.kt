/*
 * Event that wraps one nullable Uri, fixed at construction.
 */
package com.netease.android.flamingo.clouddisk.event

import android.net.Uri
import com.netease.android.core.model.BaseModel

data class OpenWithLxToCloudEvent(
    val uri: Uri?
) : BaseModel
