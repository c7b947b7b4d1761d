/*
 * Loads the files of the given personal directory and posts the returned Resource to the view
 * model's dirInfoLiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.PersonalClodFile

/**
 * 获取指定文件夹下的数据
 * @param dirId Long
 */
private suspend fun CloudDocViewModel.fetchPersonalCloudFilesTask(dirId: Long) {
    val dirInfoResponse = PersonalClodFile.fetchDirFiles(dirId)
    dirInfoLiveData.postValue(dirInfoResponse)
}
