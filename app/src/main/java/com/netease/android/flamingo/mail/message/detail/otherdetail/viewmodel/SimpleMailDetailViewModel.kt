/*
 * Loads mail details for two viewing contexts and exposes each as LiveData of Resource, computed
 * when the LiveData is observed. The team path fetches raw data through a team service looked up
 * via ARouter. It re-parses that data into TeamDetailModel with Gson, processes the mail content,
 * and emits either success or a 404 error. The shared path forwards the repository's result
 * unchanged.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.viewmodel

import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.google.gson.reflect.TypeToken
import com.netease.android.core.http.Resource
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.mail.data.ShareRepository
import com.netease.android.flamingo.mail.data.model.WxSharedMailDetail
import com.netease.android.flamingo.mail.message.detail.otherdetail.MailContentEngine
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.TeamDetailModel
import java.lang.reflect.Type

class SimpleMailDetailViewModel : ViewModel() {
    /**
     * Built on first use, so observing only the team path never creates the repository.
     */
    private val shareRepository: ShareRepository by lazy {
        ShareRepository()
    }

    fun loadMailInTeam(mid: String, teamId: String): LiveData<Resource<TeamDetailModel?>> =
        liveData {
            // The service is looked up by its interface on every load, not cached in the view
            // model.
            val response =
                ARouter.getInstance().navigation(ITeamService::class.java).getMailInTeam(mid, teamId)
            if (response.isSuccess) {
                // The response data is turned into a string and parsed again as TeamDetailModel.
                val content = response.data.toString()

                // Stays null if parsing throws, because the exception is only logged; the elvis
                // branch below then emits a 404 error.
                var bean: TeamDetailModel? = null
                try {
                    // The anonymous TypeToken subclass keeps the generic type for Gson.
                    val type: Type = object : TypeToken<TeamDetailModel>() {}.type
                    bean = EasyJson.gson(null).fromJson(content, type)
                } catch (e: Exception) {
                    Logger.d(e)
                }
                bean?.let { _bean ->
                    // 有效的邮件
                    if (_bean.available) {
                        // 处理邮件内容
                        MailContentEngine().dealMailContent(mid, _bean)
                        // Content is processed before emitting, so observers receive the processed
                        // mail.
                        emit(Resource.success(_bean))
                    } else {
                        // A mail marked unavailable is reported as code 404 with the server's
                        // message.
                        emit(Resource.error("404", response.message))
                    }
                } ?: emit(Resource.error("404", response.message))

            } else {
                // Request failures keep the server's own code and message.
                emit(Resource.error(response.code, response.message))
            }
        }

    /**
     * Emits exactly one Resource, success or error as the repository built it, with no mapping.
     */
    fun loadWxSharedMailDetail(mid: String): LiveData<Resource<WxSharedMailDetail>> = liveData {
        val resource = shareRepository.getMailDetail(mid)
        emit(resource)
    }
}
