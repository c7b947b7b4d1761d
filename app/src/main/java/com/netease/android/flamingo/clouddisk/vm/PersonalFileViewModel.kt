/*
 * Loads folder contents from personal or corporate cloud storage into one shared LiveData. It also
 * checks whether the personal storage is locked.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.DirFileForMailResponse

class PersonalFileViewModel : BaseViewModel() {

    val dirInfoLiveData = MutableLiveData<Resource<DirFileForMailResponse>>()

    /**
     * 检测个人云盘是否被锁定
     */
    fun checkPermission(): MutableLiveData<Resource<Boolean>> {
        // Each call creates a new LiveData, so every caller observes only the result of its own
        // check.
        val permissionLiveData = MutableLiveData<Resource<Boolean>>()
        launch {
            val result =  PersonalClodFile.checkPersonalCloudIsLocked()
            permissionLiveData.postValue(result)
        }
        return permissionLiveData
    }

    fun fetchCloudFile(dirID: Long) {
        launch {
            val result = PersonalClodFile.fetchDirFiles(dirID)
            // Both fetch methods post into dirInfoLiveData, so an observer cannot tell which
            // source a value came from, and whichever request finishes last overwrites the earlier
            // one.
            dirInfoLiveData.postValue(result)
        }
    }

    fun fetchCorporateCloudFile(dirID: Long){
        launch {
            val result = CorporateCloudFile.fetchDirFile(dirID)
            dirInfoLiveData.postValue(result)
        }
    }


}
