/*
 * Converts an attachment, identified by mid and part along with its size and name, into a document
 * and stores the response in the LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse

internal suspend fun CloudDocViewModel.convertAttachmentToDoc(
    result: MutableLiveData<Resource<ConvertToDocResponse>>,
    mid: String,
    part: String,
    fileSize: Long,
    fileName: String
) {
    // Unlike postValue, assigning value directly must happen on the main thread.
    result.value =
        PersonalClodFile.convertAttachmentToDoc(mid, part, fileSize, fileName)
}
