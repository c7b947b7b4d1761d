/*
 * Drives a mail search screen that switches between saved search history and live results for a
 * typed key. Typing goes through search(), which waits 600 ms, then fetches contacts through a
 * LiveData that contactObserver turns into the result list. History rows live in a per-account
 * database; a LiveData on that table reloads historyList on every change, and the list is shown
 * while historyMode is true. Both LiveData subscriptions use observeForever, so they are removed
 * by hand in resetState and onCleared.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.mailsearch.ContactSearchItem
import com.netease.android.flamingo.mail.message.mailsearch.DefaultSearchItem
import com.netease.android.flamingo.mail.message.mailsearch.Divider
import com.netease.android.flamingo.mail.message.mailsearch.Footer
import com.netease.android.flamingo.mail.message.mailsearch.HistorySearchItem
import com.netease.android.flamingo.mail.message.mailsearch.LocalHistoryManager
import com.netease.android.flamingo.mail.message.mailsearch.PreSearchType
import com.netease.android.flamingo.mail.message.mailsearch.parseAccid
import com.netease.android.flamingo.mail.message.mailsearch.parseMail
import com.netease.android.flamingo.mail.message.mailsearch.triggerTrim
import com.netease.android.core.log.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchViewModel : ViewModel() {
    /**
     * Single output for the screen, holding either history items or search results depending on
     * the mode.
     */
    private val _listData = MutableLiveData<List<ListItem>>(emptyList())
    val listData: LiveData<List<ListItem>> = _listData

    private val _historyMode = MutableLiveData(true)
    val historyMode: LiveData<Boolean> = _historyMode

    /**
     * The pending debounced search; cancelling it drops a key that has not finished its 600 ms
     * wait.
     */
    private var job: Job? = null
    /**
     * Key of the latest search; null means no search since creation or the last reset, so any next
     * key counts as new.
     */
    private var lastKey: String? = null

    /**
     * Shared by freshHistoryData and showHistory; refilled only under the mutex.
     */
    private val historyList = mutableListOf<HistorySearchItem>()

    private val contactRepository: ContactRepository by lazy { ContactRepository() }
    private val contactSearchHelper: ContactSearchHelper by lazy { ContactSearchHelper() }
    /**
     * Contacts by account id, filled from search results and repository lookups, so history rows
     * can reuse a contact already seen.
     */
    private val contactCache: ArrayMap<String, ContactUiModel> by lazy { ArrayMap<String, ContactUiModel>() }
    private var contactSearchData: LiveData<List<ContactItemType>>? = null

    private var _historyLiveData: LiveData<List<com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory>>? = null
    private var historyObserver: Observer<List<com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory>>? = null

    private val mutex = Mutex()

    /**
     * Builds the result list each time the contact search emits: a divider, three default search
     * rows for the current key, up to 20 contacts, then a limit footer or a divider.
     */
    private val contactObserver = Observer<List<ContactItemType>> { list ->
        val resultList = mutableListOf<ListItem>()
        val theKey = lastKey ?: ""
        resultList.addAll(
            listOf(
                Divider,
                DefaultSearchItem(PreSearchType.ALL, theKey, -1),
                DefaultSearchItem(PreSearchType.THEME, theKey, 0),
                DefaultSearchItem(PreSearchType.SENDER, theKey, 1),
            )
        )
        var showLimit = false
        // Only ContactUiModel entries become rows; other ContactItemType values are dropped.
        val contactList = list.filterIsInstance<ContactUiModel>()
        //企业联系人优先展示
        val sortedContactList = contactList.sortedBy {
            // sortedBy is stable, so contacts keep their incoming order inside the enterprise
            // group and inside the personal group.
            if (it.personal) 1 else 0
        }
        run {
            // With 25 contacts, showLimit becomes true, only the first 20 are shown and the footer
            // text is formatted with 20.
            if (sortedContactList.size > 20) {
                showLimit = true
            }
            val contactList = if (sortedContactList.isEmpty()) {
                sortedContactList
            } else {
                sortedContactList.subList(0, sortedContactList.size.coerceAtMost(20))
            }

            if (contactList.isNotEmpty()) {
                // The last default row is the SENDER one, with bgType 1; when contact rows follow
                // it, it is swapped for a copy with bgType 0.
                val defaultItem = resultList.last { it is DefaultSearchItem } as DefaultSearchItem
                resultList.remove(defaultItem)
                resultList.add(defaultItem.copy(type = defaultItem.type, key = defaultItem.key, bgType = 0))
            }
            // Each contact adds one row per entry in emailList, plus one more for displayEmail
            // when it is set.
            contactList.forEach { c ->
                contactCache[c.qiyeAccountId] = c
                c.emailList.forEach {
                    resultList.add(ContactSearchItem(lastKey ?: "", c, it))
                }
                val e = c.displayEmail
                if (e != null) {
                    resultList.add(ContactSearchItem(lastKey ?: "", c, e))
                }
            }
            val sync = resultList.filterIsInstance<ContactSearchItem>()
            // Only the final contact row gets bgType 1.
            sync.lastOrNull()?.bgType = 1
        }

        if (showLimit) {
            resultList.add(Footer(false, getString(R.string.mail__s_pre_search_count_limit).format(20)))
        } else {
            resultList.add(Divider)
        }

        _listData.postValue(resultList)
    }

    private fun loadContactList(key: String) {
        // Detaching first keeps an older search's LiveData from posting over the newer results.
        contactSearchData?.removeObserver(contactObserver)
        contactSearchData = contactSearchHelper.performSearch(key)
        contactSearchData?.observeForever(contactObserver)
    }

    init {
        // Nothing is set up without a signed-in account, so the history LiveData and its observer
        // stay null.
        AccountManager.currentUser?.qiyeAccountId?.let { theAccid ->
            viewModelScope.launch {
                // Entries from the local history store are copied into the database as ALL
                // searches with one shared timestamp, then the local store is cleared.
                val now = System.currentTimeMillis()
                val local = LocalHistoryManager.fetchSearchHistory()
                val list = local.map {
                    com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory(
                        theAccid,
                        PreSearchType.ALL.ordinal,
                        it,
                        "",
                        now
                    )
                }
                val dao =
                    com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistoryDatabase.get()
                        .preHistoryDao()
                dao.insert(list)

                LocalHistoryManager.clearLocalHistory()
            }

            val dao =
                com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistoryDatabase.get()
                    .preHistoryDao()
            // Each emission of this account's history table reloads historyList through
            // freshHistoryData.
            _historyLiveData = dao.liveDataOfAll(theAccid).also {
                val observer = Observer<List<com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory>> {
                    freshHistoryData()
                }
                it.observeForever(observer)
                historyObserver = observer
            }
        }
    }

    private suspend fun loadHistory(): MutableList<HistorySearchItem> {
        val historyList: List<com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory> =
            if (_historyLiveData?.value.isNullOrEmpty()) {
                AccountManager.currentUser?.let {
                    val dao =
                        com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistoryDatabase.get()
                            .preHistoryDao()
                    dao.listAll(it.qiyeAccountId) ?: emptyList()
                } ?: emptyList()
            } else _historyLiveData?.value ?: emptyList()

        // Only the first 20 rows become history items.
        val list = if (historyList.size > 20) {
            historyList.subList(0, 20)
        } else {
            historyList
        }
        val result = mutableListOf<HistorySearchItem>()
        list.forEach {
            var type = PreSearchType.ALL
            // Maps the stored ordinal back to a type; an ordinal not listed here is treated as
            // ALL.
            when (it.type) {
                PreSearchType.SENDER.ordinal -> {
                    type = PreSearchType.SENDER
                }
                PreSearchType.SENDER_EXACTLY.ordinal -> {
                    type = PreSearchType.SENDER_EXACTLY
                }
                PreSearchType.THEME.ordinal -> {
                    type = PreSearchType.THEME
                }
            }
            val item = HistorySearchItem(type, it.key, it.jsonString)
            // Exact-sender rows carry an account id and a mail address in jsonString; the contact
            // comes from the cache, or from the repository, whose result is cached.
            if (type == PreSearchType.SENDER_EXACTLY) {
                item.jsonString.parseAccid()?.let { accid ->
                    if (!contactCache.containsKey(accid)) {
                        val contact = (contactRepository.getContactByQiyeId(accid))
                        contactCache[accid] = contact
                        item.contact = contact
                    } else {
                        item.contact = contactCache[accid]
                    }
                }
                item.jsonString.parseMail()?.let { mail ->
                    item.mail = mail
                }
                // When no contact was found, a minimal one is built from the parsed id and mail
                // address; missing parts become empty strings.
                if (item.contact == null) {
                    item.contact = ContactUiModel(
                        item.jsonString.parseAccid() ?: "",
                        "",
                        null,
                        localPart = EmailHelper.getLocalPartFromEmailAddress(item.mail ?: "") ?: "",
                        mainEmail = item.mail ?: "",
                        emailList = listOf(item.mail ?: "")
                    )
                }
            }
            result.add(item)
        }
        return result
    }

    fun deleteHistory() {
        AccountManager.currentUser?.let {
            viewModelScope.launch {
                val dao =
                    com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistoryDatabase.get()
                        .preHistoryDao()
                // Deletes only the current account's rows; the table observer then refreshes the
                // shown history.
                dao.deleteHistory(it.qiyeAccountId)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // observeForever subscriptions outlive the ViewModel, so both are removed here.
        historyObserver?.let { _historyLiveData?.removeObserver(it) }
        contactSearchData?.removeObserver(contactObserver)
        contactSearchData = null
    }

    fun resetState() {
        // Cancels any pending search and detaches the contact observer, so no late results reach
        // the list after the reset.
        job?.cancel()
        contactSearchData?.removeObserver(contactObserver)
        contactSearchData = null
        // Clearing lastKey lets the same key run again after a reset, since search() otherwise
        // returns early.
        lastKey = null
        _historyMode.value = true
    }

    fun saveHistory(item: ListItem) {
        AccountManager.currentUser?.let {
            viewModelScope.launch {
                val now = System.currentTimeMillis()
                // Each supported item becomes a history row stamped with the current time; any
                // other ListItem type is ignored.
                val pre = when (item) {
                    is DefaultSearchItem -> com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory(
                        it.qiyeAccountId,
                        item.type.ordinal,
                        item.key,
                        "",
                        now
                    )
                    is ContactSearchItem -> {
                        // Both sides of this comparison are the same constant, so the stored key
                        // is the empty string and the contact is kept only in the JSON string.
                        val key = if (PreSearchType.SENDER_EXACTLY.ordinal == PreSearchType.SENDER_EXACTLY.ordinal){
                            ""
                        }else{
                            item.key
                        }
                        com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory(
                            it.qiyeAccountId,
                            PreSearchType.SENDER_EXACTLY.ordinal,
                            key,
                            item.jsonString(),
                            now
                        )
                    }
                    is HistorySearchItem -> com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistory(
                        it.qiyeAccountId,
                        item.type.ordinal,
                        item.key,
                        item.jsonString,
                        now
                    )
                    else -> null
                }
                pre?.let {
                    val dao =
                        com.netease.android.flamingo.mail.message.mailsearch.PreSearchHistoryDatabase.get()
                            .preHistoryDao()
                    dao.insert(pre)
                }
            }
        }
    }

    fun search(key: String) {
        Logger.d("search $key")
        // Any call leaves history mode, even when the key has not changed.
        _historyMode.value = false
        if (key == this.lastKey) {
            return
        }

        // Going from no key to a non-empty key clears the history rows at once, without waiting
        // for the debounce.
        if (key.isNotEmpty() && this.lastKey.isNullOrEmpty()) {
            _listData.value = listOf()
        }
        this.lastKey = key
        job?.cancel()
        job = viewModelScope.launch {
            // An empty key is recorded in lastKey but starts no contact search.
            if (key.isEmpty()) {
                return@launch
            }
            // Typing "ab" then "abc" within 600 ms cancels the first job, so only "abc" is
            // searched.
            delay(600)
            // Interim rows for the key are posted before contact results arrive; contactObserver
            // then posts a full list that replaces them.
            _listData.postValue(listOf(Divider, DefaultSearchItem(PreSearchType.ALL, key, -1), DefaultSearchItem(PreSearchType.THEME, key, 0), DefaultSearchItem(PreSearchType.SENDER, key, -1), Footer(true, "")))
            loadContactList(key)
        }
    }

    private fun freshHistoryData() {
        viewModelScope.launch {
            // The lock keeps two overlapping refreshes from interleaving the clear and addAll
            // steps on historyList.
            mutex.withLock {
                historyList.clear()
                historyList.addAll(loadHistory())
            }
            // History is pushed to the screen only while history mode is on; otherwise it waits
            // for a later showHistory call.
            if (_historyMode.value == true) {
                showHistory()
            }
            triggerTrim()
        }
    }

    fun showHistory() {
        // Posts the historyList instance itself, as last filled by freshHistoryData.
        _listData.postValue(historyList)
    }
}
