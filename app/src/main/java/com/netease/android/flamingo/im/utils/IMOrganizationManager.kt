/*
 * Keeps an in-memory map from organization id to name and delivers names to registered listeners,
 * either straight from that map or after a background lookup through ContactManager. askForOrgName
 * and askForOrgNames split the requested ids into cached and uncached ones. Cached names are
 * broadcast at once. Uncached ids go to queryOrg or queryOrgs, which run the lookup on the IO
 * dispatcher and then switch to Main to fill the cache and notify. Ids sent for lookup stay in
 * mNotQueriedIds until a non-empty name comes back, and after init a contact change re-requests
 * every such pending id.
 */
package com.netease.android.flamingo.im.utils

import android.text.TextUtils
import android.util.Log
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.im.CommonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 类描述：组织名字管理器，缓存组织名字，未命中时去通讯录查询
 */
object IMOrganizationManager {

    /**
     * Ids whose lookup has not yet produced a non-empty name. An id stays here if the lookup
     * throws, returns nothing or returns an empty name, and the contact-change listener retries
     * them all.
     */
    private val mNotQueriedIds = HashSet<String>()
    @JvmField val TAG = "IM_ORG"

    /**
     * Entries are only ever added here, so once a name is cached it is served without another
     * lookup.
     */
    private val mOrgNameCache : MutableMap<String, String> = HashMap()
    private val mQueryOrgListeners : MutableList<QueryOrgsListener> = ArrayList()

    /**
     * A list copy is passed because askForOrgNames takes a List, and queryOrgs adds those same ids
     * back to the pending set.
     */
    private val mContactUpdateListener = object : ContactManager.OnContactChangeListener {
        override fun onContactChanged() {
            Log.w(TAG, "onContactUpdate, mNotQueriedIds size: " + mNotQueriedIds.size)
            if (!CommonUtil.isEmpty(mNotQueriedIds)) {
                for (id in mNotQueriedIds) {
                    Log.w(TAG, "----onContactUpdate, query Contact, id: $id")
                }
                val ids: MutableList<String> = ArrayList()
                ids.addAll(mNotQueriedIds)
                askForOrgNames(ids)
            }
        }
    }

    /**
     * 刷新success
     */
    private fun notifyOrgName(orgId: String,orgName: String) {
        // Each listener gets its own new one-entry map.
        for (i in mQueryOrgListeners.indices) {
            val lis = mQueryOrgListeners[i]
            val idNameMap: MutableMap<String, String> = HashMap(1)
            idNameMap[orgId] = orgName
            lis.onSuccess(idNameMap)
        }
    }


    /**
     * 刷新success
     */
    private fun notifyOrgNames(idNameMap: Map<String, String>) {
        for (i in mQueryOrgListeners.indices) {
            val lis = mQueryOrgListeners[i]
            lis.onSuccess(idNameMap)
        }
    }

    /**
     * 刷新error
     */
    private fun notifyError(e: Throwable) {
        for (i in mQueryOrgListeners.indices) {
            val queryOrgsListener = mQueryOrgListeners[i]
            queryOrgsListener.onError(e)
        }
    }

    /**
     * 从通讯录查询
     * @param id
     * @param lis
     */
    private fun queryOrg(id: String, lis: QueryOrgListener?) {
        // The id is marked pending before the lookup starts, so a failed or empty result leaves it
        // in place for a retry after a contact change.
        mNotQueriedIds.add(id)
        Log.i(TAG, "query 1 org FromDB, id: $id")
        //1.去数据库查询数据
        GlobalScope.launch(Dispatchers.IO) {
            var throwable: Throwable? = null
            var org: Organization? = null
            try {
                org = ContactManager.getOrganizationById(id)
            }catch (e: Exception){
                throwable = e
            }
            // 回到主线程分发结果
            withContext(Dispatchers.Main) {
                val error = throwable
                val organization = org
                if (error != null) {
                    lis?.onError(error)
                } else if (organization != null && !TextUtils.isEmpty(organization.name)) {
                    Log.i(TAG, ">>>>query 1 org FromDB res, id: $id")
                    // This removes organization.id rather than the requested id, so if the two
                    // differ, the requested id stays pending.
                    mNotQueriedIds.remove(organization.id)
                    saveCache(id,organization.name!!)
                    lis?.onSuccess(organization.name!!)
                }
            }
        }
    }

    /**
     * 存储组织名字到缓存
     */
    private fun saveCache(id: String, name: String) {
        mOrgNameCache[id] = name
    }

