package com.netease.android.flamingo.common.commweb

import com.netease.android.core.model.BaseModel

/**
 * 登录的的设备列表数据
 *
 */
data class LoginDevicesModel (
    val suc: Boolean?,

    val errorCode: String?,

    val errorMsg: String?,

    val loginDeviceList: List<DevicesModel>?

): BaseModel
