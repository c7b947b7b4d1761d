/*
 * Asks whether the personal cloud space is locked and posts the Boolean result; postValue lets
 * this run off the main thread.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile

internal suspend fun CloudDocViewModel.checkPermission(
    permissionLiveData: MutableLiveData<Resource<Boolean>>
) {
    permissionLiveData.postValue(PersonalClodFile.checkPersonalCloudIsLocked())
}
