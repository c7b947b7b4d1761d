/*
 * Wraps mail settings and configuration requests in suspend functions that return Resource values.
 * Default CC/BCC, global mail settings and the stranger-mail switch go through strangerMailApi,
 * while tag-management limits come from siriusConfigApi. Each method hands one API call to
 * remoteCallResource, inherited from BaseRepository, so callers must invoke them from a coroutine.
 */
package com.netease.android.flamingo.common.config

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.config.model.AppVersionTag
import com.netease.android.flamingo.common.config.model.DefaultCcBcc
import com.netease.android.flamingo.common.config.model.MailBoxSetting
import com.netease.android.flamingo.common.config.model.MailSetting

/**
 * Both APIs are injected through the constructor, and the class keeps no other state.
 */
class ConfigRepository(
    private val strangerMailApi: StrangerMailApi,
    private val siriusConfigApi: SiriusConfigApi,
) : BaseRepository() {

    /**
     * 获取默认抄送密送信息
     */
    suspend fun fetchDefaultCcBcc(): Resource<DefaultCcBcc> = remoteCallResource {
        strangerMailApi.fetchDefaultCcBcc()
    }

    /**
     * 设置默认抄送密送信息
     */
    suspend fun setDefaultCcBcc(body: DefaultCcBcc): Resource<Boolean> = remoteCallResource {
        strangerMailApi.setDefaultCcBcc(body)
    }

    /**
     * 获取邮箱全局设置
     */
    suspend fun fetchMailSetting(): Resource<MailSetting> = remoteCallResource {
        strangerMailApi.fetchMailSetting()
    }

    /**
     * 设置邮箱全局设置
     */
    suspend fun setMailSetting(body: MailSetting): Resource<Any> = remoteCallResource {
        // The result is typed Any, so callers can act on the Resource outcome but get no typed
        // payload.
        strangerMailApi.setMailSetting(body)
    }

    /**
     * 获取陌生人邮件功能设置
     */
    suspend fun fetchStrangerMailSwitchStatus(): Resource<MailBoxSetting> = remoteCallResource {
        strangerMailApi.fetchStrangerMailSetting()
    }

    /**
     * 更新陌生人邮件功能设置开关
     */
    suspend fun updateStrangerMailSwitchStatus(status: Int): Resource<Any> = remoteCallResource {
        // The first parameter keeps its default value; only the status is passed
        strangerMailApi.updateStrangerMailSwitchStatus(status = status)
    }


    /**
     * 获取标签管理限制的配置
     */
    suspend fun fetchAppTagConfig(): Resource<AppVersionTag> = remoteCallResource {
        // This is the only call routed to siriusConfigApi rather than strangerMailApi.
        siriusConfigApi.fetchTagInfo()
    }

}
