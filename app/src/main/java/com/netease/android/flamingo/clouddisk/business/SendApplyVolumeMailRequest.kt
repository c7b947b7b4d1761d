/*
 * Sends the disk config API a request to mail a volume application, with product version, user
 * email and nickname packed into one JSON object.
 */
package com.netease.android.flamingo.clouddisk.business

import com.google.gson.JsonObject
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun sendApplyVolumeMailRequest(productVersion: String, userEmail: String, userNickname: String): IApiResponse<Boolean> {
    val json = JsonObject().run {
        addProperty("productVersion", productVersion)
        addProperty("userEmail", userEmail)
        addProperty("userNickname", userNickname)
        // run returns this, so json is the built JsonObject.
        this
    }
    return DiskOkHttpClient.diskConfigApi.sendApplyVolumeMail(json)
}
