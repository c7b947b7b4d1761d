/*
 * Holds, for the whole process, the current Authority and the provider that answers privilege
 * queries. On first use it picks the provider from AppContext.isWaimao and fills it from per-user
 * key-value caches. saveAuthority and saveWaimaoAuthority put fresh server data into memory, then
 * into the cache, then notify listeners. updateAuthority swaps the Authority when the account
 * changes and reloads the caches. Query methods delegate to the provider and sync methods to
 * AuthorityViewModel, while listeners sit in a locked list and are notified from a snapshot.
 */
package com.netease.android.flamingo.common.account.authority

import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.account.authority.waimao.ProductMenuItems
import com.netease.android.flamingo.common.account.authority.waimao.WaimaoAuthorityProvider
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.export.clouddiskservice.DataRange
import com.netease.android.flamingo.common.export.clouddiskservice.Privilege
import com.netease.android.flamingo.common.export.clouddiskservice.VersionInfo
import com.netease.android.flamingo.common.kv.UserKeyProvider
import java.lang.reflect.Type
import java.util.LinkedList
import kotlin.jvm.JvmStatic

object AuthorityManager {

    /**
     * Replaced only in updateAuthority, and get returns whichever instance is current.
     */
    private var authority: Authority = DefaultAuthority()
    /**
     * Every add, remove and snapshot synchronizes on this list itself.
     */
    private val listeners = LinkedList<LifeBoundsAuthorityChangeListener>()
    /**
     * Fixed once, when the object is initialized, so the provider type does not follow later
     * changes to AppContext.isWaimao.
     */
    private val authorityProvider: IAuthorityProvider = if (AppContext.isWaimao) {
        WaimaoAuthorityProvider()
    } else {
        AuthorityProvider()
    }

    private val authorityViewModel = AuthorityViewModel()

    /**
     * Runs on first access to AuthorityManager, so cached privileges can answer queries before any
     * sync has completed.
     */
    init {
        loadAuthority()
    }

