/*
 * Serves a mail detail screen: each method starts one repository request and hands back a LiveData
 * that delivers its result, either through the base class's emit and launch helpers, through a
 * MutableLiveData posted from a launched coroutine, or through the androidx liveData builder.
 * Requests for a thread's messages are routed by account type, so core-mail accounts use
 * MailRepository and all other accounts use the thread repository. Translation is the only
 * stateful flow: the running translation job is kept so it can be cancelled, and stored
 * translations are read back or cleared through the repository's translate records. The
 * fetchAttachment helpers unwrap optional attachment lists from reply, forward and edit results.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.mail.data.HConvMailInfoRepository
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.TranslateModel
import com.netease.android.flamingo.mail.data.model.post.QuoteContentGenerator
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.views.CodeEnum
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

class MessageDetailViewModel(private val mailRepository: MailRepository) : BaseViewModel() {


    /**
     * Used only on the non-core-mail branch of fetchThreadsMessageInfo; core-mail accounts never
     * reach this repository.
     */
    val hMailConvsRepo = HConvMailInfoRepository()

    /**
     * Holds the most recently started translation only; starting another translation replaces the
     * reference without cancelling the earlier job, which keeps running and posts to its own
     * LiveData.
     */
    private var cancelTranslateJob: Job? = null

    /**
     * coreMail-核心邮，hMail-H邮
     */
    private suspend fun <T> adaptMsgRequest(
        hMail: suspend () -> T,
        coreMail: suspend () -> T,
    ): T {
        // The account type is checked on every call rather than cached, so a change of account
        // affects the next request.
        return if (AccountManager.isCoreMailAccount()) {
            coreMail()
        } else {
            hMail()
        }
    }

    fun getMessageInfo(mailId: String): LiveData<Resource<List<MessageListModel>>> =
        emit {
            mailRepository.getMessageInfo(mailId)
        }

    fun getMailDetail(
        mailId: String,
        encode: String? = null,
        force: Boolean = false
    ): LiveData<Resource<MessageWithAttachment>> = emit {
        mailRepository.getMessageDetail(mailId, encode, force)
    }

    fun fetchThreadsMessageInfo(
        mailId: String,
        threadsId: String?
    ): LiveData<Resource<List<MessageListModel>>> {
        return emit {
            adaptMsgRequest(
                hMail = {
                    hMailConvsRepo.fetchThreadMsgInfo(threadsId?.toLong() ?: 0L)
                },
                coreMail = {
                    mailRepository.fetchThreadsMessageList(mailId, threadsId)
                }
            )
        }
    }

    fun translate(
        mid: String,
        subject: String,
        content: String,
        from: String,
        to: String
    ): LiveData<Resource<TranslateModel>> =
            MutableLiveData<Resource<TranslateModel>>().also {
                // Each call returns a fresh LiveData, so callers must observe the one returned
                // here; the stored job is what cancelTranslateJob stops.
                cancelTranslateJob =  launch {
                    val res = try {
                        mailRepository.translate(
                            mid = mid,
                            subject = subject,
                            content = content,
                            from = from,
                            to = to
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception becomes an error Resource with an empty message. Because
                        // CancellationException is an Exception, a cancel that interrupts the
                        // request also reaches this branch.
                        Resource.error("")
                    }
                    it.postValue(res)
                    // Cleared once the result is posted, unless a newer translation has replaced
                    // the reference, so a later cancel has nothing left to stop.
                    if (cancelTranslateJob === currentCoroutineContext()[Job]) {
                        cancelTranslateJob = null
                    }
                }
            }

    // 取消正在进行的翻译
    fun cancelTranslateJob() {
        // Cancelling only affects the job still referenced; a translation replaced by a newer call
        // cannot be stopped from here.
        cancelTranslateJob?.cancel()
        cancelTranslateJob = null
    }

    /**
     * A null id emits null at once and returns, so observers still get exactly one value.
     */
    fun getLastTranslateResult(id: String?, isThread: Boolean = false): LiveData<TranslateEvent?> = liveData {
        try{
            if (id == null){
                emit(null)
                return@liveData
            }
            val translation = mailRepository.getTranslateDb(id)
            val lastLanguage = translation?.lastLanguage
            // The stored map is keyed by language, and only the entry for the last chosen language
            // is used; for example, a lastLanguage of "en" picks the "en" entry and ignores the
            // others.
            val translateBean = translation?.translateMap?.get(lastLanguage)
            // An empty lastLanguage, which quitTranslateUpdateDb writes, yields null even when map
            // entries remain, so the screen treats the message as untranslated.
            val translateEvent = if (!lastLanguage.isNullOrEmpty() && translateBean != null) {
                // The source is always reported as AUTO; the target and the UI's checked language
                // fall back to ZH when the stored entry has no language.
                TranslateEvent(
                    id,
                    subject = translateBean.subject ?: "",
                    summary = translateBean.summary ?: "",
                    content = translateBean.content ?: "",
                    from = CodeEnum.AUTO.value,
                    to = translateBean.language ?: CodeEnum.ZH.value,
                    isQuit = false,
                    uiCheckFrom = translateBean.language ?: CodeEnum.ZH.value,
                    isThread = isThread
                )
            } else {
                null
            }
            emit(translateEvent)
        }catch (e: Exception){
            e.printStackTrace()
            emit(null)
        }
    }

    fun quitTranslateUpdateDb(id: String) {
        launch {
            val translation = mailRepository.getTranslateDb(id)
            translation?.let {
                // Only the last-language marker is cleared; the cached translations stay in the
                // record, and a missing record means nothing is written.
                it.lastLanguage = ""
                mailRepository.updateTranslateDb(it)
            }
        }

    }

    fun reply(
        mailId: String,
        withAttachment: Boolean = false,
        msg: MessageUiModel
    ): LiveData<Resource<ReplyModel>> =
        MutableLiveData<Resource<ReplyModel>>().also {
            launch {
                // The reply is built from an empty first argument and true, the same values
                // replyAll passes, so the two differ only in the repository method called.
                val res = mailRepository.replyMessage("", mailId, true, withAttachment, msg)
                it.postValue(res)
            }
        }

    fun replyAll(
        mailId: String,
        msg: MessageUiModel,
        withAttachment: Boolean = false,
    ): LiveData<Resource<ReplyModel>> =
        liveData {
            val res = mailRepository.replyAllMessage("", mailId, true, withAttachment, msg)
            emit(res)
        }

    fun forward(mailId: MessageUiModel): LiveData<Resource<ForwardModel>> =
        emit {
            // "quote" mode with an empty second argument, while forwardAsAttachment sends "attach"
            // with the signed-in account's email; both pass a single id and the same generated
            // quote content.
            mailRepository.forwardMessage(
                "quote",
                "",
                listOf(mailId.id),
                false,
                QuoteContentGenerator.fetchFwContent(mailId)
            )
        }

    fun forwardAsAttachment(message: MessageUiModel): LiveData<Resource<ForwardModel>> =
        emit {
            mailRepository.forwardMessage(
                "attach",
                AccountManager.email,
                listOf(message.id),
                false,
                QuoteContentGenerator.fetchFwContent(message)
            )
        }

    // 编辑草稿
    fun editMessage(mailId: String): LiveData<Resource<EditModel>> =
        emit {
            mailRepository.editMessage(mailId)
        }

    // 恢复草稿
    fun restoreDraft(mailId: String): LiveData<Resource<EditModel>> =
        emit {
            mailRepository.restoreDraft(mailId)
        }

    // 查看是否存在相关群
    fun isExistRelatedTeams(msg: MessageListModel): LiveData<Resource<Boolean>> = liveData {
        val iTeamService = ARouter.getInstance().navigation(ITeamService::class.java) as ITeamService
        // A message without a team id is looked up with an empty string in its place.
        emit(iTeamService.isExistRelatedTeams(msg.id, msg.tid ?: ""))
    }

    /**
     * A null model or a null attachment list both give an empty list; otherwise the model's own
     * list is returned as is.
     */
    fun fetchAttachment(forwardModel: ForwardModel?): List<ReplyAttachment> {
        return if (forwardModel?.attachments != null) {
            forwardModel.attachments!!
        } else {
            emptyList()
        }
    }

    fun fetchAttachment(replyModel: ReplyModel?): List<ReplyAttachment> {
        return if (replyModel?.attachments != null) {
            replyModel.attachments!!
        } else {
            emptyList()
        }
    }

    fun fetchAttachment(editModel: EditModel?): List<ReplyAttachment> {
        return if (editModel?.attachments != null) {
            editModel.attachments!!
        } else {
            emptyList()
        }
    }

    fun fetchInlineAttachment(replyModel: ReplyModel?): List<ReplyAttachment> {
        // A non-empty list is returned as is, and a null or empty list gives emptyList, so callers
        // get the same result as from fetchAttachment for a reply.
        return if (replyModel?.attachments.isNullOrEmpty().not()) {
            replyModel?.attachments ?: emptyList()
        } else {
            emptyList()
        }
    }
}