    /**
     * 查询多个组织名字，直接查数据库
     * @param ids
     * @param lis
     */
    private fun queryOrgs(ids: List<String>, lis: QueryOrgsListener?) {
        // An empty list is reported as an error, with a NullPointerException, rather than ignored.
        if (CommonUtil.isEmpty(ids)) {
            lis?.onError(NullPointerException())
            return
        }
        Log.i(TAG, "query multi ContactsFromDB start, ids:------->")
        for (id in ids) {
            Log.i(TAG, "------id: $id")
        }
        mNotQueriedIds.addAll(ids)

        GlobalScope.launch(Dispatchers.IO) {
            var throwable: Throwable? = null
            var orgList: List<Organization>? = null
            try {
                orgList = ContactManager.listOrganizationByIds(ids)
            }catch (e: Exception){
                throwable = e
            }
            // 回到主线程分发结果
            withContext(Dispatchers.Main) {
                val error = throwable
                val list = orgList
                if (error != null) {
                    lis?.onError(error)
                } else if (!list.isNullOrEmpty()) {
                    val idNameMap: MutableMap<String, String> = HashMap(list.size)
                    for (item in list) {
                        // Items with empty names are skipped, so their ids stay pending.
                        if (TextUtils.isEmpty(item.name)) {
                            continue
                        }
                        Log.i(TAG, ">>>>query multi org FromDB res, id: " + item.id)
                        mNotQueriedIds.remove(item.id)
                        idNameMap[item.id] = item.name!!
                        saveCache(item.id,item.name!!)
                    }
                    // The listener is called only if at least one name was found.
                    if (!CommonUtil.isEmpty(idNameMap)) {
                        lis?.onSuccess(idNameMap)
                    }
                }
            }
        }
    }

    /**
     * 对外提供单个组织名字
     * @param orgId
     */
    fun askForOrgName(orgId: String?) {
        // A null or empty id is ignored, with no callback.
        if (TextUtils.isEmpty(orgId)) {
            return
        }
        val finalOrgId = orgId!!
        // On a cache hit, listeners are notified synchronously on the calling thread.
        if (mOrgNameCache[finalOrgId] != null) {
            Log.v(TAG, "askFor 1 org, id: $finalOrgId, in cache")
            val name = mOrgNameCache[finalOrgId]
            notifyOrgName(finalOrgId,name!!)
            return
        }
        Log.i(TAG, "askFor 1 org, id: $finalOrgId, not in cache")
        queryOrg(finalOrgId, object : QueryOrgListener {
            override fun onSuccess(name: String) {
                notifyOrgName(finalOrgId,name)
            }

            override fun onError(throwable: Throwable) {
                notifyError(throwable)
            }
        })
    }

    /**
     * 请求多个组织名字
     * @param ids
     */
    fun askForOrgNames(ids: List<String>) {
        if (CommonUtil.isEmpty(ids)) {
            return
        }
        // Duplicates are removed from a mutable copy, so the caller's list is untouched. Example:
        // for [a, b, c] with only a cached, listeners get {a} at once, and then b and c are looked
        // up together.
        val ids = ids.toMutableList().apply { CommonUtil.deDuplicate(this) }
        val idsCache: MutableMap<String, String> = HashMap()
        val idsNotInCache: MutableList<String> = ArrayList()
        Log.i(TAG, "askFor " + ids.size + " Contacts: ")
        for (id in ids) {
            if (mOrgNameCache[id] == null) {
                Log.i(TAG, "--id: $id, not in cache")
                idsNotInCache.add(id)
            } else {
                Log.v(TAG, "--id: $id, in cache")
                idsCache[id] = mOrgNameCache[id]!!
            }
        }
        // Cached names are broadcast before the lookup starts, so listeners may receive one
        // request's results in two separate calls.
        if (idsCache.isNotEmpty()) {
            notifyOrgNames(idsCache)
        }
        if (idsNotInCache.isEmpty()) {
            return
        }
        queryOrgs(idsNotInCache, object : QueryOrgsListener {
            override fun onSuccess(contacts: Map<String, String>) {
                notifyOrgNames(contacts)
            }

            override fun onError(throwable: Throwable) {
                notifyError(throwable)
            }
        })
    }

    /**
     * 从缓存中取数据，未命中时发起查询
     * @param id
     * @return
     */
    fun getOrgNameFromCache(id: String?): String? {
        // On a miss this returns null and starts a lookup with no listener. The name lands in the
        // cache but is not broadcast, so the caller must ask again.
        if (id == null) {
            return null
        }
        var name = mOrgNameCache[id]
        if (name != null) {
            Log.v(TAG, "getOrgNameFromCache hit, id: $id")
        } else {
            Log.i(TAG, "getOrgNameFromCache not hit, id: $id")
            name = null
            queryOrg(id, null)
        }
        return name
    }

    /**
     * 监听器注册
     */
    fun registerOrgQueriedListener(lis: QueryOrgsListener, register: Boolean) {
        // Adding a listener that is already registered has no effect, and passing false removes
        // it.
        if (register) {
            if (!mQueryOrgListeners.contains(lis)) {
                mQueryOrgListeners.add(lis)
            }
        }
        if (!register) {
            mQueryOrgListeners.remove(lis)
        }
    }

    /**
     * 监听器，用于在一个方法中请求多个组织名字
     */
    interface QueryOrgsListener {
        fun onSuccess(contacts: Map<String, String>)
        fun onError(throwable: Throwable)
    }

    /**
     * 监听器，用于在一个方法中请求1个组织名字
     */
    interface QueryOrgListener {
        fun onSuccess(name: String)
        fun onError(throwable: Throwable)
    }

    fun init() {
        // Contact-change retries of pending ids happen only after init has been called.
        ContactManager.addOnContactChangeListener(null, mContactUpdateListener)
    }
}
