/*
 * Exposes the apply-volume mail request as a LiveData that delivers its Resource result.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil

/**
 * 配置ViewModel
 */
class ConfigViewModel : BaseViewModel() {

    /**
     * 发送申请扩容邮件
     */
    fun sendApplyVolumeMail(productVersion: String, userNickname: String, userEmail: String): LiveData<Resource<Boolean>> {
        // Each call builds a new LiveData whose block starts once it is observed and emits
        // CloudFileUtil's Resource when the mail request finishes.
        return liveData {
            emit(CloudFileUtil.sendApplyVolumeMail(productVersion, userNickname, userEmail))
        }
    }
}
