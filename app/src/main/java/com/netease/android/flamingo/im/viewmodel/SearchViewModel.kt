package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SearchAssistantItem
import com.netease.android.flamingo.im.bean.SearchChatItem
import com.netease.android.flamingo.im.bean.SearchTeamItem
import com.netease.android.flamingo.im.repository.SearchRepository
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.TeamService
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * Search of the IM tab: chat messages (stored on the device, or through the IM service), my teams
 * by name, and the assistants the server offers, matched by name, English name or pinyin.
 */
open class SearchViewModel : ViewModel() {

    /**
     * One hit inside a text; end is inclusive.
     */
    class RecordHitInfo(var start: Int, var end: Int)

    /**
     * A message that matched a search, with the hit ranges in its text.
     */
    class MsgIndexRecord(val message: IMMessage, val hitInfo: List<RecordHitInfo>) {
        val sessionId: String? get() = message.sessionId
        val sessionType: SessionTypeEnum get() = message.sessionType
        val time: Long get() = message.time
        val text: String? get() = message.content

        /** Copies of the hit ranges, free to be shifted by the caller. */
        fun cloneHitInfo(): MutableList<RecordHitInfo> = hitInfo.mapTo(ArrayList()) { RecordHitInfo(it.start, it.end) }
    }

    fun searchLocalChat(key: String, limit: Int): LiveData<Resource<List<SearchChatItem>>> = searchChat(key, limit)

    /**
     * The IM service keeps the whole history of the account, so the same keyword search is asked of it.
     */
    fun searchRemoteChatHistory(key: String, limit: Int): LiveData<Resource<List<SearchChatItem>>> = searchChat(key, limit)

    private fun searchChat(key: String, limit: Int): LiveData<Resource<List<SearchChatItem>>> = liveData(Dispatchers.IO) {
        val messages = NIMClient.getService(MsgService::class.java).searchAllMessageBlock(key, limit)
        val records = messages.map { MsgIndexRecord(it, hitInfoOf(it.content, key)) }
        emit(Resource.success(SearchChatItem.build(records)))
    }

    /**
     * My teams whose name contains the keyword (ignoring case), at most limit.
     */
    fun searchTeam(key: String, limit: Int): LiveData<Resource<List<SearchTeamItem>>> = liveData(Dispatchers.IO) {
        val keyLC = key.lowercase(Locale.getDefault())
        val teams = NIMClient.getService(TeamService::class.java).queryTeamListBlock()
            .filter { TeamHelperEx.getTeamName(it)?.lowercase(Locale.getDefault())?.contains(keyLC) == true }
            .take(limit)
        emit(Resource.success(teams.map { SearchTeamItem.buildByTeamName(key, it) }))
    }

    /**
     * The assistant list comes from the server; the ones matching the keyword are kept, with
     * queryStart/queryEnd set on the name where it can be marked.
     */
    fun searchAssistants(key: String): LiveData<Resource<List<SearchAssistantItem>>> = liveData(Dispatchers.IO) {
        val result = SearchRepository.searchAssistants()
        if (!result.isSuccess) {
            emit(Resource.fromOther(result, null))
            return@liveData
        }
        val keyLC = key.lowercase(Locale.getDefault())
        val matched = result.data.orEmpty().filter { item -> matchAssistant(item, keyLC) }
        emit(Resource.success(matched))
    }

    private fun matchAssistant(item: SearchAssistantItem, keyLC: String): Boolean {
        if (keyLC.isEmpty()) {
            return false
        }
        val name = item.name ?: ""
        val index = name.lowercase(Locale.getDefault()).indexOf(keyLC)
        if (index >= 0) {
            item.queryStart = index
            item.queryEnd = index + keyLC.length
            return true
        }
        // One initial per character of the name, so a hit in the initials marks the same characters.
        val initialsIndex = item.firstPinyin().lowercase(Locale.getDefault()).indexOf(keyLC)
        if (initialsIndex >= 0) {
            item.queryStart = initialsIndex
            item.queryEnd = initialsIndex + keyLC.length
            return true
        }
        return item.nameEn?.lowercase(Locale.getDefault())?.contains(keyLC) == true ||
            item.pinyinStr().lowercase(Locale.getDefault()).contains(keyLC)
    }

    /**
     * Posts the teams found for keyword (each item carries the keyword) to liveData.
     */
    protected fun appendTeamMemberResult(
        keyword: String?,
        result: List<SearchTeamItem>?,
        liveData: MutableLiveData<LiveDataResult<List<SearchTeamItem>>>
    ) {
        liveData.postValue(LiveDataResult(result))
    }

    /**
     * Asks the contact cache for the people shown in the chat results: senders, and the other side of single chats.
     */
    fun askForChatHisContact(items: List<SearchChatItem>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        val ids = LinkedHashSet<String>()
        for (item in items) {
            item.senderId?.let { ids.add(it) }
            if (item.sessionType == SessionTypeEnum.P2P) {
                item.sessionId?.let { ids.add(it) }
            }
        }
        IMContactManager.askForContacts(ids.toList())
    }

    companion object {
        /** Every place the keyword occurs in text, ignoring case. */
        private fun hitInfoOf(text: String?, key: String): List<RecordHitInfo> {
            if (text.isNullOrEmpty() || key.isEmpty()) {
                return emptyList()
            }
            val result = ArrayList<RecordHitInfo>()
            var from = 0
            while (true) {
                val start = text.indexOf(key, from, true)
                if (start < 0) {
                    break
                }
                result.add(RecordHitInfo(start, start + key.length - 1))
                from = start + key.length
            }
            return result
        }
    }
}
