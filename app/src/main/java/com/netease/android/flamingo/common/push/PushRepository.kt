/*
 * Wraps the push service calls made through pushApi so they can be called from coroutines.
 * Switch-config reads and writes, and fetchFp, return whatever remoteCallResource builds from the
 * reply, while account binding and push sending go through remoteCall. Both binding methods wrap
 * the account list in a BindAccountInfoPack and log the raw result under the "push" tag through
 * LinkTracker, returning nothing to the caller. No state is kept between calls, so the methods
 * have no required order.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.model.NoPushFolder
import com.netease.android.flamingo.common.model.PushSwitchConfigRequest
import com.netease.android.flamingo.common.model.PushSwitchModel
import com.netease.android.flamingo.common.push.PushHttpClient.pushApi
import retrofit2.http.Body

class PushRepository : BaseRepository() {

    suspend fun getPushSwitchConfig() = remoteCallResource {
        pushApi.getPushSwitchConfig()
    }

    suspend fun setPushSwitchConfig(
        yxAccId: String,
        mailPushSwitch: Int,
        imPushSwitch: Int
    ) = remoteCallResource {
        pushApi.setPushSwitchConfig(
            yxAccId,
            mailPushSwitch,
            imPushSwitch
        )
    }

    /**
     * Unlike the first setter, V2 sends one PushSwitchConfigRequest body and can also carry
     * per-folder settings, which stay null when folder is omitted.
     */
    suspend fun setPushSwitchConfigV2(
        yxAccId: String,
        mailPushSwitch: Int,
        imPushSwitch: Int,
        folder: Collection<NoPushFolder>? = null
    ) = remoteCallResource {
        pushApi.setPushSwitchConfigV2(
            PushSwitchConfigRequest(
                yxAccId = yxAccId,
                mailPushSwitch = mailPushSwitch,
                imPushSwitch = imPushSwitch,
                folderConfigs = folder?.let { ArrayList(it) }
            )
        )
    }

    /**
     * 获取预登录token
     */
    suspend fun fetchFp(@Body body: FpPostModel) = remoteCallResource {
        return@remoteCallResource pushApi.fetchFp(body)
    }

    /**
     * 上传push绑定信息
     *
     * @param id
     * @param pushAccountInfoList 需要绑定的多个用户信息
     */
    suspend fun uploadPushAccountInfo(
        id: String,
        pushAccountInfoList: List<BindAccountInfo>
    ) {
        // The server result is not returned to the caller; it is only recorded through LinkTracker
        // as text.
        remoteCall {
            val infoPack = BindAccountInfoPack(
                bindAccountList = pushAccountInfoList
            )
            val result = pushApi.uploadPushAccountInfo(id, infoPack)
            LinkTracker.track("push", result.toString())
        }
    }

    suspend fun uploadPushAccountInfoWithSession(cookie: String,
                                                     id: String,
                                                     pushAccountInfoList: List<BindAccountInfo>) {
        remoteCall {
            val infoPack = BindAccountInfoPack(
                bindAccountList = pushAccountInfoList
            )
            // Same flow as uploadPushAccountInfo, except that the cookie string is also handed to
            // the API call.
            val result = pushApi.uploadPushAccountInfoWithSession(cookie, id, infoPack)
            LinkTracker.track("push", result.toString())
        }
    }

    suspend fun callSendPush(
        fromClientType: String?,
        convType: String?,
        from: String?,
        to: String?,
        tid: String?,
        body: String?,
    ) = remoteCall {
        // All six arguments may be null and are forwarded unchanged to sendPush.
        pushApi.sendPush(fromClientType, convType, from, to, tid, body)
    }

}
