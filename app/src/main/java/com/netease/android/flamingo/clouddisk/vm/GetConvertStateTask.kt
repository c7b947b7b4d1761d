/*
 * Looks up a file-to-document conversion task by its id and puts the task's state into the
 * caller's LiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.PollingConvertResponse

suspend fun getConvertState(
    result: MutableLiveData<Resource<PollingConvertResponse>>,
    taskId: String
) {
    // Assigning value calls setValue, which must run on the main thread.
    result.value = PersonalClodFile.getFile2DocState(taskId)
}
