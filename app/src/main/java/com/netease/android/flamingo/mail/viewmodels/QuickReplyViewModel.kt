/*
 * Sends one-tap replies from a message's detail view and keeps per-mail quick-reply drafts in a
 * local key-value cache. Each public send method builds a signature first, then asks the
 * repository for a reply template, merges the cached or fixed text with the signature and the
 * template, and sends it. The outcome arrives later on a LiveData as a ReplyViewResponse. The
 * store methods rewrite the whole cached map keyed by mail id, and the send methods read it back
 * through fetchQuickReplyData.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.data.SignaturesModel
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.http.SavedSent
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.ComposeMailAttrs
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickReplyData
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickCacheModel
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickLocalCache
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import com.netease.android.flamingo.mail.viewmodels.compose.ComposeMailSignatureViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class QuickReplyViewModel : BaseViewModel() {
    /**
     * Each view model creates its own repository instances. They are shared by every reply,
     * reply-all and thumbs-up call made through this instance.
     */
    private var mailRepository: MailRepository = MailRepository()

    private val signatureRepository = SignatureRepositoryImpl()

    /**
     * Result posted to the reply LiveData. The derived fields in the body are computed once, at
     * construction, from extraMap, so reassigning extraMap later does not update sentTInfo, tid,
     * savedSent or mid.
     */
    data class ReplyViewResponse(
        var responseType: ResponseType,
        var errorCode: String,
        var errorMsg: String,
        var response: JsonElement? = null,
        var extraMap: Map<String, Any?>? = null,
    ) {
        // Missing keys, or a null extraMap, give an empty string rather than null.
        var sentTInfo: String = extraMap?.get("sentTInfo")?.toString() ?: ""
        var tid: String = extraMap?.get("tid")?.toString() ?: ""
        // The map value is turned back into text with toString and parsed by Gson. A value that
        // does not parse is logged and yields null instead of failing the whole response.
        var savedSent: SavedSent? =
            extraMap?.get("savedSent")?.toString()?.let {
                try {
                    EasyJson.gson(null).fromJson<SavedSent>(it, object : TypeToken<SavedSent>() {}.type)
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            }
        // Empty whenever savedSent could not be read, so callers cannot tell a missing id from a
        // parse failure.
        var mid: String = savedSent?.mid ?: ""
    }

    /**
     * Runs the company-signature request in viewModelScope and waits at most
     * FETCH_COMPANY_SIGN_TIMEOUT for it. A timeout or any other exception gives null, which means
     * no company signature is added.
     */
    private suspend fun fetchCompanySign(): SignaturesModel? {
        val companySinResponse =
            viewModelScope.async {
                mailRepository.getCompany()
            }
        val responseResult =
            try {
                withTimeout(FETCH_COMPANY_SIGN_TIMEOUT) {
                    companySinResponse.await()
                }
            } catch (e: Exception) {
                // 超时或者其他错误，默认不添加签名
                null
            }
        // A signature is kept only when the request succeeded and apply is 1. For example, a
        // successful response with apply 0 returns null.
        return responseResult?.data?.takeIf {
            responseResult.status == Status.SUCCESS && it.apply == 1
        }
    }

    /**
     * Loads every personal signature and picks the first one flagged as default for the given
     * type. COMPOSE and REPLY check their own flags, and any other type checks the forward flag.
     */
    private suspend fun fetchDefaultPersonSign(signType: ComposeMailSignatureViewModel.SignType): ComposeMailSignatureViewModel.SignatureListItemModelWrapper {
        val signaturesRes = signatureRepository.fetchAllSignatures()
        var defaultSign: SignatureListItemModel? = null

        // 唯一默认签名
        val count =
            if (Status.SUCCESS == signaturesRes.status) {
                when (signType) {
                    ComposeMailSignatureViewModel.SignType.COMPOSE -> {
                        defaultSign = signaturesRes.data?.find { it.signInfoDTO?.defaultItem?.compose == true }
                    }
                    ComposeMailSignatureViewModel.SignType.REPLY -> {
                        defaultSign = signaturesRes.data?.find { it.signInfoDTO?.defaultItem?.reply == true }
                    }
                    else -> {
                        defaultSign = signaturesRes.data?.find { it.signInfoDTO?.defaultItem?.forward == true }
                    }
                }
                signaturesRes.data?.size ?: 0
            } else {
                0
            }
        return ComposeMailSignatureViewModel.SignatureListItemModelWrapper(count, defaultSign)
    }

    /**
     * Builds the outgoing mail from the template. The body is the user's text, then the signature,
     * then the template's own content, in that order. Only to and attachments are copied from the
     * template, so callers that need cc must set it afterwards, as replyAll does.
     */
    private fun mergeReplyMessage(
        replyMode: ReplyModel?,
        quickReplyModel: QuickReplyData?,
        finalSign: String,
    ): ComposeMailAttrs {
        // The sender is always the account's default sender, whatever address the original mail
        // was sent to.
        val defaultSender = AccountManager.getDefaultSender().toMailAddress().toComposeAddress()

        // 将换行符 \n 转换成 html 换行符 <br>
        val content =
            StringBuilder(
                (quickReplyModel?.appendContent ?: "").replace("\n", "<br>"),
            ).append(finalSign)
                .append(replyMode?.content)
                .toString()

        // A null template gives an empty id, an empty subject and empty recipient and attachment
        // lists, and the mail is plain text.
        val replyId = replyMode?.id ?: ""

        // Copied into new mutable lists so later edits to the outgoing mail do not touch the
        // template's lists.
        val replyMailTo = replyMode?.to?.toMutableList() ?: mutableListOf()

        val replyMailSubject = replyMode?.subject ?: ""

        val replyMailHtml = replyMode?.isHtml ?: false

        val atts = replyMode?.attachments?.toMutableList() ?: mutableListOf()

        return ComposeMailAttrs(
            id = replyId,
            account = defaultSender,
            to = replyMailTo,
            subject = replyMailSubject,
            content = content,
            isHtml = replyMailHtml,
            attachments = atts,
        )
    }

    /**
     * Always sends as a reply with the deliver action. After the request returns, every address in
     * to, cc and bcc is added to recent contacts, whatever the send status was.
     */
    private suspend fun sendMessage(mailPostModel: ComposeMailAttrs): Resource<JsonElement> {
        val resp =
            mailRepository.sendMessage(
                SendMailType.Reply,
                SendActionType.Deliver,
                mailPostModel,
            )
        val list: MutableList<String> = mutableListOf()
        list.addAll(MailAddress.parse(mailPostModel.to).map { it.address })
        list.addAll(MailAddress.parse(mailPostModel.cc).map { it.address })
        list.addAll(MailAddress.parse(mailPostModel.bcc).map { it.address })
        ContactManager.addRecentContact(emails = list)
        return resp
    }

    /**
     * Entities are decoded in this order, so "&amp;" is decoded after "&lt;" and "&gt;". For
     * example, "&amp;lt;" becomes "&lt;", not "<", and "a &lt;b&gt;" becomes "a <b>".
     */
    private fun translation(content: String?): String? {
        return content?.replace("&lt;", "<")
            ?.replace("&gt;", ">")
            ?.replace("&amp;", "&")
            ?.replace("&quot;", "\"")
            ?.replace("&copy;", "©")
    }

    /**
     * Hides the soft keyboard using the decor view's window token. Any exception, such as a
     * missing window, is swallowed.
     */
    fun closeKeyBoard(activity: Activity) {
        try {
            val inputMethod = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethod.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0, null)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取邮件签名（包含企业签名）
     */
    suspend fun fetchMailSign(signType: ComposeMailSignatureViewModel.SignType): String {
        // The company signature is awaited first, for up to five seconds, and only then are
        // personal signatures fetched, so both delays add up.
        val companySin = fetchCompanySign()
        val personal = fetchDefaultPersonSign(signType)
        val signModel = personal.default
        // With no default personal signature, an empty string is passed to the helper.
        val mailSign = signModel?.divContent ?: ""
        val personContainer = ComposeSignHelper.fetchPersonSignContainerWithSignNoDivID(mailSign)
        val companyContainer =
            ComposeSignHelper.fetchCompanyContainerWithSignNoID(companySin?.content ?: "")
        return StringBuilder("").apply {
            // Position 1 puts the personal signature before the company one. Any other value,
            // including a missing company signature, puts the company container first.
            append(
                if (companySin?.position == 1) {
                    personContainer.plus(companyContainer)
                } else {
                    companyContainer.plus(personContainer)
                },
            )
        }.toString()
    }

    /**
     * Returns the cached draft for this mail. A missing entry yields a fresh QuickReplyData that
     * is not saved to the cache.
     */
    fun fetchQuickReplyData(mailId: String): QuickReplyData = QuickLocalCache.KV_QUICK_REPLY.get().map[mailId] ?: QuickReplyData()

    /**
     * 回复邮件
     */
    fun reply(
        mailId: String,
        msg: MessageUiModel,
    ): LiveData<ReplyViewResponse> {
        // A new LiveData is returned at once for each call. postValue delivers the result later
        // from the coroutine.
        val liveData = MutableLiveData<ReplyViewResponse>()
        launch {
            // The signature is fetched before the template, so a slow company-signature request
            // delays the whole reply.
            val mailSign = fetchMailSign(ComposeMailSignatureViewModel.SignType.REPLY)
            // 获取模板
            val resp = mailRepository.replyMessage("", mailId, msg = msg)
            var replyMailTemplate: ReplyModel? = null
            // If the template request fails or has no data, ErrorComposeID is posted and nothing
            // is sent.
            if (resp.status != Status.SUCCESS || resp.data == null) {
                liveData.postValue(
                    ReplyViewResponse(
                        responseType = ResponseType.ErrorComposeID,
                        errorCode = resp.code,
                        errorMsg = resp.message ?: "",
                        extraMap = resp.extraMap,
                    ),
                )
                return@launch
            }
            resp.data?.let { replyMailTemplate = it }
            // The text comes from the cached draft for this mail, so anything stored with
            // storeAppendContent is sent here.
            val mail =
                mergeReplyMessage(
                    replyMode = replyMailTemplate,
                    quickReplyModel = fetchQuickReplyData(mailId),
                    finalSign = mailSign,
                )
            val sendResp = sendMessage(mail)
            // Only SUCCESS, ERROR and NET_ERROR post a value. Any other status leaves the LiveData
            // without a value.
            when (sendResp.status) {
                Status.SUCCESS -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.SUCCESS,
                            errorCode = "",
                            errorMsg = sendResp.message ?: "",
                            response = sendResp.data,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ERROR_SEND,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.NET_ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ErrorNET,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                else -> {}
            }
        }
        return liveData
    }

    /**
     * 全部回复
     */
    fun replyAll(
        mailId: String,
        msg: MessageUiModel,
    ): LiveData<ReplyViewResponse> {
        // Same flow as reply, but the template comes from the reply-all request.
        val liveData = MutableLiveData<ReplyViewResponse>()
        launch {
            val mailSign = fetchMailSign(ComposeMailSignatureViewModel.SignType.REPLY)
            // 获取模板
            val resp = mailRepository.replyAllMessage("", mailId, true, false, msg)
            var replyMailTemplate: ReplyModel? = null
            // A failed or empty template request aborts here with ErrorComposeID, as in reply.
            if (resp.status != Status.SUCCESS || resp.data == null) {
                liveData.postValue(
                    ReplyViewResponse(
                        responseType = ResponseType.ErrorComposeID,
                        errorCode = resp.code,
                        errorMsg = resp.message ?: "",
                        extraMap = resp.extraMap,
                    ),
                )
                return@launch
            }
            resp.data?.let { replyMailTemplate = it }
            // cc is copied from the template after merging, because mergeReplyMessage copies only
            // to.
            val mail =
                mergeReplyMessage(
                    replyMode = replyMailTemplate,
                    quickReplyModel = fetchQuickReplyData(mailId),
                    finalSign = mailSign,
                ).apply {
                    cc = replyMailTemplate?.cc?.toMutableList()
                }
            val sendResp = sendMessage(mail)
            // As in reply, any other send status posts nothing.
            when (sendResp.status) {
                Status.SUCCESS -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.SUCCESS,
                            errorCode = "",
                            errorMsg = sendResp.message ?: "",
                            response = sendResp.data,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ERROR_SEND,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.NET_ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ErrorNET,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                else -> {}
            }
        }
        return liveData
    }

    /**
     * 点赞
     *
     * 和[reply]不同模板获取，附带文本不同
     * @param msg MessageUiModel 当前点赞邮件
     */
    fun replyThumb(msg: MessageUiModel): LiveData<ReplyViewResponse> {
        // Replies to the message's own id rather than a separately passed mail id.
        val replyId = msg.id
        val liveData = MutableLiveData<ReplyViewResponse>()
        launch {
            // Uses the COMPOSE default signature, while reply and replyAll use REPLY.
            val mailSign = fetchMailSign(ComposeMailSignatureViewModel.SignType.COMPOSE)
            // 获取模板
            val resp = mailRepository.replyMessage("", replyId, msg = msg)
            // A failed template request aborts the send and posts ErrorComposeID, as reply does.
            if (resp.status != Status.SUCCESS || resp.data == null) {
                liveData.postValue(
                    ReplyViewResponse(
                        responseType = ResponseType.ErrorComposeID,
                        errorCode = resp.code,
                        errorMsg = resp.message ?: "",
                        extraMap = resp.extraMap,
                    ),
                )
                return@launch
            }
            // Safe to read without a null check here, because the early return above covers a null
            // template.
            val replyMailTemplate = resp.data
            // 构造默认回复数据实体
            val quickReplyData =
                QuickReplyData().apply {
                    appendContent = "赞 👍"
                }
            val mail =
                mergeReplyMessage(
                    replyMode = replyMailTemplate,
                    quickReplyModel = quickReplyData,
                    finalSign = mailSign,
                )
            val sendResp = sendMessage(mail)
            // Outcome mapping matches reply, and other statuses post nothing.
            when (sendResp.status) {
                Status.SUCCESS -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.SUCCESS,
                            errorCode = "",
                            errorMsg = sendResp.message ?: "",
                            response = sendResp.data,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ERROR_SEND,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                Status.NET_ERROR -> {
                    liveData.postValue(
                        ReplyViewResponse(
                            responseType = ResponseType.ErrorNET,
                            errorCode = sendResp.code,
                            errorMsg = sendResp.message ?: "",
                            response = null,
                            extraMap = sendResp.extraMap,
                        ),
                    )
                }
                else -> {}
            }
        }
        return liveData
    }

    /**
     * Saves the draft text for one mail by rewriting the whole cached map with the entry updated
     * or newly created.
     */
    fun storeAppendContent(
        mailId: String,
        text: String,
    ) {
        fetchQuickReplyData(mailId)?.appendContent = text
        QuickLocalCache.KV_QUICK_REPLY.get().let {
            val map = it.map
            // An existing entry is updated in place. Otherwise a new QuickReplyData gets the text
            // and is added under this mail id.
            val cache = (map[mailId] ?: fetchQuickReplyData(mailId))?.apply { appendContent = text }
            map[mailId] = cache
            // The full map is written back in a new QuickCacheModel. Each call therefore persists
            // every mail's entry, not only this one.
            QuickLocalCache.KV_QUICK_REPLY.putSafely(QuickCacheModel().apply { this.map = map })
        }
    }

    /**
     * Same read-update-write cycle as storeAppendContent, but for the reply type. An existing
     * appendContent for the mail is kept.
     */
    fun storeReplyType(
        mailId: String,
        replyType: Int,
    ) {
        fetchQuickReplyData(mailId)?.replyType = replyType
        QuickLocalCache.KV_QUICK_REPLY.get().let {
            val map = it.map
            val cache = (map[mailId] ?: fetchQuickReplyData(mailId))?.apply { this.replyType = replyType }
            map[mailId] = cache
            QuickLocalCache.KV_QUICK_REPLY.putSafely(QuickCacheModel().apply { this.map = map })
        }
    }

    /**
     * SUCCESS means the send succeeded. ErrorComposeID means the reply template could not be
     * fetched. ERROR_SEND and ErrorNET map the send's ERROR and NET_ERROR statuses.
     */
    enum class ResponseType {
        SUCCESS, ErrorNET, ErrorComposeID, ERROR_SEND
    }

    companion object {
        // 获取企业签名 超时时间5秒
        private const val FETCH_COMPANY_SIGN_TIMEOUT = 5000L
    }
}
