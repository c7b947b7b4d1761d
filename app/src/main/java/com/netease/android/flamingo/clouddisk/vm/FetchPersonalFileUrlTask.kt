/*
 * Fetches a personal file's download address by directory and file id, and posts the returned
 * Resource to fileUrlLiveData.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.PersonalClodFile

/**
 * 获取私人文件下载地址
 */
private suspend fun CloudDocViewModel.fetchPersonalFileUrlTask(dirId: Long, fileId: Long) {
    val urlResponse = PersonalClodFile.getFileDownloadUrl(dirId, fileId)
    fileUrlLiveData.postValue(urlResponse)
}
