/*
 * Backs a team-mail screen by fetching mails shared into a team through MailTeamRepository,
 * filling in sharer and sender names and avatars from local contacts, and exposing each result as
 * LiveData of Resource. The companion holds two stored settings shared by every instance: whether
 * the feature guide was shown, and, per session, when a banner was last closed. The banner map
 * loads lazily from its stored JSON string on a read that finds it empty, and each write
 * serialises the whole map back to storage.
 */
package com.netease.android.flamingo.im.mail_team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.google.gson.reflect.TypeToken
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.mail_team.bean.MailByTeamResponse
import com.netease.android.flamingo.im.mail_team.bean.MailInTeam
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCancelResponse
import com.netease.android.flamingo.im.mail_team.bean.MailTeamListResponse
import com.netease.android.flamingo.im.utils.IMAccountManager

class MailTeamViewModel : BaseViewModel() {

    companion object {
        const val TAG = "MailTeamViewModel"

        private val kvTip = KVBool("IM_KEYS_TEAM_MAIL_GUIDE", false)
        private val kvBanner = KVString("IM_KEYS_TEAM_MAIL_BANNER", "")
        /**
         * Because the getter reloads whenever the map is empty, the first read after a restart
         * repopulates it from kvBanner; if parsing fails, the error is logged and the map stays
         * empty, so the next read tries again.
         */
        private val bannerMemCache = HashMap<String, Long>()
            get() {
                // 内存缓存为空时从本地存储加载
                if (field.isEmpty()) {
                    val str = kvBanner.get()
                    if (str.isNotEmpty()) {
                        var map: HashMap<String, Long>? = null
                        try {
                            // The TypeToken keeps the generic HashMap<String, Long> type, so Gson
                            // can build a map with Long values.
                            map = EasyJson.gson(null).fromJson<HashMap<String, Long>>(
                                str, object : TypeToken<HashMap<String, Long>>() {}.type
                            )
                        } catch (e: Exception) {
                            Logger.d(e)
                        }
                        if (map != null) {
                            field.putAll(map)
                        }
                    }
                }
                return field
            }

        /**
         * 获取上次关闭banner提示的时间
         * @param sessionId 会话ID
         * @return 时间戳
         */
        fun getLastClosedBannerTime(sessionId: String?): Long? {
            // Null or empty session ids are never stored, so they return null, the same result as
            // a session whose banner was never closed.
            if (!sessionId.isNullOrEmpty()) {
                return bannerMemCache[sessionId]
            }
            return null
        }

        /**
         * 记录上次关闭banner提示的时间
         * @param sessionId 会话ID
         * @param closedShareTime 时间戳
         */
        fun setLastClosedBannerTime(sessionId: String?, closedShareTime: Long) {
            if (!sessionId.isNullOrEmpty()) {
                bannerMemCache[sessionId] = closedShareTime
                // The whole map is saved each time, so after closing in sessions "a" and "b" the
                // stored string holds both entries, such as {"a":100,"b":200}.
                kvBanner.put(EasyJson.toJson(bannerMemCache))
            }
        }

        /**
         * 是否已经提示过邮件功能引导
         */
        fun isTipRead(): Boolean {
            return kvTip.get()
        }

        /**
         * 记录已经提示过邮件功能引导
         */
        fun recordTipRead() {
            kvTip.put(true)
        }
    }


    private val contactRepo by lazy {
        ContactRepository()
    }

    /**
     * Contacts are looked up only when both sharerEmail and from are non-empty. senderEmail is
     * read after parseAddress(), and if it is null, "" goes into the lookup list instead. A
     * contact whose mainEmail matches both addresses fills both the sharer and sender fields.
     */
    suspend fun fillLocalInfo(mailInTeam: MailInTeam) {
        if (!mailInTeam.sharerEmail.isNullOrEmpty() && !mailInTeam.from.isNullOrEmpty()) {
            // sharerEmail 为分享人邮箱地址
            // from 为邮件原始发件人邮箱地址
            mailInTeam.parseAddress()
            val emailList = listOf(mailInTeam.sharerEmail!!, mailInTeam.senderEmail ?: "")

            val contactList = contactRepo.getContactListByEmailList(emailList).data
            contactList?.forEach { contact ->
                if (contact.mainEmail == mailInTeam.sharerEmail) {
                    mailInTeam.sharerName = contact.displayName()
                    mailInTeam.sharerAvatar = contact.avatar
                }
                if (contact.mainEmail == mailInTeam.senderEmail) {
                    mailInTeam.senderName = contact.displayName()
                    mailInTeam.senderAvatar = contact.avatar
                }
            }
        }
        // This fallback runs whether or not the contact lookup ran, so a null or empty subject
        // always shows the localized no-summary text.
        if (mailInTeam.subject.isNullOrEmpty()) {
            mailInTeam.subject = getString(R.string.core__s_no_summary)
        }
    }

    fun getLatestMailByTeamId(teamId: String): LiveData<Resource<MailInTeam>> {
        val liveData = MutableLiveData<Resource<MailInTeam>>()
        // The LiveData is returned at once with no value, and the coroutine sets its value later.
        launch {
            val res = MailTeamRepository.getMailListByTeamId(teamId)
            if (res.isSuccess && res.data != null) {
                val msgs = res.data?.msgs
                // Only the first mail is enriched and emitted, and an empty or null list gives
                // success with null data.
                if (msgs.isNullOrEmpty()) {
                    liveData.value = Resource.success(null)
                } else {
                    fillLocalInfo(msgs[0])
                    liveData.value = Resource.success(msgs[0])
                }
            } else {
                // On failure, status, code, message and error are copied while data is dropped,
                // because the payload types differ.
                liveData.value = Resource(res.status, null, res.code, res.message, res.e)
            }
        }
        return liveData
    }

    fun getMailListByTeamId(teamId: String): LiveData<Resource<MailByTeamResponse>> {
        val liveData = MutableLiveData<Resource<MailByTeamResponse>>()
        launch {
            val res = MailTeamRepository.getMailListByTeamId(teamId)
            if (res.isSuccess && res.data != null) {
                val msgs = res.data?.msgs
                if (msgs == null) {
                    liveData.value = Resource.success(res.data)
                } else {
                    // fillLocalInfo suspends, so the contact lookups run one mail at a time, and
                    // the mails are changed in place before res.data is emitted.
                    msgs.forEach { mail ->
                        fillLocalInfo(mail)
                    }
                    liveData.value = Resource.success(res.data)
                }
            } else {
                liveData.value = Resource(res.status, null, res.code, res.message, res.e)
            }
        }
        return liveData
    }

    fun cancelMailShare(msgId: String): LiveData<Resource<MailTeamCancelResponse>> {
        // The liveData builder starts the request only once the result has an active observer, and
        // emits the repository's Resource unchanged.
        return liveData {
            emit(MailTeamRepository.cancelMailShare(msgId))
        }
    }

    fun getMailTeamList(mailTid: String, mailMid: String): LiveData<Resource<MailTeamListResponse>> {
        return liveData {
            // When there is no IM account id, an empty string is sent in its place.
            val imAccountId = IMAccountManager.yunxinId ?: ""
            emit(MailTeamRepository.getMailTeamList(imAccountId, mailTid, mailMid))
        }
    }

    fun shareMailToTeam(
        tos: List<String>,
        teamIds: List<String>,
        emailTid: String,
        emailId: String
    ): LiveData<Resource<Any>> {
        return liveData {
            val res = MailTeamRepository.shareMailToTeam(tos, teamIds, emailTid, emailId)
            emit(res)
        }
    }
}
