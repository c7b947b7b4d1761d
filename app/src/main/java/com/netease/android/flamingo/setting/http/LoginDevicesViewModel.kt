package com.netease.android.flamingo.setting.http

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.CommonWebRepository
import com.netease.android.flamingo.common.commweb.DeleteDevicesModel
import com.netease.android.flamingo.common.commweb.LoginDevicesModel

class LoginDevicesViewModel: BaseViewModel() {

    private val loginDeviceRepository = CommonWebRepository()

    /**
     * Each call returns a new LiveData, and its request runs only once that LiveData is observed.
     */
    fun listLoginDevice(lastLoginTime: String?): LiveData<Resource<LoginDevicesModel>> = liveData {
        // The device id of this device goes with each request; 100 caps the page size and a null
        // lastLoginTime is sent as an empty string; the user is the current account.
        emit(loginDeviceRepository.listLoginDevice(DeviceInfo.deviceId, "sirius", lastLoginTime ?: "", 100, AccountManager.email))
    }

    fun deleteLoginDevice(deviceId: String): LiveData<Resource<DeleteDevicesModel>> = liveData {
        emit(loginDeviceRepository.deleteLoginDevice("sirius", deviceId, AccountManager.email))
    }
}
