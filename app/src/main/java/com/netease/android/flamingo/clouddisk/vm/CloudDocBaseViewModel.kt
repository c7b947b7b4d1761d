/*
 * Base view model whose upload state sits in static fields, so every subclass instance shares one
 * selected-file list, upload list, volume check, token result and set of running upload tasks.
 * setLocalFileInfoList rebuilds both lists together, and the getters return those shared objects
 * themselves.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit
import com.netease.android.flamingo.clouddisk.modeldata.FileUploadInfo
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.clouddisk.modeldata.UpLoadStateData
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.util.NoLoseMutableLiveData
import com.netease.cloud.nos.android.core.UploadTaskExecutor
import java.util.concurrent.ConcurrentHashMap

open class CloudDocBaseViewModel : BaseViewModel() {

    // Upload state is kept in the companion so that every instance shares it
    companion object {
        val localFileInfoList = mutableListOf<LocalFileInfo>()
        val fileUploadInfoList = mutableListOf<FileUploadInfo>()
        val checkVolumeLiveData = MutableLiveData<DirVolumeLimit>()
        val uploadLiveData = NoLoseMutableLiveData<UpLoadStateData>()
        val uploadTokenLiveData = MutableLiveData<Resource<List<FileUploadInfo>>>()
        /**
         * Maps each list item being uploaded to its upload task; the map is concurrent, so it can
         * be read and changed from several threads.
         */
        val currentUploadingFiles = ConcurrentHashMap<ListShowItem, UploadTaskExecutor>()
    }

    /**
     * This replaces any earlier selection; an empty list empties both lists.
     */
    fun setLocalFileInfoList(list: List<LocalFileInfo>) {
        localFileInfoList.clear()
        localFileInfoList.addAll(list)
        fileUploadInfoList.clear()
        // There is one FileUploadInfo per entry, in the same order, so index i of both lists is
        // the same file. requireNoNulls throws IllegalArgumentException if an entry is null, once
        // both lists have been cleared.
        fileUploadInfoList.addAll(localFileInfoList.requireNoNulls().map { FileUploadInfo(it) })
    }

    fun getUploadTokenLiveData(): MutableLiveData<Resource<List<FileUploadInfo>>> {
        return uploadTokenLiveData
    }

    fun getCheckVolumeLiveData(): MutableLiveData<DirVolumeLimit> {
        return checkVolumeLiveData
    }

    fun getCurrentUploadingFiles(): ConcurrentHashMap<ListShowItem, UploadTaskExecutor> {
        return currentUploadingFiles
    }

    /**
     * Callers get the shared list itself, so they see later calls to setLocalFileInfoList.
     */
    fun getLocalFileInfoList(): List<LocalFileInfo> {
        return localFileInfoList
    }

    fun getUploadInfoList(): List<FileUploadInfo> {
        return fileUploadInfoList
    }

    fun getUploadLiveData(): NoLoseMutableLiveData<UpLoadStateData> {
        return uploadLiveData
    }
}
