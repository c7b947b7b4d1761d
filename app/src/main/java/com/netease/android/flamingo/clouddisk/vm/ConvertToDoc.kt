/*
 * Converts a listed file item into a document through CloudFileUtil and assigns the response to
 * the LiveData; the direct value assignment requires the main thread.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem

internal suspend fun CloudDocViewModel.convertToDoc(
    result: MutableLiveData<Resource<ConvertToDocResponse>>,
    item: ListShowItem
) {
    result.value =
        CloudFileUtil.convertFile2Doc(item)
}