    /**
     * Provider fields are overwritten only when parsing yields a non-null value, so an empty or
     * unreadable cache leaves whatever the provider already held.
     */
    private fun loadAuthority() {
        try {
            if (AppContext.isWaimao) {
                val waimaoPrivilegeJson =
                    KVString(UserKeyProvider.get("waimao_authority_cache", null), "").get()
                // Gson returns null for an empty string, so a missing cache gives null here rather
                // than an exception.
                val waimaoPrivilegeList: List<Privilege>? = try {
                    EasyJson.gson(null).fromJson(
                        waimaoPrivilegeJson,
                        object : TypeToken<List<Privilege>>() {}.type
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
                if (waimaoPrivilegeList != null) {
                    authorityProvider.privilegeList = waimaoPrivilegeList
                }

                // The Waimao branch also loads the same VersionInfo cache as the other branch, so
                // both lookups work in Waimao mode.
                val jsonStr = KVString(UserKeyProvider.get("authority__cache"), "").get()
                val versionInfo: VersionInfo? = try {
                    EasyJson.gson(null).fromJson(
                        jsonStr,
                        object : TypeToken<VersionInfo>() {}.type
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
                if (versionInfo != null) {
                    authorityProvider.versionInfo = versionInfo
                }
            } else {
                val jsonStr = KVString(UserKeyProvider.get("authority__cache"), "").get()
                val versionInfo: VersionInfo? = try {
                    EasyJson.gson(null).fromJson(
                        jsonStr,
                        object : TypeToken<VersionInfo>() {}.type
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
                if (versionInfo != null) {
                    authorityProvider.versionInfo = versionInfo
                }
            }
        } catch (e: Exception) {
            // 读取缓存失败时忽略
        }
    }

    /**
     * Duplicates are not filtered, because each call wraps the listener anew, so registering the
     * same listener twice adds two entries and it is notified twice.
     */
    fun addAuthorityChangeListener(
        owner: LifecycleOwner? = null,
        accountListener: AuthorityChangeListener
    ) {
        synchronized(listeners) {
            listeners.add(
                LifeBoundsAuthorityChangeListener(
                    owner,
                    accountListener
                )
            )
        }
    }

    /**
     * Removal uses the wrapper's equality, so callers pass the LifeBoundsAuthorityChangeListener,
     * not the bare AuthorityChangeListener they registered.
     */
    internal fun removeAuthorityChangeListener(authorityChangeListener: LifeBoundsAuthorityChangeListener) {
        synchronized(listeners) {
            listeners.remove(authorityChangeListener)
        }
    }

    /**
     * Memory is updated before notifying, so listeners that query during notification see the new
     * data. The cache key is scoped by the userEmail passed in.
     */
    internal fun saveAuthority(versionInfo: VersionInfo, userEmail: String?) {
        val cache = KVString(UserKeyProvider.get("authority__cache", userEmail), "")
        authorityProvider.versionInfo = versionInfo
        cache.put(EasyJson.toJson(versionInfo))

        notifyListeners()
    }

    /**
     * Only writes the cache: menus are not kept in memory, hasWaimaoMenu re-reads this cache on
     * each call, and listeners are not notified.
     */
    internal fun saveWaimaoMenu(menuList: ProductMenuItems?, userEmail: String?) {
        if(menuList == null) return
        val cache = KVString(UserKeyProvider.get("waimao_menu_cache", userEmail), "")
        cache.put(EasyJson.toJson(menuList))
    }

    internal fun saveWaimaoAuthority(
        privilege: List<Privilege>?,
        userEmail: String?,
        dataRange: DataRange?
    ) {
        // Every privilege gets the same accessRangeList, which is null when dataRange is null. As
        // saveAuthority does, the in-memory provider is updated before the cache is written, so
        // the tabs built after sign-in see the new privileges.
        if(privilege == null) return
        // toMutableList gives each privilege its own list, so changing one privilege's ranges does
        // not affect the others.
        privilege.forEach { it.accessRangeList = dataRange?.accessRangeList?.toMutableList() }
        authorityProvider.privilegeList = privilege
        val cache = KVString(UserKeyProvider.get("waimao_authority_cache", userEmail), "")
        cache.put(EasyJson.toJson(privilege))

        notifyListeners()
    }

    /**
     * Order: replace the Authority, reload the cached provider data for the current user key, then
     * notify listeners.
     */
    fun updateAuthority(user: User?) {
        authority = AuthorityFactory.create(user)
        loadAuthority()

        notifyListeners()
    }

    /** Notifies a copy taken under the lock, so listeners may add or remove themselves meanwhile. */
    private fun notifyListeners() {
        synchronized(listeners) { listeners.toList() }.forEach { it.notifyChange() }
    }

    @JvmStatic
    fun get(): Authority {
        return authority
    }

    fun syncAuthority() {
        authorityViewModel.syncAuthority()
    }

    suspend fun syncAuthoritySuspend(email: String?, cookie: String?, sid: String?) {
        authorityViewModel.syncAuthoritySuspend(email, cookie, sid)
    }

    fun syncMenu() {
        authorityViewModel.fetchMenu(null)
    }

    /**
     * With AuthorityProvider as the provider, this always returns false whatever defaultValue is.
     */
    fun hasWaimaoAuthority(
        resourceLabel: String,
        accessLabel: String,
        defaultValue: Boolean? = null
    ): Boolean {
        return authorityProvider.hasWaimaoAuthority(resourceLabel, accessLabel, defaultValue)
    }

    /**
     * defaultValue applies only when no entry exists. With AuthorityProvider, an existing entry of
     * a non-BOOL type gives false, e.g. hasAuthority(r, a, true) on an INT entry.
     */
    fun hasAuthority(
        resourceLabel: String,
        accessLabel: String,
        defaultValue: Boolean? = null
    ): Boolean {
        return authorityProvider.hasAuthority(resourceLabel, accessLabel, defaultValue)
    }

    fun getString(resourceLabel: String, accessLabel: String): String? {
        return authorityProvider.getString(resourceLabel, accessLabel)
    }

    fun getInt(resourceLabel: String, accessLabel: String): Int? {
        return authorityProvider.getInt(resourceLabel, accessLabel)
    }

    fun getDouble(resourceLabel: String, accessLabel: String): Double? {
        return authorityProvider.getDouble(resourceLabel, accessLabel)
    }

    /**
     * T is not checked against type, so the caller must pass a Type that matches the T it expects.
     */
    fun <T> getAuthorityConfig(resourceLabel: String, accessLabel: String, type: Type): T? {
        return authorityProvider.getAuthorityConfig(resourceLabel, accessLabel, type)
    }

    fun hasAllCustomerAuthority(): Boolean {
        return authorityProvider.hasAllCustomerAuthority()
    }

    /**
     * Parses the menu cache on every call, so a menu saved by saveWaimaoMenu takes effect at the
     * next query.
     */
    fun hasWaimaoMenu(menuLabel: String): Boolean {
        val waimaoMenuJson =
            KVString(UserKeyProvider.get("waimao_menu_cache", null), "").get()
        // 没有菜单缓存时默认显示
        val menuItems: ProductMenuItems = try {
            // An empty cache parses to null and a malformed one throws, and both lead to returning
            // true.
            EasyJson.gson(null).fromJson<ProductMenuItems>(
                waimaoMenuJson,
                object : TypeToken<ProductMenuItems>() {}.type
            )
        } catch (e: Exception) {
            Logger.d(e)
            null
        } ?: return true
        // A label that is missing from a parsed menu, or present with showMenu false, returns
        // false.
        return menuItems.menuItems.find {
            it.menuLabel == menuLabel && it.showMenu
        } != null
    }

    fun getProductVersion() = authorityProvider.getProductVersion()
}
