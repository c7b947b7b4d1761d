/*
 * Keeps the app's logged-in mail accounts in one singleton: a list of saved normal users, the
 * single current user, and per-email caches of shared accounts, phone binding info and removed
 * shared domains, each stored as a JSON string in key-value storage. Login, auto-login and detail
 * fetches go through AccountViewModel. Its LiveData results come back through observers registered
 * once in init, which update userList and currentUser and then broadcast an AccountEvent to
 * lifecycle-bound listeners on the UI thread. setCurrentUser is the central transition: it logs
 * out the previous account on a switch, picks LOGIN_SUCCESS or USER_CHANGED, then starts follow-up
 * fetches.
 */
package com.netease.android.flamingo.common.account

import androidx.lifecycle.LifecycleOwner

import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.watermark.WaterMarkAccountModel
import com.netease.android.core.extension.getString
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.account.db.SharedAccount
import com.netease.android.flamingo.common.account.db.UpdateActiveModel
import com.netease.android.flamingo.common.account.db.UpdateAuthInfoModel
import com.netease.android.flamingo.common.account.db.UpdateUserQiyeAccountId
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.encrypt.KeyStoreHelper
import com.netease.android.flamingo.common.account.encrypt.SpKeyStorage
import com.netease.android.flamingo.common.account.model.LoginContentLocation
import com.netease.android.flamingo.common.account.model.PreLoginModel
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.commweb.data.BindInfoResponse
import com.netease.android.flamingo.common.commweb.data.MobileBindInfo
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccountResponse
import com.netease.android.flamingo.common.export.clouddiskservice.PrivilegeViewModel
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.kv.UserKeyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import java.util.concurrent.CopyOnWriteArrayList

object AccountManager {

    /**
     * Cookie names looked up through getCookieByKey. rebuildCookie strips COOKIE_CORE_MAIL,
     * COOKIE_QIYE_SESSION and COOKIE_QIEY_TOKENT when a session is dropped, but keeps
     * COOKIE_ORI_QIYE_SESS.
     */
    private const val COOKIE_CORE_MAIL = "Coremail"
    const val COOKIE_ORI_QIYE_SESS = "ORI_QIYE_SESS"
    const val COOKIE_QIEY_TOKENT = "QIYE_TOKEN"
    const val COOKIE_QIYE_SESSION = "QIYE_SESS"
    /**
     * Cap used by saveHistoryAccount. Once the list holds five names, each new name added at the
     * head pushes the oldest one off the tail.
     */
    private const val MAX_ACCOUNT_SAVED = 5

    /**
     * The JVM getter is renamed because a default getAccountViewModel() would clash with the
     * explicit getAccountViewModel() function declared further down.
     */
    @get:JvmName("accountViewModel")
    val accountViewModel = AccountViewModel()
    private val privilegeViewModel = PrivilegeViewModel()

    /**
     * Volatile, so a thread reading currentUser sees the latest assignment. Assignments happen in
     * setCurrentUser, logoutAndNotify, handleUserUpdate and cleanUserCookieAndToken.
     */
    @Volatile
    var currentUser: User? = null
        /**
         * Renamed for the JVM so it doesn't clash with getCurrentUser() below. The private setter
         * means only this object can replace the current user.
         */
        @JvmName("currentUserValue") get
        private set
    /**
     * Saved normal users, rebuilt by loadAllUser. addToUserList never adds shared accounts here;
     * those sit inside their parent's publicUserList. getAllUser hands out this same list, so
     * callers see later changes.
     */
    private val userList = mutableListOf<User>()
    /**
     * Filled only by setCurrentUserRelatedAccount and read by isCurrentUserRelatedAccount. It
     * stays null until the first non-empty list is set.
     */
    private var currentUserRelatedAccount: List<String>? = null

    /**
     * CopyOnWriteArrayList lets notifyAccountEvent iterate on the UI thread while listeners are
     * added or removed elsewhere. The synchronized blocks in add and remove keep the find-then-add
     * check in addAccountListener atomic.
     */
    private val listeners = CopyOnWriteArrayList<LifecycleBoundAccountListener>()

    /**
     * Every event is delivered through notifyAccountEvent to each bound listener. Only some events
     * carry a user, old user, account name, code, message, UserInfo or risk URL.
     */
    enum class AccountEvent {
        LOGIN_SUCCESS,                  // 登录成功
        LOGIN_FAILURE,                  // 登录失败
        LOGIN_CANCEL,                   // 取消登录
        USER_CHANGED,                   // 切换用户
        USER_UPDATE,                    // 用户信息更新
        USER_DELETE,                    // 删除账号
        AUTH_EXPIRED,                   // 认证过期
        LOGOUT,                         // 注销登录
        ALL_USER_LOGOUT,                // 注销所有登录用户
        CHANGE_PASSWORD,                // 修改密码
        PUBLIC_USER_CHANGED,            // 共享账户列表变更
        CRISK,                          // 风控
        CONTINUE_LOGIN,                 // 继续登录
    }

    const val REMOVE_SHARED_DOMAIN = "REMOVE_SHARED_DOMAIN"

