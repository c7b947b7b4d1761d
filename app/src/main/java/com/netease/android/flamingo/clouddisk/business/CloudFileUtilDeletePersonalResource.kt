/*
 * Deletes personal-disk directories and files through PersonalClodFile and emits the resulting
 * Resource into a LiveData builder scope.
 */
package com.netease.android.flamingo.clouddisk.business

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.DeleteRequest
import com.netease.android.flamingo.clouddisk.modeldata.DeleteResponse

internal suspend fun LiveDataScope<Resource<DeleteResponse>>.deletePersonalResource(
    dirIDs: List<Long>, fileIds: List<Long>
) {
    // Both id lists go into a single DeleteRequest, and either list may be empty.
    emit(PersonalClodFile.deleteResource(DeleteRequest(dirIDs, fileIds)))
}
