/*
 * Exposes listing and deleting of login devices as LiveData; each function runs one repository
 * call inside a liveData coroutine block and emits its single Resource result.
 */
package com.netease.android.flamingo.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.common.commweb.CommonWebRepository
import com.netease.android.flamingo.common.commweb.DeleteDevicesModel
import com.netease.android.flamingo.common.commweb.LoginDevicesModel

class LoginDevicesViewModel : BaseViewModel() {
    private val loginDeviceRepository = CommonWebRepository()

    fun listLoginDevice(
        lastLoginTime: String,
        uid: String
    ): LiveData<Resource<LoginDevicesModel>> {
        return liveData {
            val deviceId = DeviceInfo.deviceId
            // Sends this device's own id, the fixed value "sirius" and the fixed count 100, along
            // with the caller's lastLoginTime and uid.
            emit(loginDeviceRepository.listLoginDevice(deviceId, "sirius", lastLoginTime, 100, uid))
        }
    }

    fun deleteLoginDevice(deviceId: String, uid: String): LiveData<Resource<DeleteDevicesModel>> {
        return liveData {
            emit(loginDeviceRepository.deleteLoginDevice("sirius", deviceId, uid))
        }
    }
}
