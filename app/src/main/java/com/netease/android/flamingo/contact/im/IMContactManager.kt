/*
 * Resolves IM account ids to contact models for display, through an in-memory cache, then the
 * local contact store, then a remote contact API. Results come back either to a per-call listener
 * or to every listener registered through registerContactQueriedListener. Ids enter notQueriedIds
 * when a lookup starts and leave it only when a contact for them is found, so retryAsk and the
 * contact-change callback can re-ask for whatever is still unresolved. Callbacks resume on the
 * main-scope coroutines, and init must run before contact-change and NIM user-info events reach
 * this object.
 */
package com.netease.android.flamingo.contact.im

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.IMContact
import com.netease.android.flamingo.contact.http.ContactApi
import com.netease.android.flamingo.contact.im.data.event.NimUserInfoQueriedEvent
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jeremyliao.liveeventbus.LiveEventBus

object IMContactManager {
    const val TAG = "IM_CONTACT"
    /**
     * Keyed by IM account id; saveContactToCache never stores a null or empty key or a null value,
     * so a null lookup result always means a miss.
     */
    private val contactCache = HashMap<String, ContactUiModel?>()
    /**
     * Ids whose lookup has started but has not yet produced a contact, including ids the server
     * never returned.
     */
    private val notQueriedIds = HashSet<String>()
    /**
     * Broadcast targets for askForContacts, askForContact and the NIM user-info event, as opposed
     * to the per-call listeners of the get methods.
     */
    private val queryContactsListeners = arrayListOf<QueryContactsListener>()
    private val mainScope = MainScope()

    private val contactApi: ContactApi = SiriusHttpClient.getRemoteApi(
        HostProvider.contactHos,
        ContactApi::class.java
    )

    /**
     * Re-asks for every still-unresolved id whenever the contact store reports a change, copying
     * the set into a list first.
     */
    private val contactUpdateListener: ContactManager.OnContactChangeListener =
        object : ContactManager.OnContactChangeListener {
            override fun onContactChanged() {
                Log.w(TAG, "onContactUpdate, mNotQueriedIds size: " + notQueriedIds.size)
                if (!CommonUtil.isEmpty(notQueriedIds)) {
                    for (id in notQueriedIds) {
                        Log.w(TAG, "----onContactUpdate, query Contact, id: $id")
                    }
                    val ids = arrayListOf<String>()
                    ids.addAll(notQueriedIds)
                    askForContacts(ids)
                }
            }
        }

    /**
     * Events for accounts without the "lx_" prefix are ignored; "lx_" accounts are converted and
     * broadcast straight to the registered listeners without going into the cache.
     */
    private val nimUserQueriedListener = Observer<NimUserInfoQueriedEvent> {
        if (!isSystemAccount(it.userInfo.account)) {
            return@Observer
        }
        val contactUiModel = convertNimUserInfoToContact(it.userInfo)
        Log.d(TAG, "nimUserQueriedListener come, $contactUiModel")
        contactUiModel.yunxinAccountId?.let { it1 -> notifyContact(it1, contactUiModel) }
    }

    /**
     * Copies only name, email, avatar and account from the NIM user info, with null fields turned
     * into empty strings; the email also becomes the single entry of the email list, and every
     * other field is blank, false or empty.
     */
    private fun convertNimUserInfoToContact(nimUserInfo: NimUserInfo): ContactUiModel {
        return ContactUiModel(
            "",
            "",
            nimUserInfo.name ?: "",
            "",
            nimUserInfo.email ?: "",
            listOf(nimUserInfo.email ?: ""),
            nimUserInfo.avatar ?: "",
            "",
            false,
            "",
            emptyList(),
            "",
            nimUserInfo.account ?: ""
        )
    }

    /**
     * Removes "lx_" accounts in place; the index advances only when nothing was removed, because
     * removal shifts the next item into the current slot. Example: ["lx_a", "lx_b", "u1"] removes
     * at index 0 twice, then keeps "u1" at index 0 and stops at i = 1.
     */
    private fun filterSystemAccount(accounts: MutableList<String>) {
        if (!CommonUtil.isEmpty(accounts)) {
            var i = 0
            while (i < accounts.size) {
                if (isSystemAccount(accounts[i])) {
                    accounts.removeAt(i)
                } else {
                    i++
                }
            }
        }
    }

