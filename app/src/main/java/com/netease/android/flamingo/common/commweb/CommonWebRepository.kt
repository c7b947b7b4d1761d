/*
 * Wraps each login-device and welcome-mail request from CommonWebApiDelegate in remoteCallResource
 * from BaseRepository, passing arguments through unchanged, so every suspend call returns whatever
 * remoteCallResource yields for that request.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.core.http.BaseRepository

class CommonWebRepository : BaseRepository() {

    suspend fun deleteLoginDevice(product: String, deviceId: String, uid: String) = remoteCallResource {
        CommonWebApiDelegate.deleteLoginDevice(product, deviceId, uid)
    }

    suspend fun listLoginDevice(deviceId: String, product: String, lastLoginTime: String, pageSize: Int, uid: String) = remoteCallResource {
        CommonWebApiDelegate.listLoginDevice(deviceId, product, lastLoginTime, pageSize, uid)
    }

    suspend fun sendSiriusWelcomeMail(uid: String) = remoteCallResource {
        CommonWebApiDelegate.sendSiriusWelcomeMail(uid)
    }
}
