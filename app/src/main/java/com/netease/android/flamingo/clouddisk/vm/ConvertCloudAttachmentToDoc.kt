/*
 * Converts a cloud attachment, given only by its identity string, into a document and assigns the
 * response directly, so the caller must be on the main thread.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse

internal suspend fun CloudDocViewModel.convertCloudAttachmentToDoc(
    result: MutableLiveData<Resource<ConvertToDocResponse>>,
    identity: String
) {
    result.value =
        PersonalClodFile.convertCloudAttachmentToDoc(identity)
}
