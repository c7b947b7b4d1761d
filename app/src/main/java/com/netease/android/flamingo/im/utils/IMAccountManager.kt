/*
 * Keeps the Yunxin (NIM) IM session in step with the app's mail account. The IM id and token live
 * in a key-value store, with an in-memory copy read lazily. checkLogin either logs in with the
 * stored credentials, fetches them by the account email first, or just reports the current state
 * to the registered YunxinLoginStatusListener set. A failed login is retried once after one
 * second, guarded by retriedLogin. Account events reach accountListener once addAccountListener is
 * called; init must run to register the internal listeners that start DraftManager and record
 * myContact.
 */
package com.netease.android.flamingo.im.utils

import android.text.TextUtils
import androidx.lifecycle.ProcessLifecycleOwner
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SimpleAccountListener
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.IMContact
import com.netease.android.flamingo.contact.im.CommonUtil
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.data.model.IMContactModel
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IMAccountManager {

    const val TAG = "IM_ACCOUNT"

    interface AccountRequestListener {
        fun onSuccess(contactModel: IMContactModel)
        fun onError(throwable: Throwable)
    }

    abstract class YunxinLoginStatusListener {
        open fun onStartLogoutYunxin() {}
        abstract fun onYunxinLoginSuccess(loginInfo: LoginInfo)
        open fun onYunxinLoginFailed(code: Int, exception: Throwable? = null) {}
    }

    /**
     * A HashSet, so registering the same listener twice keeps one entry and notification order is
     * not defined.
     */
    internal val yunxinLoginListeners = HashSet<YunxinLoginStatusListener>()

    private val kvYunxinId = KVString("IM_KEYS_YUNXIN_ID", "")
    /**
     * Stays null until first read; an empty or null value makes the yunxinId getter read the store
     * again.
     */
    private var cachedYunxinId: String? = null
    private val kvYunxinToken = KVString("IM_KEYS_YUNXIN_TOKEN", "")
    private var cachedYunxinToken: String? = null
    /**
     * Set by retryLoginNow; once true, failures and exceptions from loginYunxin schedule no
     * further retry.
     */
    internal var retriedLogin = false

    var myContact: ContactUiModel? = null

    /**
     * On success the UI kit is told before the listeners. onFailed notifies listeners even when a
     * retry is already scheduled. onException retries but never notifies listeners.
     */
    internal fun loginYunxin(id: String?, token: String?) {
        val loginInfo = LoginInfo(id, token)
        NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(
            object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo) {
                    imLog(TAG, "loginYunxin: succ ${param.account}")
                    NimUIKit.loginSuccess(param.account)
                    yunxinLoginListeners.forEach { t ->
                        t.onYunxinLoginSuccess(param)
                    }
                }

                override fun onFailed(code: Int) {
                    imLog(TAG, "loginYunxin: onFailed, $code")
                    // Code 422 is never retried; any other code is retried once.
                    if (!retriedLogin && code != 422) {
                        retryLogin(id, token)
                    }
                    yunxinLoginListeners.forEach { t ->
                        t.onYunxinLoginFailed(code)
                    }
                }

                override fun onException(exception: Throwable) {
                    imLog(TAG, "loginYunxin: onException: ${exception.message}")
                    exception.printStackTrace()
                    if (!retriedLogin) {
                        retryLogin(id, token)
                    }
                }
            })
    }

    /**
     * Waits 1000 ms through UIThreadHelper. retriedLogin is only set when the delayed call runs,
     * not when it is posted.
     */
    internal fun retryLogin(id: String?, token: String?) {
        UIThreadHelper.postDelayed({
            retryLoginNow(
                id,
                token
            )
        }, 1 * 1000L)
    }

    private fun retryLoginNow(id: String?, token: String?) {
        imLog(TAG, "login: retryLogin, id: $id")
        retriedLogin = true
        loginYunxin(id, token)
    }

    /**
     * Returns with no DB write for a null model or an empty item list. The items are copied into a
     * new list before the IO coroutine starts.
     */
    internal fun updateDB(model: IMContactModel?) {
        if (model == null || CommonUtil.isEmpty(model.itemList)) {
            return
        }
        val contacts = arrayListOf<IMContact>()
        contacts.addAll(model.itemList)
        GlobalScope.launch(Dispatchers.IO) {
            ContactManager.updateYunxinInfo(contacts)
        }
    }

    /**
     * Registered by init, so DraftManager is initialised after each successful IM login.
     */
    private val yunxinLoginListener = object : YunxinLoginStatusListener() {
        override fun onYunxinLoginSuccess(loginInfo: LoginInfo) {
            DraftManager.init()
        }
    }

    /**
     * 账号进行登录
     */
    fun checkLogin() {
        // Returns without notifying any listener if the IM SDK is not initialised yet.
        if (!IMInitializer.isInit) return

        val status = NIMClient.getStatus()
        val hasNetwork = isNetworkConnected()
        imLog(TAG, "IMAccountManager login, status: $status, hasNetwork: $hasNetwork")
        // Logs in only when not yet logged in and a network is present. Example: status LOGINED
        // with both id and token stored sends onYunxinLoginSuccess. No network with an empty token
        // sends onYunxinLoginFailed(1).
        if (status != StatusCode.LOGINED && hasNetwork) {
            if (isLocalAccountValid()) {
                imLog(TAG, "login, yunxin account is valid, start loginYunxin: ${yunxinId}")
                loginYunxin(yunxinId, getYunxinToken())
            } else {
                imLog(
                    TAG,
                    "login, yunxin account is invalid, request contact by email: ${AccountManager.email}"
                )
                // With no usable local credentials, they are looked up by the current account's
                // email.
                requestContactByEmails(listOf(AccountManager.email), object :
                    IMAccountManager.AccountRequestListener {

                    override fun onError(throwable: Throwable) {
                        imLog(TAG, "req yunxinid fail: ${throwable.message}")
                        throwable.printStackTrace()
                    }

                    override fun onSuccess(contactModel: IMContactModel) {
                        if (CommonUtil.isEmpty(contactModel.itemList)) {
                            imLog(TAG, "req yunxinid succ but res is empty")
                            return
                        }
                        // Only the first returned item is used.
                        val user = contactModel.itemList[0]
                        user ?: return
                        // Saved before logging in, so a later checkLogin finds a valid local
                        // account.
                        saveIMUserInfo(user.yunxinAccountId, user.yunxinToken)
                        imLog(TAG, "req yunxinid succ: ${user.yunxinAccountId}")
                        loginYunxin(user.yunxinAccountId, user.yunxinToken)
                    }
                })
            }
        } else {
            yunxinLoginListeners.forEach { t ->
                if (isLocalAccountValid()) {
                    t.onYunxinLoginSuccess(LoginInfo(yunxinId, getYunxinToken()))
                } else {
                    t.onYunxinLoginFailed(1)
                }
            }
        }
    }

    /**
     * Strips in place every contact without a Yunxin id and returns their emails. The index is not
     * advanced after removeAt because the next element shifts into that slot. Example: [A(id),
     * B(no id), C(no id)] returns [B.mainEmail, C.mainEmail] and leaves contacts as [A]. Empty
     * input returns null.
     */
    fun checkYunxinIdInContacts(contacts: MutableList<ContactUiModel>): List<String>? {
        if (CommonUtil.isEmpty(contacts)) return null
        val set = mutableListOf<String>()
        var index = 0
        while (index < contacts.size) {
            val contact = contacts[index]
            if (TextUtils.isEmpty(contact.yunxinAccountId)) {
                set.add(contact.mainEmail)
                contacts.removeAt(index)
                continue
            }
            index++
        }
        return set
    }


    /**
     * Reads from the store only while the cached value is null or empty.
     */
    val yunxinId: String?
        get() {
            if (cachedYunxinId == null || cachedYunxinId?.isEmpty() == true) {
                cachedYunxinId = kvYunxinId.get()
            }
            return cachedYunxinId
        }

    fun getYunxinToken(): String? {
        if (cachedYunxinToken == null || cachedYunxinToken?.isEmpty() == true) {
            cachedYunxinToken = kvYunxinToken.get()
        }
        return cachedYunxinToken
    }

    fun init() {
        registerYunxinLoginListener(yunxinLoginListener, true)
        IMContactManager.registerContactQueriedListener(contactQueriedListener, true)
    }

    /**
     * Listeners hear onStartLogoutYunxin while the SDK is still logged in. Clearing
     * autoLoginNotNull makes the next onLoginSuccess call checkLogin instead of relying on auto
     * login.
     */
    fun logoutYunxin() {
        yunxinLoginListeners.forEach {
            it.onStartLogoutYunxin()
        }
        NIMClient.getService(AuthService::class.java).logout()
        IMInitializer.autoLoginNotNull = false
        NimUIKit.logout()
        LaterDealHelper.reset()
    }

    /**
     * A null listener is ignored.
     */
    fun registerYunxinLoginListener(l: YunxinLoginStatusListener?, register: Boolean) {
        if (l != null) {
            if (register) {
                yunxinLoginListeners.add(l)
            } else {
                yunxinLoginListeners.remove(l)
            }
        }
    }

    /**
     * Emails are joined with commas, so ["a","b"] becomes "a,b". On success the result goes to the
     * DB before the listener is called. If both model and error are null, the listener gets a
     * Throwable with an empty message.
     */
    fun requestContactByEmails(emails: List<String>, lis: AccountRequestListener?) {
        val emailText = StringBuilder()
        emails.forEachIndexed { index, s ->
            if (index >= 1) {
                emailText.append(",")
            }
            emailText.append(s)
        }
        IMContactManager.getContactByEmail(GlobalScope, emailText.toString()) { model, e ->
            if (model != null && e == null) {
                updateDB(model)
                lis?.onSuccess(model)
            } else {
                lis?.onError(e ?: Throwable(""))
            }
            true
        }
    }

    /**
     * The cache and the store are written together, so the getters and isLocalAccountValid see the
     * new values at once.
     */
    fun saveIMUserInfo(yunxinId: String?, yunxinToken: String?) {
        cachedYunxinId = yunxinId
        cachedYunxinToken = yunxinToken
        kvYunxinId.put(yunxinId)
        kvYunxinToken.put(yunxinToken)
    }

    /**
     * Each callback does nothing while IMPrivilegeManager's initialize switch is off.
     */
    val accountListener: AccountListener = object : SimpleAccountListener() {

        override fun onUserDeleted(user: User) {
            if (!IMPrivilegeManager.getInitializeSwitch()) return
            imLog(TAG, "AccountListener onUserDeleted, name: ${user.name}, id: ${user.imAccount}")
            val id = user.imAccount
            // Logs out only when the deleted user is the account currently held as the IM id.
            if (TextUtils.equals(id, yunxinId)) {
                logoutYunxin()
            }
        }

        override fun onUserUpdate(user: User) {
            if (!IMPrivilegeManager.getInitializeSwitch()) return
            imLog(TAG, "AccountListener onUserUpdate, avatar: ${user.avatarUrl}")
            // Drops this user's IM account from IMContactManager's cache after a profile update.
            IMContactManager.removeFromCache(user.imAccount)
        }

        override fun onLoginSuccess(user: User) {
            if (!IMPrivilegeManager.getInitializeSwitch()) return
            imLog(TAG, "AccountListener onLoginSuccess, name: ${user.name}, id: ${user.imAccount}, will check login: ${!IMInitializer.autoLoginNotNull}")
            saveIMUserInfo(user.imAccount, user.imToken)
            // If autoLoginNotNull is set, the SDK's own login is relied on and only drafts are
            // initialised.
            if (!IMInitializer.autoLoginNotNull) checkLogin() else {
                DraftManager.init()
            }
            StickerManager.loadOnlineSticker()
        }

        override fun onLogout(user: User) {
            if (!IMPrivilegeManager.getInitializeSwitch()) return
            imLog(TAG, "AccountListener onLogout, name: ${user.name}, id: ${user.imAccount}")
            // Clears the stored credentials, so a later checkLogin must fetch them by email.
            saveIMUserInfo(null, null)
            logoutYunxin()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            if (!IMPrivilegeManager.getInitializeSwitch()) return
            imLog(TAG, "AccountListener onUserChanged, oldID: ${oldUser.imAccount}, oldName: ${oldUser.name}, newId: ${currentUser.imAccount}, newName: ${currentUser.name}")
            saveIMUserInfo(currentUser.imAccount, currentUser.imToken)
            // Still logged in: log out first and check login again once the logout is observed
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                // The observer is registered before logoutYunxin, so the status event caused by
                // the logout reaches it. It unregisters itself on the first event, which means
                // checkLogin runs once.
                NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(
                    object : NimObserver<StatusCode> {
                        override fun onEvent(t: StatusCode?) {
                            imLog(TAG, "AccountListener yunxin logout success, code: $t")
                            NIMClient.getService(AuthServiceObserver::class.java)
                                .observeOnlineStatus(this, false)
                            checkLogin()
                        }
                    },
                    true,
                )
                logoutYunxin()
            } else checkLogin()
        }

    }

    /**
     * Bound to ProcessLifecycleOwner, so the listener follows the whole app process lifecycle.
     */
    fun addAccountListener() {
        AccountManager.addAccountListener(
            ProcessLifecycleOwner.get(),
            accountListener
        )
    }

    /**
     * Both the id and the token must be non-empty. Each may come from the cache or from the store.
     */
    fun isLocalAccountValid(): Boolean {
        return !TextUtils.isEmpty(yunxinId) && !TextUtils.isEmpty(getYunxinToken())
    }

    fun isLogined(): Boolean {
        return NIMClient.getStatus() == StatusCode.LOGINED
    }

    private val contactQueriedListener = object : IMContactManager.QueryContactsListener {

        override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
            // Updates myContact only when the queried map holds the current Yunxin id; otherwise
            // the previous value is kept.
            val myAccount = contacts[yunxinId] ?: return
            myContact = myAccount
        }

        override fun onError(throwable: Throwable) {

        }

        override fun onFinish(notQueried: List<String?>?) {

        }

    }


}
