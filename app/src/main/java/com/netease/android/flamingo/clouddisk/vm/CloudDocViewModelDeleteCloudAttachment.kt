/*
 * Emits the outcome of deleting a cloud attachment by identity into a LiveData builder scope, as
 * one Resource value.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

internal suspend fun LiveDataScope<Resource<Boolean>>.emitCloudAttachmentDeletion(identity: String) {
    emit(CloudFileUtil.deleteCloudAttachment(identity))
}
