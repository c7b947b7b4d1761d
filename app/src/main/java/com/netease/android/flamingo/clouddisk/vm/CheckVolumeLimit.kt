/*
 * Checks whether a batch of local files fits into a directory's available volume. The personal or
 * corporate service is queried according to the business code, and the outcome is posted as a
 * DirVolumeLimit holding the verdict, the available size and the total requested size.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.business.CorporateCloudFile
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.DirVolumeLimit
import com.netease.android.flamingo.clouddisk.modeldata.LocalFileInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

internal suspend fun CloudDocViewModel.checkVolumeLimit(
    fromRecently: Boolean,
    localFileInfos: List<LocalFileInfo>,
    bizCode: BizCode,
    currentDirId: Long,
    liveData: MutableLiveData<DirVolumeLimit>
) {
    // For uploads started from the recent list, the file list is stored on this view model and the
    // result is also posted to the static checkVolumeLiveData.
    if (fromRecently) {
        setLocalFileInfoList(localFileInfos)
    }
    val volumeLimitResponse =
        if (bizCode != BizCode.QIYE) {
            PersonalClodFile.getDirAvailableVolume(currentDirId)
        } else {
            CorporateCloudFile.getDirAvailableVolume(currentDirId)
        }
    if (volumeLimitResponse.status == Status.SUCCESS) {
        val data = volumeLimitResponse.data
        // A successful response with null data posts nothing.
        if (data != null) {
            val availableSize = data.availableVolume
            // For example, files of 3 and 5 bytes against 8 available fit, because the comparison
            // is inclusive.
            var totalFileSizeNeedAdd: Long = 0
            for (localFile in localFileInfos) {
                totalFileSizeNeedAdd += localFile.fileSize
            }
            liveData.postValue(DirVolumeLimit(totalFileSizeNeedAdd <= availableSize, availableSize, totalFileSizeNeedAdd))
            if (fromRecently) {
                CloudDocBaseViewModel.checkVolumeLiveData.postValue(DirVolumeLimit(totalFileSizeNeedAdd <= availableSize, availableSize, totalFileSizeNeedAdd))
            }
        }
    } else {
        // On failure the check passes by default, with both sizes reported as zero.
        liveData.postValue(DirVolumeLimit(true, 0, 0))
        if (fromRecently) {
            CloudDocBaseViewModel.checkVolumeLiveData.postValue(DirVolumeLimit(true, 0, 0))
        }
    }
}
