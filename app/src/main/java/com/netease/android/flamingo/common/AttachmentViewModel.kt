/*
 * Exposes cloud-disk and mail attachment operations to the UI as LiveData of Resource. Each call
 * fetches CloudInternalService or CustomerMailService through ARouter. Results of the existence
 * and lock checks are reported as error resources whose companion codes tell callers which branch
 * ran. Both save methods check the disk lock first and attempt the save only when the disk is
 * unlocked.
 */
package com.netease.android.flamingo.common

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.export.clouddiskservice.CloudInternalService
import com.netease.android.flamingo.common.export.mail.CustomerMailService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 附件类 viewModel，包含云盘与邮件
 */
class AttachmentViewModel : BaseViewModel() {
    /**
     * These codes travel in the error slot of Resource to mark branch outcomes rather than
     * failures, so observers compare against these strings.
     */
    companion object {
        const val EXIST_CODE = "EXIST_CODE"
        const val NOT_EXIST_CODE = "NOT_EXIST_CODE"
        const val LOCK_CODE = "DISK_LOCKED"
        const val UNLOCK_CODE = "DISK_UNLOCKED"
    }

    /**
     * 判断云盘文件是否存在
     */
    fun getCloudAttachInfo(identity: String): LiveData<Resource<Any>> {
        val infoResult: MutableLiveData<Resource<Any>> = MutableLiveData()
        launch {
            // 通过路由获取服务
            ARouter.getInstance()
            val cloudInternalService = ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
            cloudInternalService.getCloudAttachInfo(identity).run {
                if (isSuccess) {
                    // A successful lookup is still posted as an error resource; EXIST_CODE is the
                    // signal and the message is empty.
                    infoResult.postValue(Resource.error(EXIST_CODE, "", null))
                } else {
                    infoResult.postValue(Resource.error(NOT_EXIST_CODE, message, null))
                }
            }
        }
        return infoResult
    }

    /**
     * 将云盘文件存入云盘个人空间
     */
    fun saveCloudAttachmentToPersonalDisk(identity: String) = liveData {
        // The liveData builder starts this block only once the returned LiveData becomes active,
        // so nothing runs until it is observed.
        val cloudService =
            ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
        val lockResource = cloudService.checkCloudDiskLocked()
        // A failed lock check is passed through unchanged and no save is attempted.
        if (lockResource.status != Status.SUCCESS) {
            emit(lockResource)
        } else if (lockResource.data == true) {
            emit(Resource.error(LOCK_CODE, "", null))
        } else {
            // Observers receive UNLOCK_CODE first and then the save result as a second value.
            emit(Resource.error(UNLOCK_CODE, "", null))
            val saveResource = cloudService.saveCloudAttachment(identity)
            emit(saveResource)
        }
    }

    /**
     * 判断邮件附件是否可以保存
     * 保存邮件附件至云盘
     */
    fun saveMailAttachmentToPersonalDisk(
        mid: String,
        part: String,
        fileSize: Long,
        fileName: String
    ): LiveData<Resource<Any>> {
        val saveAttachmentResult: MutableLiveData<Resource<Any>> = MutableLiveData()
        launch {
            ARouter.getInstance()
            val cloudInternalService = ARouter.getInstance().navigation(CloudInternalService::class.java) as CloudInternalService
            val lockResource = cloudInternalService.checkCloudDiskLocked()
            // Same branching as the cloud save, but posted from a launched coroutine; the failure
            // resource is cast to Resource<Any> to fit this LiveData's type.
            if (lockResource.status != Status.SUCCESS) {
                @Suppress("UNCHECKED_CAST")
                saveAttachmentResult.postValue(lockResource as Resource<Any>)
            } else if (lockResource.data == true) {
                saveAttachmentResult.postValue(Resource.error(LOCK_CODE, "", null))
            } else {
                saveAttachmentResult.postValue(Resource.error(UNLOCK_CODE, "", null))
                cloudInternalService.saveMailAttachment(mid, part, fileSize, fileName)
                    .run {
                        saveAttachmentResult.postValue(this)
                    }
            }
        }
        return saveAttachmentResult
    }

    /**
     * Hands draft restoration to CustomerMailService in a coroutine and returns nothing to the
     * caller.
     */
    fun restoreDraft(context: Context, composeId: String) {
        launch {
            ARouter.getInstance()
            val customerMailService = ARouter.getInstance().navigation(CustomerMailService::class.java) as CustomerMailService
            customerMailService.restoreDraft(context, composeId)
        }
    }

}