    /**
     * Wraps a single result in a one-entry map so broadcast listeners see the same shape as batch
     * results.
     */
    private fun notifyContact(yunxinId: String, contact: ContactUiModel?) {
        for (listener in queryContactsListeners) {
            listener.onSuccess(mutableMapOf<String, ContactUiModel?>(yunxinId to contact))
        }
    }

    private fun notifyContacts(idNameMap: Map<String, ContactUiModel?>) {
        for (listener in queryContactsListeners) {
            listener.onSuccess(idNameMap)
        }
    }

    private fun notifyError(throwable: Throwable) {
        for (listener in queryContactsListeners) {
            listener.onError(throwable)
        }
    }

    private fun notifyFinish(notQueried: List<String?>?) {
        for (listener in queryContactsListeners) {
            listener.onFinish(notQueried)
        }
    }

    /**
     * Looks the ids up in the local store first and sends only the leftovers to the server. An
     * empty input fails at once; if every id is found locally, onFinish receives null instead of a
     * list.
     */
    private fun queryContacts(yunxinIds: List<String>, lis: QueryContactsListener?) {
        if (CommonUtil.isEmpty(yunxinIds)) {
            lis?.onError(NullPointerException("云信id是空"))
            return
        }
        Log.i(TAG, "query multi ContactsFromDB start, ids:------->")
        for (id in yunxinIds) {
            Log.i(TAG, "------id: $id")
        }
        // Marked as pending before the lookup, so any id not found locally or remotely stays
        // pending for a later retry.
        notQueriedIds.addAll(yunxinIds)
        mainScope.launch {
            val contacts = ContactManager.listContactByYunxinIds(yunxinIds)
            // Starts as a copy of every requested id and shrinks as found ids are removed, leaving
            // exactly what must go to the server.
            val idsNotGet = ArrayList<String>(yunxinIds)
            if (!contacts.isNullOrEmpty()) {
                val idNameMap: MutableMap<String, ContactUiModel?> = HashMap(contacts.size)
                for (contact in contacts) {
                    // Entries without an account id are skipped, since that id is the map and
                    // cache key.
                    if (TextUtils.isEmpty(contact.yunxinAccountId)) {
                        continue
                    }
                    Log.i(TAG, ">>>>query multi ContactFromDB res, id: " + contact.yunxinAccountId)
                    val id = contact.yunxinAccountId
                    idsNotGet.remove(id)
                    notQueriedIds.remove(id)
                    idNameMap[id!!] = contact
                    saveContactToCache(id, contact)
                }
                if (!CommonUtil.isEmpty(idNameMap)) {
                    lis?.onSuccess(idNameMap)
                }
            }
            if (CommonUtil.isEmpty(idsNotGet)) {
                lis?.onFinish(null)
            } else {
                requestContactsFromRemote(idsNotGet, lis)
            }
        }
    }

    /**
     * Single-id version of queryContacts: it reads the local store on the IO dispatcher, then
     * resumes on the main scope to cache the contact and call back, falling back to the server on
     * a miss.
     */
    fun queryContact(yunxinId: String, lis: QueryContactListener?) {
        if (TextUtils.isEmpty(yunxinId)) {
            lis?.onError(NullPointerException("云信id是空"))
            return
        }
        notQueriedIds.add(yunxinId)
        Log.i(TAG, "query 1 ContactFromDB, id: $yunxinId")
        mainScope.launch {
            val contact = withContext(Dispatchers.IO) { ContactManager.getContactByYunxinId(yunxinId) }
            if (contact != null && !TextUtils.isEmpty(contact.yunxinAccountId)) {
                val id = contact.yunxinAccountId
                Log.i(TAG, ">>>>query 1 ContactFromDB res, id: $id")
                notQueriedIds.remove(id)
                saveContactToCache(id!!, contact)
                lis?.onSuccess(contact)
            } else {
                Log.i(TAG, ">>>>query 1 ContactFromDB res null, id: $yunxinId")
                requestContactFromRemote(yunxinId, lis)
            }
        }
    }