    /**
     * The observers are registered with observeForever on the object's first use and are never
     * removed, so they live as long as the process.
     */
    init {
        accountViewModel.user.observeForever { user ->
            handleUserUpdate(user)
        }
        // Failures that carry a UserInfo payload arrive on this stream. handleLoginFailure maps
        // them to CHANGE_PASSWORD, CRISK or LOGIN_FAILURE.
        accountViewModel.error.observeForever {
            handleLoginFailure(it)
        }
        // SUCCESS leads to handleLoginResult, and ERROR and NET_ERROR become LOGIN_FAILURE. Any
        // other status does nothing but the cookie cleanup below.
        accountViewModel.loginResult.observeForever { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    handleLoginResult(result)
                }

                Status.ERROR -> {
                    notifyAccountEvent(
                        AccountEvent.LOGIN_FAILURE,
                        code = result.code,
                        message = result.message
                    )
                }

                // The result's own code and message are replaced here by the fixed code
                // "NET_ERROR" and a localized retry message.
                Status.NET_ERROR -> {
                    notifyAccountEvent(
                        AccountEvent.LOGIN_FAILURE,
                        code = "NET_ERROR",
                        message = getString(R.string.core__s_net_exception_wait_retry)
                    )
                }

                else -> {}
            }
            // Runs after every login result, whether it succeeded, failed or had another status.
            accountViewModel.cleanOldCookie()
        }
    }

    private fun handleUserUpdate(user: User) {
        // Matched by accountName rather than by object equality, so a fresh User object still
        // finds its saved entry.
        val index = userList.indexOfFirst { it.accountName == user.accountName }
        if (index != -1) {
            val existingUser = userList[index]
            existingUser.avatarUrl = user.avatarUrl
        }
        // The fetched details (account id, nickname …) become the current user, and USER_UPDATE
        // carries them, only while someone is logged in. Only avatarUrl is copied into userList.
        currentUser?.let {
            // The device certificate lives only on the current user; a renewal that came while the
            // details were fetched is kept.
            user.secCertInfo = it.secCertInfo
            currentUser = user
            notifyAccountEvent(AccountEvent.USER_UPDATE, user = user)
        }
    }

    /**
     * 如果登录成功，通知所有登录监听者结果
     */
    private fun handleLoginResult(result: Resource<*>) {
        // A SUCCESS whose data is null is treated as a broken login, so the current user, if any,
        // is logged out.
        val user = result.data as User?
        // 异常情况下返回为null，需特殊处理
        if (user != null) {
            // The user goes into userList (and the history) before setCurrentUser. This lets
            // setCurrentUser find the saved entry when it flags it active. Shared users are
            // skipped by addToUserList.
            addToUserList(user)
            setCurrentUser(user)
        } else {
            // Does nothing when nobody is logged in, because logoutAndNotify ignores a null user.
            logoutCurrentUser()
        }
    }

    /**
     * Records a tracking line, then delegates to the view model. The outcome arrives later through
     * the loginResult observer in init, not as a return value.
     */
    fun login(
        accountName: String,
        password: String?,
        refreshToken: String? = null,
        cookieList: List<Cookie>? = null,
        loginModel: PreLoginModel? = null,
        code: String? = null,
    ) {
        AccountTracker.track("LOGIN_NEW_USER $accountName")
        accountViewModel.login(accountName, password, refreshToken, cookieList, loginModel, code)
    }

    /**
     * 挂载账号，用于共享账户场景
     */
    fun publicAccountLogin(
        accountName: String,
        parentAccountName: String,
        token: String?,
        refreshToken: String?,
        cookieList: List<Cookie>? = null,
    ) {
        // The stored token is encrypted, so it is decrypted with the keystore helper before use.
        // refreshToken is passed on unchanged.
        val decryptToken = if (token != null) {
            KeyStoreHelper(
                AppContext.application,
                SpKeyStorage(AppContext.application)
            ).decrypt(token)
        } else {
            null
        }
        AccountTracker.track("LOGIN_NEW_PUBLIC_USER $accountName")
        accountViewModel.publicAccountLogin(
            accountName,
            parentAccountName,
            decryptToken,
            refreshToken,
            cookieList
        )
    }

    /**
     * Reuses the current user's cookies for this login. When nobody is logged in, null is passed.
     */
    fun mobileRelativeAccountLogin(domain: String, accountName: String) {
        AccountTracker.track("LOGIN_NEW_MOBILE_RELATIVE_ACCOUNT $accountName@$domain")
        accountViewModel.mobileRelativeAccountLogin(domain, accountName, currentUser?.cookies)
    }

    fun getPrivilegeAll() {
        privilegeViewModel.getAll()
    }

    /**
     * A CoreMail user is switched locally after a 3000 ms delay on the UI thread, without a new
     * login. Any other user is logged in again with its decrypted stored token, refresh token and
     * cookies, so the switch completes through the loginResult observer.
     */
    fun changeUser(user: User) {
        AccountTracker.track("CHANGE_USER $user")
        if (user.isCoreMail) {
            UIThreadHelper.postDelayed({
                setCurrentUser(user)
            }, 3000)
        } else {
            login(
                user.accountName,
                accountViewModel.decryptToken(user.token),
                user.refreshToken,
                user.cookies
            )
        }
    }

    /**
     * simple crud
     */
    fun deleteUser(user: User) {
        // Fires LOGOUT as well as USER_DELETE or ALL_USER_LOGOUT when the deleted user is the
        // current one.
        logoutAndNotify(user)
    }

    internal fun findUser(email: String): User? {
        // Matches the primary account name or any alias email, and the first match wins. Only
        // userList is searched, so shared accounts are never found here.
        return userList.find { it.accountName == email || it.aliasEmailList?.find { aliasEmail -> aliasEmail.email == email } != null }
    }

    fun getCookieByKey(key: String): String? {
        // Returns null when there is no current user, no cookie list or no cookie with that name.
        // If several cookies share the name, the first one wins.
        val cookie = currentUser?.cookies?.find { it.name == key } ?: return null
        return cookie.value
    }

    private fun getCookieQYToken(): String? {
        return getCookieByKey(COOKIE_QIEY_TOKENT)
    }

    fun getCurrentWaterMarkAccount(): WaterMarkAccountModel? {
        // The key-value store behind markInfoKV is resolved again on each access (see its getter).
        // A parse failure is logged and yields null.
        val markInfo = markInfoKV.get()
        return try {
            val type = object : TypeToken<WaterMarkAccountModel>() {}.type
            EasyJson.gson(null).fromJson(markInfo, type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    /**
     * 处理当前绑定手机号关联的账号列表
     */
    private fun handleMobileRelationAccountsResult(result: Resource<*>) {
        // On a success with a non-null list, the list is stored under the current email, and then
        // the current user is refreshed from storage. A failed result changes nothing and fires no
        // event.
        if (result.isSuccess) {
            val list = (result.data as MobileRelationAccountResponse?)?.data ?: return
            saveMobileRelationAccounts(list)
            appendCurrentMobileBindInfoAndRelationAccount()
        }
    }

    private fun appendCurrentMobileBindInfoAndRelationAccount() {
        // Both maps are read back from storage under the current email. With nobody logged in, the
        // safe calls skip the assignments, but PUBLIC_USER_CHANGED still fires.
        currentUser?.mobileBindInfo = loadMobileBindInfo()[getEmail()]
        currentUser?.mobileRelationAccountList = loadMobileRelationAccounts()[getEmail()]
        notifyAccountEvent(AccountEvent.PUBLIC_USER_CHANGED)
    }

    /**
     * 处理当前账号的手机绑定信息
     */
    private fun handleMobileBindInfoResult(result: Resource<*>) {
        val resultMobile = (result.data as BindInfoResponse?)?.bindInfo?.mobile
        // A failed request or an empty mobile number clears this email's stored binding and
        // refreshes the current user from storage. The relation-account lookup is then skipped.
        if (!result.isSuccess || resultMobile.isNullOrEmpty()) {
            // 清理当前账号的手机绑定信息
            cleanCurrentMobileBindInfo()
            appendCurrentMobileBindInfoAndRelationAccount()
            return
        }
        saveMobileBindInfo((result.data as BindInfoResponse?)?.bindInfo!!)
        // Each call registers another forever observer on the LiveData returned for this number.
        accountViewModel.getCurrentMobileBindList(resultMobile).observeForever {
            handleMobileRelationAccountsResult(it)
        }
    }


    // <邮箱，手机绑定信息>
    private fun loadMobileBindInfo(): HashMap<String, MobileBindInfo> {
        val content = mobileBindInfoKV.get()
        return try {
            val token = object : TypeToken<HashMap<String, MobileBindInfo>>() {}.type
            EasyJson.gson(null).fromJson(content, token) ?: hashMapOf()
        } catch (e: Exception) {
            Logger.d(e)
            hashMapOf()
        }
    }

    // <邮箱，关联账号列表>
    private fun loadMobileRelationAccounts(): HashMap<String, List<MobileRelationAccount>> {
        val content = mobileRelationAccountsKV.get()
        return try {
            val token = object : TypeToken<HashMap<String, List<MobileRelationAccount>>>() {}.type
            EasyJson.gson(null).fromJson(content, token) ?: hashMapOf()
        } catch (e: Exception) {
            Logger.d(e)
            hashMapOf()
        }
    }

    fun isCurrentActiveUserEmailOrAliasEmail(emailAddress: String): Boolean {
        // A plain, case-sensitive string comparison. With nobody logged in, both checks fail, so
        // the result is false.
        if (emailAddress == currentUser?.email) {
            return true
        }
        return currentUser?.aliasEmailList?.find { it.email == emailAddress } != null
    }

    fun isCurrentUserInvalid(): Boolean {
        // True only for a logged-in user flagged invalid or lacking a token. With nobody logged
        // in, it returns false.
        return currentUser?.let { it.invalid || it.token.isNullOrEmpty() } ?: false
    }

    fun isCurrentUserRelatedAccount(email: String?): Boolean {
        if (email == null) {
            return false
        }
        if (isCurrentActiveUserEmailOrAliasEmail(email)) {
            return true
        }
        // Checked only after the primary and alias emails. It is false until
        // setCurrentUserRelatedAccount has stored a list.
        return currentUserRelatedAccount?.contains(email) ?: false
    }

    /**
     * Returns the history names that are not currently saved users, newest first, because
     * saveHistoryAccount inserts at the head. A blank value, the literal text "null" or a parse
     * failure gives an empty list.
     */
    fun listHistoryEmailAddress(): List<String> {
        val data = kvHistoryAccount.get()
        if (data.isBlank() || data == "null") {
            return listOf()
        }
        val accounts: List<String>? = try {
            val type = object : TypeToken<List<String>>() {}.type
            EasyJson.gson(null).fromJson(kvHistoryAccount.get(), type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        val allUsers = mutableListOf<String>().apply {
            addAll(userList.map { it.accountName })
        }
        return accounts?.filter { !allUsers.contains(it) } ?: listOf()
    }

    fun loadAllUserBlocking() {
        // runBlocking holds the calling thread until the database load, the shared-account merge
        // and the choice of active user are all done.
        runBlocking {
            loadAllUser()
        }
    }

    @Throws(LoginException::class)
    fun autoLoginBlocking() {
        // A LoginException thrown by autoLogin propagates out of runBlocking. The @Throws
        // annotation declares it for Java callers.
        runBlocking {
            accountViewModel.autoLogin()
        }
    }

    fun notifyContinueLogin() {
        notifyAccountEvent(AccountEvent.CONTINUE_LOGIN)
    }

    fun notifyCancelLogin() {
        notifyAccountEvent(AccountEvent.LOGIN_CANCEL)
    }

    /**
     * 注销当前用户
     */
    fun logoutCurrentUser() {
        logoutAndNotify(currentUser)
    }

    fun fetchCurrentAccountMobileInfo() {
        // Each call adds another forever observer. The result goes through
        // handleMobileBindInfoResult and, on success, on to the relation-account fetch.
        accountViewModel.getBindInfo().observeForever {
            handleMobileBindInfoResult(it)
        }
    }

    /**
     * delete account, and notify
     */
    private fun logoutAndNotify(logoutUser: User?) {
        // The user is removed from storage and from userList (by equality), and the mark info is
        // cleared. LOGOUT fires only if this was the active user. Then exactly one of
        // ALL_USER_LOGOUT or USER_DELETE fires, so deleting the active user produces two events.
        if (logoutUser != null) {
            accountViewModel.deleteUser(logoutUser)
            userList.remove(logoutUser)
            clearCurrentAccountMarkInfo()
            if (currentUser == logoutUser) {
                // 当前注销的是活跃账号
                currentUser = null
                notifyAccountEvent(AccountEvent.LOGOUT, user = logoutUser)
            }
            // 通知注销事件
            if (userList.isEmpty()) {
                notifyAccountEvent(AccountEvent.ALL_USER_LOGOUT)
            } else {
                notifyAccountEvent(AccountEvent.USER_DELETE, user = logoutUser)
            }
        }
    }

    @Synchronized
    private fun setCurrentUser(user: User) {
        // The flags are set first, so every listener and follow-up call sees an active, valid
        // user.
        user.active = true
        user.invalid = false
        if (!user.isPublic) {
            // Merges stored shared accounts into a normal user's publicUserList. A shared user
            // does not get its own children.
            loadPubicUser(user)
        }
        // 登录成功事件，及跨账号切换事件
        currentUser?.let {
            // Either a different accountName or a different parentAccount counts as a switch.
            // Example: current shared a@x under parent p, new normal a@x with no parent, so the
            // old one is logged out as shared and USER_CHANGED fires.
            if (currentUser?.accountName != user.accountName || currentUser?.parentAccount != user.parentAccount) {
                // 这里是切换账号，需要登出上一个正常账号和共享账号
                if (it.isPublic) {
                    logoutPublicUser(
                        it.accountName,
                        it.parentAccount
                    )
                } else {
                    logoutNormalUser(it)
                }
                if (!user.isPublic) {
                    // Only a normal user is marked active, both in storage and in its userList
                    // entry. Shared accounts keep their state through savePublicUser.
                    accountViewModel.updateUserActiveStatus(
                        UpdateActiveModel(
                            user.accountName,
                            true
                        )
                    )
                    val index = userList.indexOfFirst { it.accountName == user.accountName }
                    if (index != -1) {
                        val existingUser = userList[index]
                        existingUser.active = true
                    }
                }
                currentUser = user
                notifyAccountEvent(AccountEvent.USER_CHANGED, user = user, oldUser = it)
            } else {
                // 正常登录，需要通知外界
                currentUser = user
                // Logging the same account in again replaces the object, and nothing is logged
                // out.
                notifyAccountEvent(AccountEvent.LOGIN_SUCCESS, user = user)
            }
        } ?: run {
            currentUser = user
            notifyAccountEvent(AccountEvent.LOGIN_SUCCESS, user = user)
        }

        if (!user.isPublic) {
            // Shared accounts are fetched only for a normal user. The result is presumably what
            // reaches updatePublicUser.
            accountViewModel.fetchPublicAccount()
        }

        // 证书缓存
        currentUser?.secCertInfo?.let {
            accountViewModel.saveCertInfo(EasyJson.toJson(it))
        }
        AccountTracker.track(user.toString())
        // These run after the event has been sent: cached phone info is applied first, then the
        // network refreshes of the bind info, refresh token and mark info start.
        appendCurrentMobileBindInfoAndRelationAccount()
        fetchCurrentAccountMobileInfo()
        fetchCurrentAccountRefreshToken()
        refreshCurrentAccountMarkInfo()
    }

    private fun hasSessionId(): Boolean {
        // A session counts only when both the sessionId and the cookie list are non-empty.
        return currentUser?.let { it.sessionId.isNullOrEmpty().not() && it.cookies.isNullOrEmpty().not() } ?: false
    }

    private fun hasToken(): Boolean {
        return currentUser?.let { it.token.isNullOrEmpty().not() } ?: false
    }

    // 标记normal用户登出
    private fun logoutNormalUser(oldUser: User) {
        accountViewModel.deactivateUser(
            UpdateActiveModel(oldUser.accountName, false)
        )
        val index = userList.indexOfFirst { it.accountName == oldUser.accountName }
        if (index != -1) {
            val existingUser = userList[index]
            existingUser.active = false
        }
    }

    fun addAccountListener(owner: LifecycleOwner, accountListener: AccountListener) {
        synchronized(listeners) {
            // A listener that is already bound is not registered again, even under another owner.
            // The first owner keeps governing it.
            val boundAccountListener = listeners.find {
                it.contains(accountListener)
            }

            if (boundAccountListener == null) {
                listeners.add(
                    LifecycleBoundAccountListener(owner, accountListener)
                )
            }
        }
    }

    internal fun removeBoundAccountListener(accountListener: LifecycleBoundAccountListener) {
        synchronized(listeners) {
            listeners.remove(accountListener)
        }
    }

    /**
     * Defaults leave most payloads empty. A null code is passed on as "", so listeners never
     * receive a null code.
     */
    private fun notifyAccountEvent(
        accountEvent: AccountEvent,
        user: User? = null,
        oldUser: User? = null,
        accountName: String = "",
        code: String? = "",
        message: String? = null,
        userInfo: UserInfo? = null,
        riskUrl: String? = null,
    ) {
        // Listeners run on the UI thread. Iterating the CopyOnWriteArrayList stays valid even if a
        // listener removes itself during dispatch.
        UIThreadHelper.runOnUIThread {
            // Each bound listener maps the event to its AccountListener callback.
            for (listener in listeners) {
                listener.notifyAccountEvent(
                    accountEvent, user, oldUser, accountName, code ?: "", message, userInfo, riskUrl
                )
            }
        }
    }

    /**
     * The parent is looked up in userList by parentAccount. If there is no parent, nothing is
     * attached or saved, but PUBLIC_USER_CHANGED still fires. A new child is appended. An existing
     * child is either replaced (override), keeping its old enable flag, or has the new enable flag
     * copied onto it.
     */
    internal fun attachToUser(childUser: User, override: Boolean) {
        // 将共享账户绑定到活跃账户
        val parentUser = userList.find { it.accountName == childUser.parentAccount }
        parentUser?.let {
            val existUser = it.publicUserList.find { user ->
                user.accountName == childUser.accountName
            }
            if (existUser == null) {
                it.publicUserList.add(childUser)
            } else {
                if (override) {
                    val index = it.publicUserList.indexOf(childUser)
                    childUser.apply {
                        this.enable = existUser.enable
                        this.invalid = enable.not()
                    }
                    it.publicUserList[index] = childUser
                } else {
                    // 同步下负责管控的设置信息
                    existUser.enable = childUser.enable
                    existUser.invalid = childUser.enable.not()
                }
            }
            // 缓存共享账号
            savePublicUser(childUser, override)
        }
        notifyAccountEvent(AccountEvent.PUBLIC_USER_CHANGED)
    }


    // Property forms of the getters below, for Kotlin callers that read them as properties.
    val accountName: String? @JvmName("accountNameValue") get() = getAccountName()
    val allUser: List<User> @JvmName("allUserValue") get() = getAllUser()
    val cookieCoreMail: String? @JvmName("cookieCoreMailValue") get() = getCookieCoreMail()
    val cookieQYSession: String? @JvmName("cookieQYSessionValue") get() = getCookieQYSession()
    val cookies: List<Cookie>? @JvmName("cookiesValue") get() = getCookies()
    val currentQYToken: String? @JvmName("currentQYTokenValue") get() = getCurrentQYToken()
    val email: String @JvmName("emailValue") get() = getEmail()
    val emailDomain: String @JvmName("emailDomainValue") get() = getEmailDomain()
    val nickname: String? @JvmName("nicknameValue") get() = getNickname()
    val orgId: String @JvmName("orgIdValue") get() = getOrgId()
    val organizationName: String? @JvmName("organizationNameValue") get() = getOrganizationName()
    val mailServerUrl: String @JvmName("mailServerUrlValue") get() = getMailServerUrl()
    val removedSharedDomainList: List<String>? @JvmName("removedSharedDomainListValue") get() = getRemovedSharedDomainList()
    val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()

    /**
     * The explicit getters exist next to the property forms above, which are renamed for the JVM
     * so the two don't clash.
     */
    fun getAccountViewModel(): AccountViewModel = accountViewModel

    fun getCurrentUser(): User? = currentUser

    fun getAccountName(): String? = currentUser?.accountName

    fun getAllUser(): List<User> {
        // Returns the live internal list, not a copy.
        return userList
    }

    fun getCookieCoreMail(): String? = getCookieByKey(COOKIE_CORE_MAIL)

    fun getCookieQYSession(): String? = getCookieByKey(COOKIE_QIYE_SESSION)

    fun getCookies(): List<Cookie>? = currentUser?.cookies

    /**
     * The dedicated qiyeToken field is preferred. The QIYE_TOKEN cookie is used only when that
     * field is null.
     */
    fun getCurrentQYToken(): String? = currentUser?.qiyeToken ?: getCookieQYToken()

    /**
     * Returns "" when nobody is logged in, so callers that key storage by email use "" in that
     * case.
     */
    fun getEmail(): String = currentUser?.email ?: ""

    /**
     * Returns "" when there is no user or no domain can be parsed from the email.
     */
    fun getEmailDomain(): String {
        return EmailHelper.getDomainFromEmailAddress(getEmail()) ?: ""
    }

    fun getNickname(): String? = currentUser?.nickname

    fun getOrgId(): String = currentUser?.orgId ?: ""

    fun getOrganizationName() = currentUser?.orgName

    fun getSessionId(): String? = currentUser?.sessionId

    fun hasUser() = userList.isNotEmpty()

    fun isCoreMailAccount(): Boolean = currentUser?.isCoreMail == true

    fun isCurrentAccount(accountMd5: String?): Boolean {
        if (accountMd5 == null) {
            return false
        }
        // The caller's hash must match the md5 string exactly, including letter case.
        val accountMd52 = DigestUtil.md5(getAccountName())
        return accountMd5 == accountMd52
    }

    private fun fetchCurrentAccountRefreshToken() {
        accountViewModel.updateRefreshToken()
    }

    fun isHzNode(): Boolean {
        // True only when the cookie value is exactly "hz". A missing cookie gives false.
        val location = getCookieByKey("MAIL_SERVER_LOCATION")
        return if (location == "hz") {
            true
        } else {
            false
        }
    }

    /**
     * Resolution order: a custom host from HostProvider, then the cached serverUrl, then a
     * location from the MAIL_SERVER_LOCATION cookie or user.node. "bj" picks the first URL, and
     * anything else, including null, picks the second. Example: no custom host, no cache, no
     * cookie, node "bj" gives the first URL.
     */
    fun getMailServerUrl(): String {
        val activeUser = currentUser
        if (activeUser == null) {
            AccountTracker.track("no login user")
            return ""
        }
        // 如果本地定制的不为空，直接返回
        val hostMail = HostProvider.getMailHost()
        if (hostMail.isNotBlank()) {
            return hostMail
        }
        activeUser.serverUrl?.let {
            return it
        }
        // 从cookie去取
        var location = getCookieByKey("MAIL_SERVER_LOCATION")
        AccountTracker.track("header location:$location")
        if (location == null) {
            location = activeUser.node
            AccountTracker.track("location:$location")
        }
        if (location == null) {
            AccountTracker.track("can not find MAIL_SERVER_LOCATION")
        }
        val serverUrl = if (location == "bj") {
            "https://mail.example"
        } else {
            "https://mailhz.example"
        }
        // 将最新的 serverUrl 写入内存、数据库和 user 列表中
        currentUser?.serverUrl = serverUrl
        val index = userList.indexOfFirst {
            // Matched by equality with the current user, unlike the accountName matches used
            // elsewhere.
            currentUser == it
        }
        if (index != -1) {
            val existingUser = userList[index]
            existingUser.serverUrl = serverUrl
        }
        accountViewModel.updateServerUrl(activeUser.accountName, serverUrl)
        return serverUrl
    }

    /**
     * 获取默认发件人
     */
    fun getDefaultSender(): RelatedAccount {
        // The stored default sender is used only when its email is non-blank and equals the
        // current email or one of its aliases. Otherwise a sender is built from the current
        // nickname, senderName and email.
        val defaultSender = currentUser?.defaultSender
        if (defaultSender != null && defaultSender.email.isNotBlank()) {
            if (defaultSender.email == getEmail() ||
                currentUser?.aliasEmailList?.find { it.email == defaultSender.email } != null
            ) {
                return currentUser?.defaultSender!!
            }
        }
        return RelatedAccount(
            currentUser?.nickname,
            currentUser?.senderName,
            getEmail(),
            true,
            true
        )
    }

    fun isLogin(): Boolean {
        // Logged in means a non-empty token, or a non-empty sessionId together with cookies.
        return hasToken() || hasSessionId()
    }

    internal fun notifyAccountExpired(accountName: String) {
        // Pending HTTP tasks are cancelled only when the expired account is the current one.
        // AUTH_EXPIRED is sent in every case, for example for a shared account.
        currentUser?.let {
            if (accountName == it.accountName) {
                // 当前账号过期，中断请求任务
                LxHttpClient.removeAllTask()
            }
        }
        notifyAccountEvent(AccountEvent.AUTH_EXPIRED, accountName = accountName)
    }

    /**
     * 账号被风控
     */

    internal fun notifyAccountCrisk(accountName: String, riskUrl: String) {
        notifyAccountEvent(
            AccountEvent.CRISK,
            accountName = accountName,
            riskUrl = riskUrl
        )
    }

    /**
     * Adds stored shared accounts to each loaded user by accountName. Unlike loadPubicUser, it
     * does not check for duplicates, which is why loadAllUser clears the list beforehand.
     */
    private fun appendPublicUser() {
        val allPublicUser = loadPublicUser()
        userList.forEach { user ->
            allPublicUser[user.accountName]?.let {
                user.publicUserList.addAll(it)
            }
        }
    }

    private fun loadPubicUser(user: User) {
        val allPublicUser = loadPublicUser()
        allPublicUser[user.accountName]?.forEach {
            // Skips stored entries that the user's list already contains, by equality, so repeated
            // logins do not duplicate shared accounts.
            if (user.publicUserList.contains(it).not()) {
                user.publicUserList.add(it)
            }
        }
    }

    private fun cleanCurrentMobileBindInfo() {
        // Removes only the entry under the current email. Other accounts' bindings stay stored.
        val map = loadMobileBindInfo()
        map.remove(getEmail())
        val json = EasyJson.toJson(map)
        mobileBindInfoKV.put(json)
    }

    private fun addToUserList(user: User, saveToHistory: Boolean = true) {
        // Shared accounts never enter userList or the history.
        if (user.isPublic) {
            return
        }
        var insertIndex: Int? = null
        // An equal user already saved is replaced in place, keeping its position; a new one is
        // appended. Example: [A, B, C] with B logging in again gives [A, B', C].
        if (userList.contains(user)) {
            insertIndex = userList.indexOf(user)
            userList.remove(user)
        }
        if (insertIndex != null && insertIndex != -1) {
            userList.add(insertIndex, user)
        } else {
            userList.add(user)
        }
        if (saveToHistory) {
            saveHistoryAccount(user.accountName)
        }
    }

    /**
     * The history is newest first, without duplicates. Example: [a,b,c,d,e] plus f gives
     * [f,a,b,c,d], and [a,b,c,d,e] plus c gives [c,a,b,d,e]. If the stored JSON fails to parse,
     * the history restarts with only this name.
     */
    private fun saveHistoryAccount(accountName: String) {
        // load history, fetch email address and process
        val result = mutableListOf<String>()
        val historyAccount = kvHistoryAccount.get()
        val accounts: List<String>? = try {
            val type = object : TypeToken<List<String>>() {}.type
            EasyJson.gson(null).fromJson(historyAccount, type)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
        accounts?.let {
            result.addAll(it)
            if (it.contains(accountName)) {
                // 删除原来的HistoryItem并重新添加，以保证最新
                result.remove(accountName)
            }
        }

        // 在头部添加历史项
        result.add(0, accountName)

        // 确保历史记录列表不超过最大计数
        if (result.count() > MAX_ACCOUNT_SAVED) {
            result.removeAt(result.size - 1)
        }
        kvHistoryAccount.put(EasyJson.toJson(result))
    }

    private fun saveMobileBindInfo(bindInfo: MobileBindInfo) {
        val map = loadMobileBindInfo()
        // Stored under the current email, overwriting any earlier binding for it.
        map[getEmail()] = bindInfo
        val json = EasyJson.toJson(map)
        mobileBindInfoKV.put(json)
    }

    private fun saveMobileRelationAccounts(bindAccounts: List<MobileRelationAccount>) {
        val map = loadMobileRelationAccounts()
        map[getEmail()] = bindAccounts
        val json = EasyJson.toJson(map)
        mobileRelationAccountsKV.put(json)
    }

    /**
     * Storage maps each parent account to its shared accounts. Without a parent, nothing is saved.
     * An equal stored entry is replaced (override), keeping its stored enable flag, or just has
     * its enable flag updated. A new entry goes to the head of the list.
     */
    private fun savePublicUser(childUser: User, override: Boolean) {
        val parentAccount = childUser.parentAccount ?: return
        val allPublicUser = getAllPublicUser()
        val parentAccountList = allPublicUser[parentAccount]
        if (parentAccountList == null) {
            allPublicUser[parentAccount] = arrayListOf(childUser)
        } else {
            val existIndex = parentAccountList.indexOf(childUser)
            if (existIndex != -1) {
                if (override) {
                    childUser.enable = parentAccountList[existIndex].enable
                    parentAccountList[existIndex] = childUser
                } else {
                    // 同步下负责管控的设置信息
                    parentAccountList[existIndex].enable = childUser.enable
                }
            } else {
                // A new list is built so the new child is placed first, ahead of the parent's
                // existing entries.
                allPublicUser[parentAccount] = arrayListOf(childUser).apply {
                    addAll(parentAccountList)
                }
            }
        }
        val json = EasyJson.toJson(allPublicUser)
        publicAccountKV.put(json)
    }

    /**
     * Reads the same data as getAllPublicUser, but with read-only List values. It is used where
     * only lookups are needed.
     */
    private fun loadPublicUser(): HashMap<String, List<User>> {
        val data = publicAccountKV.get()
        return try {
            val type = object : TypeToken<HashMap<String, List<User>>>() {}.type
            EasyJson.gson(null).fromJson(data, type) ?: hashMapOf()
        } catch (e: Exception) {
            Logger.d(e)
            hashMapOf()
        }
    }

    /**
     * The values are typed as ArrayList, so callers can edit a parent's list in place before
     * writing the whole map back.
     */
    private fun getAllPublicUser(): HashMap<String, ArrayList<User>> {
        val content = publicAccountKV.get()
        return try {
            val token = object : TypeToken<HashMap<String, ArrayList<User>>>() {}.type
            EasyJson.gson(null).fromJson(content, token) ?: hashMapOf()
        } catch (e: Exception) {
            Logger.d(e)
            hashMapOf()
        }
    }

    /**
     * Default "" (not "{}"), which listHistoryEmailAddress handles with its blank check.
     */
    private val kvHistoryAccount = KVString("history_account", "")

    /**
     * Each JSON map below defaults to "{}", which the loaders parse to an empty map.
     */
    private val publicAccountKV = KVString("public_account", "{}")

    private val mobileBindInfoKV = KVString("mobile_bind_info", "{}")

    private val mobileRelationAccountsKV = KVString("mobile_relation_accounts", "{}")

    /**
     * Clear, load from the database, merge in stored shared accounts, then pick the active user.
     * The last step may call setCurrentUser and fire events.
     */
    private suspend fun loadAllUser() {
        userList.clear()
        val users = accountViewModel.loadUser()
        userList.addAll(users)
        appendPublicUser()
        findActiveUser()
    }

    /**
     * A new KVString is built on every access with the key returned by UserKeyProvider at that
     * moment, so which entry is read or cleared follows that provider.
     */
    internal val markInfoKV get() = KVString(UserKeyProvider.get("mark_info"), "{}")

    fun refreshCurrentAccountMarkInfo() {
        // Skipped when there is no current user or its session id is blank.
        val sessionId = currentUser?.sessionId ?: return
        if (sessionId.isBlank()) {
            return
        }
        // Launched in a fresh IO scope that is not tied to any lifecycle, so it runs even if the
        // caller goes away.
        CoroutineScope(Dispatchers.IO).launch {
            accountViewModel.refreshMarkInfo(sessionId)
        }
    }

    private fun clearCurrentAccountMarkInfo() {
        markInfoKV.put("{}")
    }

    /**
     * A null list changes nothing. Stored shared accounts under the current email are matched to
     * the latest list by email. Missing ones are removed from storage and from the current user,
     * and active ones trigger AUTH_EXPIRED. Ones still present take the server's enabled flag.
     * Ones not stored yet are created and attached to the current user.
     */
    internal fun updatePublicUser(allPublicAccount: List<SharedAccount>?) {
        // 检查本地共享账号是否仍在最新的共享账号列表中
        allPublicAccount?.let { latestPublicAccount ->
            val allPublicUser = getAllPublicUser()
            // localHistoryPublicUser is the list object held inside allPublicUser, so the removals
            // below also change the map before it is written back.
            val localHistoryPublicUser = allPublicUser[getEmail()]
            // 需要移除的
            val needLogoutPublicUser = mutableListOf<User>()
            localHistoryPublicUser?.forEach { localPublicUser ->
                val latestAccount =
                    latestPublicAccount.find { localPublicUser.email == it.email }
                // Matched by email address. An entry no longer on the server's list is queued for
                // removal, and one still present takes the server's enabled flag.
                if (latestAccount == null) {
                    needLogoutPublicUser.add(localPublicUser)
                } else {
                    localPublicUser.enable = latestAccount.enabled
                }
            }
            needLogoutPublicUser.forEach { localPublicUser ->
                localHistoryPublicUser?.remove(localPublicUser)
                // Removal from the in-memory list uses User equality.
                currentUser?.publicUserList?.remove(localPublicUser)
                // 活跃的共享账号通知过期
                if (localPublicUser.active) {
                    notifyAccountExpired(localPublicUser.accountName)
                }
            }
            val json = EasyJson.toJson(allPublicUser)
            publicAccountKV.put(json)
            // 新共享给当前账号的邮箱，创建共享账号挂到当前账号下
            val parentUser = currentUser ?: return
            // When no list is stored yet for this email, the safe call yields null, which != true
            // counts as new, so every server account is attached.
            latestPublicAccount.filter { latest ->
                localHistoryPublicUser?.any { it.email == latest.email } != true
            }.forEach { attachToUser(createPublicUser(it, parentUser), false) }
        }
    }

    /**
     * Identity comes from the shared account, and the organization comes from the parent. It
     * starts inactive with no credentials, and invalid is the inverse of enabled.
     */
    private fun createPublicUser(sharedAccount: SharedAccount, parentUser: User) = User(
        accountName = sharedAccount.email, qiyeAccountId = "", email = sharedAccount.email, token = null,
        active = false, sessionId = null, cookie = null, node = null, name = sharedAccount.nickName,
        nickname = sharedAccount.nickName, senderName = null, avatarUrl = null, decorateUrl = null,
        orgId = parentUser.orgId, orgName = parentUser.orgName, generalCode = null, mobile = null,
        department = sharedAccount.units, imAccount = null, imToken = null, lastLoginTime = 0,
        defaultSender = null, aliasEmailList = null, popAccountList = null, domainList = null,
        enable = sharedAccount.enabled, parentAccount = parentUser.accountName, invalid = !sharedAccount.enabled,
        accessToken = null, accessSecret = null, nonce = null, mailType = MailType.HMAIL.type, serverUrl = null,
        qiyeToken = null, refreshToken = null, domainShareList = null
    )

    internal fun logoutPublicUser(
        accountName: String,
        parentAccountName: String?,
        expired: Boolean = false
    ) {
        // Both the parent (in userList) and the child (in its publicUserList) are matched by
        // account name. If either is missing, nothing changes.
        val parentUser = userList.find { user ->
            user.accountName == parentAccountName
        }
        parentUser?.let {
            val publicUser = it.publicUserList.find { user -> user.accountName == accountName }
            publicUser?.let { user ->
                user.active = false
                user.sessionId = null
                // Session cookies are stripped but the others are kept, and invalid follows
                // expired. Saving with override keeps the stored enable flag.
                user.cookie = rebuildCookie(user.cookies)
                user.invalid = expired
                savePublicUser(user, true)
            }
        }
    }

    fun cleanSessionId() {
        // Changes only the in-memory current user; storage is not updated.
        currentUser?.let {
            it.sessionId = null
        }
    }

    /**
     * The new domains are appended to this email's list without removing duplicates.
     */
    fun saveRemovedSharedDomain(list: List<String>) {
        val domainJsonMap = loadRemovedSharedDomain()
        val currentDomain = mutableListOf<String>()
        domainJsonMap[getEmail()]?.let { currentDomain.addAll(it) }
        currentDomain.addAll(list)
        domainJsonMap[getEmail()] = currentDomain
        removedSharedDomainKv.put(EasyJson.toJson(domainJsonMap))
    }

    fun deleteRemovedSharedDomain(orgId: String) {
        val domainJsonMap = loadRemovedSharedDomain()
        val currentDomain = mutableListOf<String>()
        domainJsonMap[getEmail()]?.let {
            currentDomain.addAll(it)
        }
        // Removes only the first matching entry for this email.
        currentDomain.remove(orgId)
        domainJsonMap[getEmail()] = currentDomain
        removedSharedDomainKv.put(EasyJson.toJson(domainJsonMap))
    }

    fun getRemovedSharedDomainList(): List<String>? {
        val domainJsonMap = loadRemovedSharedDomain()
        return domainJsonMap[getEmail()]
    }

    // <邮箱，已移除的共享域列表>
    private fun loadRemovedSharedDomain(): HashMap<String, List<String>> {
        val content = removedSharedDomainKv.get()
        return try {
            val token = object : TypeToken<HashMap<String, List<String>>>() {}.type
            EasyJson.gson(null).fromJson(content, token) ?: hashMapOf()
        } catch (e: Exception) {
            Logger.d(e)
            hashMapOf()
        }
    }

    private val removedSharedDomainKv = KVObject<String>("removed_shared_domain", "{}")

    private fun handleLoginFailure(result: Resource<*>) {
        // Password-change and risk-control results need a non-null UserInfo. Without one, they
        // fall through to a plain LOGIN_FAILURE.
        val userInfo = result.data as UserInfo?
        // 需修改密码、需风控校验的登录结果转为对应的账号事件
        when {
            userInfo != null && result.code == LoginContentLocation.PASS_CHANGE.value -> notifyChangePassword(userInfo.uid)
            userInfo != null && result.code == LoginContentLocation.CRISK.value -> notifyAccountCrisk(userInfo.uid, userInfo.redirect)
            else -> notifyAccountEvent(
                AccountEvent.LOGIN_FAILURE,
                code = result.code,
                message = result.message,
                userInfo = userInfo
            )
        }
        // The cleanup runs after every failure, whichever event was sent.
        accountViewModel.cleanOldCookie()
    }

    /**
     * An active normal user wins. Otherwise the first active shared account is taken, scanning
     * users in userList order. If neither exists, there is no current user and no event is sent.
     */
    private fun findActiveUser() {
        // 找到普通活跃用户
        userList.find {
            it.active
        }?.let {
            setCurrentUser(it)
        } ?: run {
            // 找到管理用户 and 活跃用户
            val activePublicUser =
                userList.filter { it.publicUserList.isNotEmpty() }.asSequence()
                    .map {
                        // 找到该管理账号下的活跃共享账户
                        it.publicUserList.find { publicUser ->
                            publicUser.active
                        }
                    }.find {
                        it != null
                    }
            activePublicUser?.let {
                setCurrentUser(it)
            }
        }
    }

    fun checkAndRenewCert() {
        accountViewModel.checkAndRenewCert()
    }

    internal fun notifyChangePassword(accountName: String) {
        notifyAccountEvent(AccountEvent.CHANGE_PASSWORD, accountName = accountName)
    }

    private fun rebuildCookie(cookieList: List<Cookie>?): String? {
        // A null input gives null. Otherwise the three session cookies are dropped, and the rest
        // are serialized, giving "[]" when nothing remains.
        return cookieList?.let {
            val list = mutableListOf<Cookie>()
            cookieList.forEach { cookie ->
                if (cookie.name == COOKIE_CORE_MAIL ||
                    cookie.name == COOKIE_QIYE_SESSION ||
                    cookie.name == COOKIE_QIEY_TOKENT
                ) {
                    // donothing
                } else {
                    list.add(cookie)
                }
            }
            EasyJson.toJson(list)
        }
    }

    fun setCurrentUserRelatedAccount(accountList: List<String>) {
        // An empty list is ignored, so the previously stored related accounts stay in effect.
        if (accountList.isEmpty()) {
            return
        }
        currentUserRelatedAccount = accountList
    }

    /**
     * Changes memory only. The userList entry whose accountName equals the current email loses its
     * session id and session cookies.
     */
    internal fun doCleanBeforeAutoLogin() {
        val email = getEmail()
        // 仅更新内存中的账号状态
        val rebuildCookieStr = rebuildCookie(currentUser?.cookies)
        val index = userList.indexOfFirst {
            it.accountName == email
        }
        if (index != -1) {
            val existingUser = userList[index]
            existingUser.sessionId = null
            existingUser.cookie = rebuildCookieStr
        }
    }

    /**
     * Writes cleared credentials and the stripped cookies to storage, then mirrors that on the
     * matching userList entry and marks it invalid. The stripped cookies are taken from the
     * current user.
     */
    internal fun cleanUserCookieAndToken(accountName: String) {
        // 清理下cookie
        val rebuildCookieStr = rebuildCookie(currentUser?.cookies)
        accountViewModel.updateUserAuthInfo(
            UpdateAuthInfoModel(
                accountName,
                null,
                null,
                rebuildCookieStr,
                null,
                null,
                true
            )
        )
        val index = userList.indexOfFirst {
            it.accountName == accountName
        }
        if (index != -1) {
            val existingUser = userList[index]
            existingUser.token = null
            existingUser.sessionId = null
            existingUser.cookie = rebuildCookieStr
            existingUser.qiyeToken = null
            existingUser.refreshToken = null
            existingUser.invalid = true
            // When the cleaned account is the current one, currentUser is pointed at the updated
            // userList entry.
            if (currentUser?.accountName == existingUser.accountName) {
                // 同步更新当前账号的缓存
                currentUser = existingUser
            }
        }
    }

    /**
     * The proxy API is used exactly when the current account is a CoreMail one.
     */
    fun useProxyApi(): Boolean {
        return isCoreMailAccount()
    }

    fun updateUserQiyeAccountId(updateUserQiyeAccountId: UpdateUserQiyeAccountId) {
        accountViewModel.updateUserQiyeAccountId(updateUserQiyeAccountId)
    }
}
