/*
 * Fetches the personal space check response and posts it unchanged into the given LiveData, so it
 * can be called from a background coroutine.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.PersonalSpaceCheckResponse

internal suspend fun CloudDocViewModel.checkPersonalSpace(
    liveData: MutableLiveData<Resource<PersonalSpaceCheckResponse>>
) {
    val res = PersonalClodFile.checkSpace()

    liveData.postValue(res)
}
