/*
 * Sends a composed mail in a coroutine started from the constructor on the IO dispatcher. It first
 * settles whether mail tracking is on, from the value cached in MailKV or, when that is UNKNOWN,
 * from the subclass's fetchMailTrace, and caches the answer. It then writes the flag onto the post
 * model and calls the subclass's sendMessage. The send result is posted to a LiveData that callers
 * observe through asLiveData.
 */
package com.netease.android.flamingo.mail.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.model.MailTraceModel
import com.netease.android.flamingo.mail.data.model.MailTrackStatusEnum
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel
import com.netease.android.flamingo.mail.kv.MailKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 发送邮件流程控制类
 */
abstract class SendMessageHandler(
        val from: String = "",
        val composeMailPostBean: ComposeMailPostModel,
        val scope: CoroutineScope
) {
    /**
     * Gets exactly one value, the send result, and stays empty until the send finishes. postValue
     * is used because the value is set from an IO thread.
     */
    private var result: MutableLiveData<Resource<JsonElement>> = MutableLiveData()

    init {
        doAction()
    }

    private fun doAction() {
        scope.launch {
            withContext(Dispatchers.IO) {
                // A cached TRUE or FALSE is used directly, with no network call.
                if (MailKV.mailTrackStatus.get() != MailTrackStatusEnum.UNKNOWN) {
                    composeMailPostBean.mailTrace = MailKV.mailTrackStatus.get() == MailTrackStatusEnum.TRUE
                } else {
                    fetchMailTrace().run {
                        when {
                            // A network error leaves the cache at UNKNOWN, so the next send asks
                            // again, and this mail goes untracked.
                            status == Status.NET_ERROR -> {
                                MailKV.mailTrackStatus.putSafely(MailTrackStatusEnum.UNKNOWN)
                                composeMailPostBean.mailTrace = false
                            }
                            // For example, SUCCESS with track == null caches FALSE. A status other
                            // than NET_ERROR or SUCCESS, or SUCCESS with null data, matches no
                            // branch: the cache and the model's mailTrace are left unchanged.
                            status == Status.SUCCESS && data != null -> {
                                if (data?.track == true) {
                                    MailKV.mailTrackStatus.putSafely(MailTrackStatusEnum.TRUE)
                                    composeMailPostBean.mailTrace = true
                                } else {
                                    MailKV.mailTrackStatus.putSafely(MailTrackStatusEnum.FALSE)
                                    composeMailPostBean.mailTrace = false
                                }
                            }
                        }
                    }
                }

                // The send runs whatever the tracking lookup returned.
                sendMessage(from = from, composeMailPostBean = composeMailPostBean).run {
                    result.postValue(this)
                }
            }
        }
    }

    /**
     * 获取邮件追踪接口
     */
    abstract suspend fun fetchMailTrace(): Resource<MailTraceModel>

    /**
     * 发送邮件接口
     */
    abstract suspend fun sendMessage(from: String = "", composeMailPostBean: ComposeMailPostModel): Resource<JsonElement>

    fun asLiveData(): LiveData<Resource<JsonElement>> {
        return result
    }
}
