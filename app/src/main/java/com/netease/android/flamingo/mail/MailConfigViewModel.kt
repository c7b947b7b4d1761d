/*
 * Pushes mailbox setting changes to the server through MailConfigRepository, and updates
 * MailConfigManager's local copy only after the server accepts them, so a failed request leaves
 * local state as it was. Both setters run asynchronously. The language setter returns a LiveData
 * that emits the repository result on success and on failure. syncConfig fetches the full server
 * config and replaces the local cache when the fetch succeeds.
 */
package com.netease.android.flamingo.mail

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.EasyJson
import android.util.Log

class MailConfigViewModel : AppViewModel() {

    /**
     * 发信后自动保存联系人
     */
    fun setAutoSaveContactsAfterSentMail(open: Boolean) {
        launch {
            val response = MailConfigRepository.setAutoSaveContactsAfterSentMail(open)
            if (response.status == Status.SUCCESS) {
                // The server flag is an integer, so true is stored as 1 and false as 0 before the
                // whole config is saved.
                MailConfigManager.mailBoxConfig.saveAddAfterSend = if (open) 1 else 0
                //同时保存到本地
                MailConfigManager.saveToLocal(MailConfigManager.mailBoxConfig)
            }
        }
    }
    /**
     * 设置回复和转发的语言
     */
    fun setReplyRwLanguage(isEnglish: Boolean): LiveData<Resource<Any>> = liveData {
        val result = MailConfigRepository.setRelyAndFw(isEnglish)
        if (result.isSuccess) {
            MailConfigManager.resetLocalFwAndReIsEnglish(isEnglish)
        }
        emit(result)
    }

    /**
     * 同步后端的设置到本地
     */
    internal fun syncConfig() {
        launch {
            val result = MailConfigRepository.fetchMailBoxConfig()
            if (AppContext.isDebug()) {
                Log.d("mail_config", EasyJson.toJson(result))
            }
            if (result.status == Status.SUCCESS) {
                // 同步到本地缓存
                result.data?.let {
                    // A successful response with null data leaves the local cache as it was.
                    MailConfigManager.saveToLocal(it)
                }
            }
        }
    }
}