    /**
     * Adapts the batch remote request to a single-id listener. It forwards success only when the
     * response contains the requested id and drops onFinish, so a response without that id reaches
     * the single listener with neither success nor error.
     */
    private fun requestContactFromRemote(yunxinId: String, lis: QueryContactListener?) {
        val ids = ArrayList<String>(1)
        ids.add(yunxinId)
        requestContactsFromRemote(ids, object : QueryContactsListener {
            override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                if (CommonUtil.isEmpty(contacts)) {
                    return
                }
                if (contacts.containsKey(yunxinId)) {
                    lis?.onSuccess(contacts[yunxinId]!!)
                }
            }

            override fun onError(throwable: Throwable) {
                lis?.onError(throwable)
            }

            override fun onFinish(notQueried: List<String?>?) {
            }
        })
    }

    /**
     * Sends all ids in one request as a comma-separated string. For example, ["a", "b", "c"] is
     * sent as "a,b,c", with a comma before every element after index 0. An empty list returns
     * without any callback.
     */
    private fun requestContactsFromRemote(yunxinIds: List<String>, lis: QueryContactsListener?) {
        if (CommonUtil.isEmpty(yunxinIds)) {
            return
        }
        Log.d(TAG, "requestContactsFromRemote start, ids: -------")
        val builder = StringBuilder()
        for (i in yunxinIds.indices) {
            Log.d(TAG, "------" + yunxinIds[i])
            if (i >= 1) {
                builder.append(",")
            }
            builder.append(yunxinIds[i])
        }
        mainScope.launch {
            var error: Throwable? = null
            // The network call and conversion run on the IO dispatcher. Any exception, including
            // one from a missing data payload, is kept in error and turns the block's result into
            // null.
            val contacts = withContext(Dispatchers.IO) {
                try {
                    val result = contactApi.getContactByYunxinIds(builder.toString())
                    if (result.data() != null && !CommonUtil.isEmpty(result.data()!!.itemList)) {
                    }
                    return@withContext IMContact.convertToContacts(result.data()!!.itemList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    error = e
                }
                return@withContext null
            }
            // A null or empty result is reported as an error, using the caught exception or else a
            // generic null-pointer exception. In that case onFinish is not called.
            if (CommonUtil.isEmpty(contacts)) {
                lis?.onError(error ?: NullPointerException("request return null"))
                return@launch
            }

            // Ids the server did not return remain here and go to onFinish as a list, possibly
            // empty; they also stay in notQueriedIds.
            val idsNotGet = ArrayList(yunxinIds)
            val idNameMap = HashMap<String, ContactUiModel?>(
                contacts!!.size
            )
            for (contact in contacts) {
                if (contact == null) {
                    continue
                }
                if (TextUtils.isEmpty(contact.yunxinAccountId)) {
                    continue
                }
                val id = contact.yunxinAccountId
                idsNotGet.remove(id)
                Log.d(TAG, ">>>>request come, id: ${contact.yunxinAccountId}")
                notQueriedIds.remove(id)
                idNameMap[id!!] = contact
                saveContactToCache(id, contact)
            }
            if (!CommonUtil.isEmpty(idNameMap)) {
                lis?.onSuccess(idNameMap)
            }
            lis?.onFinish(idsNotGet)
        }
    }

    /**
     * ask for contacts, return result will use listener
     */
    fun askForContacts(yunxinIds: List<String>?) {
        if (CommonUtil.isEmpty(yunxinIds)) {
            return
        }
        val ids = ArrayList(yunxinIds!!)
        // Deduplicating and dropping system accounts before the cache split ensures each id is
        // reported at most once and "lx_" ids never reach the store or server.
        CommonUtil.deDuplicate(ids)
        filterSystemAccount(ids)
        val inCache = HashMap<String, ContactUiModel?>()
        val notInCache = ArrayList<String>()
        Log.i(TAG, "askFor " + ids.size + " Contacts: ")
        for (id in ids) {
            val contact = contactCache[id]
            if (contact == null) {
                Log.i(TAG, "--id: $id, not in cache")
                notInCache.add(id)
            } else {
                Log.v(TAG, "--id: $id, in cache")
                inCache[id] = contact
            }
        }
        if (inCache.isNotEmpty()) {
            notifyContacts(inCache)
        }
        if (notInCache.isEmpty()) {
            notifyFinish(null)
            return
        }
        queryContacts(notInCache, object : QueryContactsListener {
            override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                notifyContacts(contacts)
            }

            override fun onError(throwable: Throwable) {
                notifyError(throwable)
            }

            override fun onFinish(notQueried: List<String?>?) {
                notifyFinish(notQueried)
            }
        })
    }

    /**
     * ask for contacts, return result will use listener
     */
    fun askForContact(yunxinId: String?) {
        if (TextUtils.isEmpty(yunxinId) || isSystemAccount(yunxinId)) {
            return
        }
        val contact = contactCache[yunxinId!!]
        if (contact != null) {
            Log.v(TAG, "askFor 1 Contact, id: $yunxinId, in cache")
            notifyContact(yunxinId, contact)
        } else {
            Log.i(TAG, "askFor 1 Contact, id: $yunxinId, not in cache")
            queryContact(yunxinId, object : QueryContactListener {
                override fun onError(throwable: Throwable) {
                    notifyError(throwable)
                }

                override fun onSuccess(contact: ContactUiModel) {
                    notifyContact(yunxinId, contact)
                }
            })
        }
    }

    /**
     * get 1 contact, in cache or query from remote, callback use listener
     */
    fun getContact(yunxinId: String, lis: QueryContactListener) {
        if (TextUtils.isEmpty(yunxinId) || isSystemAccount(yunxinId)) {
            lis.onError(NullPointerException("云信id是空"))
            return
        }
        val contact = contactCache[yunxinId]
        if (contact != null) {
            lis.onSuccess(contact)
            return
        }
        queryContact(yunxinId, object : QueryContactListener {
            override fun onError(throwable: Throwable) {
                lis.onError(throwable)
            }

            override fun onSuccess(contact: ContactUiModel) {
                lis.onSuccess(contact)
            }
        })
    }

    /**
     * get 1 contact from cache, if not found in cache, return null and query it async
     */
    fun getContactFromCache(yunxinId: String): ContactUiModel? {
        if (isSystemAccount(yunxinId)) {
            return null
        }
        val contact = contactCache[yunxinId]
        if (contact != null) {
            Log.v(TAG, "getContactFromCache hit, id: $yunxinId")
            return contact
        }
        Log.i(TAG, "getContactFromCache not hit, id: $yunxinId")
        queryContact(yunxinId, null)
        return null
    }

    /**
     * get contacts, in cache or query from remote, callback use listener
     */
    fun getContacts(yunxinIds: MutableList<String>, lis: QueryContactsListener) {
        if (CommonUtil.isEmpty(yunxinIds)) {
            return
        }
        CommonUtil.deDuplicate(yunxinIds)
        filterSystemAccount(yunxinIds)
        val inCache = HashMap<String, ContactUiModel?>()
        val notInCache = ArrayList<String>()
        Log.i(TAG, "getContacts " + yunxinIds.size + " Contacts: ")
        for (id in yunxinIds) {
            val contact = contactCache[id]
            if (contact == null) {
                Log.i(TAG, "--id: $id, not in cache")
                notInCache.add(id)
            } else {
                Log.v(TAG, "--id: $id, in cache")
                inCache[id] = contact
            }
        }
        if (inCache.isNotEmpty()) {
            lis.onSuccess(inCache)
        }
        if (notInCache.isEmpty()) {
            lis.onFinish(null)
            return
        }
        queryContacts(notInCache, object : QueryContactsListener {
            override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                lis.onSuccess(contacts)
            }

            override fun onError(throwable: Throwable) {
                lis.onError(throwable)
            }

            override fun onFinish(notQueried: List<String?>?) {
                lis.onFinish(notQueried)
            }
        })
    }

    /**
     * Runs the email lookup in the given scope, GlobalScope by default, and always calls action on
     * the main dispatcher with either a result or the caught exception. The Boolean that action
     * returns is ignored.
     */
    fun getContactByEmail(
        coroutineScope: CoroutineScope = GlobalScope,
        emailList: String,
        action: (IMContactModel?, Throwable?) -> Boolean
    ) {
        coroutineScope.launch {
            var res: IMContactModel? = null
            var error: Throwable? = null
            try {
                res = contactApi.getIMContactByEmail(AccountManager.getEmailDomain(), emailList).data()
            } catch (e: Exception) {
                error = e
            }
            withContext(
                Dispatchers.Main
            ) {
                action(res, error)
            }
        }
    }

    /**
     * 缓存用户信息到内存中
     */
    fun saveContactToCache(yunxinId: String?, contact: ContactUiModel?) {
        if (yunxinId.isNullOrEmpty() || contact == null) {
            return
        }
        val cacheContact = contactCache[yunxinId]
        if (cacheContact != null) {
            if (TextUtils.isEmpty(contact.avatar) && !TextUtils.isEmpty(cacheContact.avatar)) {
                return
            }
        }
        contactCache[yunxinId] = contact
    }

    /**
     * 从缓存中删除用户的信息
     */
    fun removeFromCache(yunxinId: String?) {
        if (!TextUtils.isEmpty(yunxinId)) {
            contactCache.remove(yunxinId)
        }
    }

    /**
     * get user name, me or others, in cache or not
     * if not found in cache, return null, call askForContact() to query async
     */
    fun getUserName(yunxinId: String): String? {
        if (isMe(yunxinId)) {
            val user = AccountManager.currentUser
            return user!!.name
        }
        val contact = contactCache[yunxinId]
        return contact?.displayName()
    }

    /**
     * get user avatar, me or others, in cache or not
     * if not found in cache, return null, call askForContact() to query async
     */
    fun getUserAvatar(yunxinId: String?): String? {
        if (isMe(yunxinId)) {
            val user = AccountManager.currentUser
            return user?.avatarUrl
        }
        val contact = contactCache[yunxinId]
        return contact?.avatar
    }

    /**
     * get user decorate avatar, me or others, in cache or not
     * if not found in cache, return null, call askForContact() to query async
     */
    fun getUserAvatarDecorate(yunxinId: String?): String? {
        if (isMe(yunxinId)) {
            val user = AccountManager.currentUser
            return user?.decorateUrl
        }
        val contact = contactCache[yunxinId]
        return contact?.decorateUrl
    }

    /**
     * get user email, me or others, in cache or not
     * if not found in cache, return null, call askForContact() to query async
     */
    fun getUserEmail(yunxinId: String?): String? {
        if (isMe(yunxinId)) {
            val user = AccountManager.currentUser
            return user?.email
        }
        val contact = contactCache[yunxinId]
        return contact?.mainEmail
    }

    /**
     * 是否是自己
     *
     * @param imAccountId 云信账号id
     * @return true is me, otherwise false
     */
    fun isMe(imAccountId: String?): Boolean {
        val user = AccountManager.currentUser
        return TextUtils.equals(user?.imAccount, imAccountId)
    }

    /**
     * 是否是系统帐号
     *
     * @return true is system account, otherwise false
     */
    fun isSystemAccount(account: String?): Boolean {
        return !account.isNullOrEmpty() && account.startsWith("lx_")
    }

    /**
     * 注册用户查询监听器
     */
    fun registerContactQueriedListener(lis: QueryContactsListener, isRegister: Boolean) {
        if (isRegister) {
            if (!queryContactsListeners.contains(lis)) {
                queryContactsListeners.add(lis)
            }
        }
        if (!isRegister) {
            queryContactsListeners.remove(lis)
        }
    }

    /**
     * 初始化操作
     */
    fun init() {
        ContactManager.addOnContactChangeListener(null, contactUpdateListener)
        LiveEventBus.get<NimUserInfoQueriedEvent>("KEY_YUNXIN_USER_INFO_QUERIED").observeForever(nimUserQueriedListener)
    }

    /**
     * 重新询问尚未查询到的用户数据
     */
    fun retryAsk() {
        if (notQueriedIds.isNotEmpty()) {
            Log.i(TAG, "retryAsk, notQueriedIds size: " + notQueriedIds.size)
            askForContacts(ArrayList(notQueriedIds))
        }
    }

    /**
     * 查询用户信息响应回调
     */
    interface QueryContactsListener {
        fun onSuccess(contacts: Map<String, ContactUiModel?>)
        fun onError(throwable: Throwable)
        fun onFinish(notQueried: List<String?>?)
    }

    /**
     * 查询用户信息响应回调
     */
    interface QueryContactListener {
        fun onSuccess(contact: ContactUiModel)
        fun onError(throwable: Throwable)
    }
}
