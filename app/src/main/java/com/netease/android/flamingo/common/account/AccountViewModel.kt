/*
 * Runs account login and keeps account data in step for the app. Each login path (password via
 * LoginBlock, mobile token, refresh token, verify code, cert, forced password change) ends in
 * performCommonLogin, which merges the server's UserInfo with the stored User, saves it or
 * attaches it, empties the HTTP client's cookies and posts loginResult; failures go to error
 * instead. currentAccountName and currentPreLoginModel are set by login, preLogin and
 * preLoginAsLiveData and read by later steps such as csplLogin and loginWith, so those steps must
 * follow one of these calls. The remaining methods wrap repository calls in liveData builders or
 * in fire-and-forget launches that write the database.
 */
package com.netease.android.flamingo.common.account

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.AppViewModel
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.db.UpdateActiveModel
import com.netease.android.flamingo.common.account.db.UpdateAuthInfoModel
import com.netease.android.flamingo.common.account.db.UpdateRefreshToken
import com.netease.android.flamingo.common.account.db.UpdateUserQiyeAccountId
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.encrypt.KeyStoreHelper
import com.netease.android.flamingo.common.account.encrypt.RsaEncrypt
import com.netease.android.flamingo.common.account.encrypt.SpKeyStorage
import com.netease.android.flamingo.common.account.model.BindInfo
import com.netease.android.flamingo.common.account.model.ForcePwdVerifyRule
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.account.model.PreLoginModel
import com.netease.android.flamingo.common.account.model.PwdRule
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.account.model.data.MobileLoginVerifyCodeResponse
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeModel
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindInfoResponse
import com.netease.android.flamingo.common.commweb.data.BindResponse
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccountResponse
import okhttp3.Cookie

/**
 * 登录与账号信息的视图模型，由 AccountManager 持有单例。登录结果经 loginResult / error / user 推送给 AccountManager。
 */
class AccountViewModel : AppViewModel() {

    /**
     * The client keeps cookies between calls: prepareCookie seeds them before a login request, and
     * performCommonLogin reads them with getCookie and then empties them with cleanCookie.
     */
    private val httpClient = AccountHttpClient()

    /**
     * Internal so code of this module that is handed this view model can call the repository
     * directly; the plain API comes from httpClient and the encrypted one from
     * EncryptedPlatformHttpClient.
     */
    internal val accountRepo =
        AccountRepository(httpClient.api, EncryptedPlatformHttpClient.encryptedPlatformApi)

    /**
     * Lazy, so the key store helper is built on the first token encrypt or decrypt rather than
     * when the view model is made.
     */
    private val keyStoreHelper by lazy {
        KeyStoreHelper(AppContext.application, SpKeyStorage(AppContext.application))
    }

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    /**
     * Internal and mutable so module code holding this view model can post failures; launch-based
     * logins report failure here while success goes to loginResult, so observers need both.
     */
    internal val _error = MutableLiveData<Resource<UserInfo>>()
    val error: LiveData<Resource<UserInfo>> = _error

    private val _loginResult = MutableLiveData<Resource<User>>()
    val loginResult: LiveData<Resource<User>> = _loginResult

    /** 最近一次预登录的结果，手机 token 登录据此判断邮箱类型 */
    internal var currentPreLoginModel: PreLoginModel? = null

    /** 最近一次发起登录的账号，风控与验证码登录后续步骤沿用 */
    private var currentAccountName: String? = null

    /** 当前用户保存的口令（解密后） */
    val currentUserToken: String?
        get() = AccountManager.currentUser?.token?.let { decryptToken(it) }

    // 内置区号列表：请求失败时的兜底（无英文名）
    internal val fakeData =
        "[{\"name\":\"中国大陆\",\"prefix\":\"86\"},{\"name\":\"中国香港\",\"prefix\":\"852\"}," +
            "{\"name\":\"中国澳门\",\"prefix\":\"853\"},{\"name\":\"中国台湾\",\"prefix\":\"886\"}]"

    // 内置区号列表：客户版本使用（含英文名）
    internal val fakeData1 =
        "[{\"name\":\"中国大陆\",\"nameEn\":\"China\",\"prefix\":\"86\"}," +
            "{\"name\":\"中国香港\",\"nameEn\":\"Hong Kong\",\"prefix\":\"852\"}," +
            "{\"name\":\"中国澳门\",\"nameEn\":\"Macao\",\"prefix\":\"853\"}," +
            "{\"name\":\"中国台湾\",\"nameEn\":\"Taiwan\",\"prefix\":\"886\"}]"

    fun login(
        accountName: String,
        password: String?,
        refreshToken: String?,
        cookieList: List<Cookie>?,
        loginModel: PreLoginModel?,
        code: String?
    ) {
        // Set before launching, so a csplLogin call made while this login still runs applies to
        // the same account.
        currentAccountName = accountName
        launch {
            // The Boolean tells LoginBlock whether AccountManager already knows a User for
            // accountName; a null cookie list is passed as empty.
            LoginBlock(
                this@AccountViewModel, accountName, loginModel, password, code, refreshToken,
                AccountManager.findUser(accountName) != null, cookieList ?: emptyList()
            ).invoke()
        }
    }

    fun publicAccountLogin(
        accountName: String,
        parentAccountName: String,
        token: String?,
        refreshToken: String?,
        cookieList: List<Cookie>?
    ) {
        launch {
            // The parent account comes first; the cookie list is copied into a new mutable list,
            // and null becomes an empty one.
            publicAccountLoginFlow(
                parentAccountName, accountName, token, refreshToken,
                cookieList?.toMutableList() ?: mutableListOf()
            )
        }
    }

    fun mobileRelativeAccountLogin(domain: String, accountName: String, cookies: List<Cookie>?) {
        launch {
            val response = accountRepo.getMobileLoginToken(domain, accountName)
            val info = response?.data
            // No response, a failed one, and a success without data all post to error, with the
            // code LOCAL__OTHER when there is no response.
            if (response == null || !response.isSuccess() || info == null) {
                _error.postValue(Resource.error(response?.messageCode() ?: "LOCAL__OTHER", response?.messageCodeDesc()))
                return@launch
            }
            // The server's domain and account name replace the ones passed in; pwd is null because
            // this path logs in by token only.
            prepareCookieAndMobileTokenLogin(info.domain, info.accountName, null, info.token, cookies)
        }
    }

    fun prepareCookieAndMobileTokenLogin(
        domain: String,
        accountName: String,
        pwd: String?,
        token: String?,
        cookies: List<Cookie>? = AccountManager.currentUser?.cookies
    ) {
        // Runs synchronously before launch, so the cookies are in place before
        // MobileTokenLoginBlock sends its request; by default they are the current user's saved
        // cookies.
        httpClient.prepareCookie(cookies)
        launch {
            MobileTokenLoginBlock(token, this@AccountViewModel, domain, accountName, pwd).invoke()
        }
    }

    /**
     * 启动时用保存的 refresh token 重新登录当前账号，失败抛出 LoginException
     */
    @Throws(LoginException::class)
    suspend fun autoLogin() {
        // With no current user there is nothing to log in again, so it returns without throwing.
        val current = AccountManager.currentUser ?: return
        val domain = EmailHelper.getDomainFromEmailAddress(current.accountName) ?: ""
        // Runs before prepareCookie, so the saved cookies of current are set after this cleaning.
        AccountManager.doCleanBeforeAutoLogin()
        httpClient.prepareCookie(current.cookies)
        val resource = accountRepo.refreshTokenLogin(domain, current.accountName, current.refreshToken)
        val info = resource.data
        // A failed result and a success with no data both throw, carrying the resource's code and
        // message.
        if (!resource.isSuccess || info == null) {
            throw LoginException(resource.code, resource.message)
        }
        // current.token, the already encrypted stored password, is passed as state so it is kept;
        // sid, token and refreshToken come from the fresh response, so the stored refresh token is
        // replaced.
        performCommonLogin(
            info, current.token, MailType.fromType(current.mailType), sid = info.sid,
            token = info.token, refreshToken = info.refreshToken
        )
    }

    // ---------- 登录内部步骤 ----------

    /** 账号需形如 name@domain */
    internal fun checkAccount(accountName: String): Boolean {
        // Fails when the domain helper returns null or empty text; the failure is posted to error
        // with the generic login-failed text, so the caller only needs the Boolean.
        val ok = EmailHelper.getDomainFromEmailAddress(accountName).isNullOrEmpty().not()
        if (!ok) {
            _error.postValue(Resource.error("LOCAL__OTHER", getString(R.string.common__login_fail)))
        }
        return ok
    }

    internal suspend fun preLogin(accountName: String): PreLoginModel? {
        val domain = EmailHelper.getDomainFromEmailAddress(accountName) ?: ""
        val response = accountRepo.preLogin(accountName, domain, null, 0)
        // A null response is not an error here: the method returns null and the caller decides;
        // only an unsuccessful response throws, and its third argument is the reason kept for
        // tracking.
        if (response != null && !response.isSuccess()) {
            throw LoginException(response.messageCode(), response.messageCodeDesc(), "预登录失败")
        }
        // The result is cached even when null, replacing any earlier prelogin.
        return response?.data.also { currentPreLoginModel = it }
    }

    internal fun verifyPreLoginModel(model: PreLoginModel?): Boolean {
        // realLogin encrypts the password with modulus and exponent and sends pubid, so a null or
        // empty value in any of the three makes the model unusable.
        return model != null && !model.pubid.isNullOrEmpty() && !model.modulus.isNullOrEmpty() &&
            !model.exponent.isNullOrEmpty()
    }

    internal suspend fun realLogin(
        accountName: String,
        accountPass: String?,
        preLoginModel: PreLoginModel,
        code: String? = null,
        refreshToken: String? = null,
        defaultAccount: String? = null,
        token: String? = null
    ): UserInfo {
        // realLogin picks one request in this order: a shared switch when defaultAccount is set, a
        // refresh-token login when there is no password but a refresh token, otherwise a password
        // or code login.
        val domain = EmailHelper.getDomainFromEmailAddress(accountName) ?: ""
        // 共享账号：用主账号的会话切换登录
        if (defaultAccount != null) {
            // The parent account's cookie; if the parent is unknown it is sent as null.
            val cookie = AccountManager.findUser(defaultAccount)?.cookie
            return accountRepo.sharedSwitchLogin(accountName, domain, cookie)
        }
        // A password wins over a refresh token: with both given, the normal login runs.
        if (accountPass == null && refreshToken != null) {
            val resource = accountRepo.refreshTokenLogin(domain, accountName, refreshToken)
            // A result without data throws with the resource's code and message.
            return resource.data ?: throw LoginException(resource.code, resource.message)
        }
        // With no password (code or token login) rsaPwd stays null and is sent as null.
        val rsaPwd = accountPass?.let {
            RsaEncrypt().encrypt(it, preLoginModel.modulus, preLoginModel.exponent)
        }
        val mailType = MailType.fromShortName(preLoginModel.sys)
        return accountRepo.login(
            accountName, accountName.substringBefore("@"), domain, rsaPwd, preLoginModel.tempSid,
            preLoginModel.pubid, code, token, System.currentTimeMillis(), null, mailType.pwdType
        )
    }

    /**
     * 登录成功后的公共处理：生成并保存用户，推送 loginResult
     */
    internal suspend fun performCommonLogin(
        loginModel: UserInfo,
        state: String?,
        mailType: MailType,
        transferLogin: Boolean = false,
        cookies: List<Cookie>? = null,
        defaultAccount: String? = null,
        sid: String? = null,
        token: String? = null,
        refreshToken: String? = null,
        accountPass: String? = null,
        preLoginModel: PreLoginModel? = null
    ) {
        // The server's uid keys the row; the merged User replaces the stored one.
        val accountName = loginModel.uid
        // Cookies the client gathered during this login; only a transfer login appends the
        // caller's cookies, otherwise the cookies argument is ignored.
        val allCookies = (httpClient.getCookie() ?: emptyList()) + (if (transferLogin) cookies ?: emptyList() else emptyList())
        val old = accountRepo.getUserByAccountName(accountName)
        // Fields the server returns (nickname, orgName, generalCode, mobile, access data)
        // overwrite; profile fields only fetchUserInfo supplies keep their old value; token and
        // refreshToken keep the old one only when the new one is null; name falls back to nickname
        // only when there is no old row.
        val user = User(
            accountName = accountName,
            qiyeAccountId = old?.qiyeAccountId ?: "",
            email = old?.email ?: accountName,
            token = state ?: old?.token,
            active = true,
            sessionId = sid,
            cookie = EasyJson.toJson(allCookies),
            node = preLoginModel?.node ?: loginModel.location,
            name = old?.name ?: loginModel.nickname,
            nickname = loginModel.nickname,
            senderName = old?.senderName,
            avatarUrl = old?.avatarUrl,
            decorateUrl = old?.decorateUrl,
            orgId = old?.orgId,
            orgName = loginModel.orgName,
            generalCode = loginModel.generalCode,
            mobile = loginModel.mobile,
            department = old?.department,
            imAccount = old?.imAccount,
            imToken = old?.imToken,
            lastLoginTime = System.currentTimeMillis(),
            defaultSender = old?.defaultSender,
            aliasEmailList = old?.aliasEmailList,
            popAccountList = old?.popAccountList,
            domainList = old?.domainList,
            enable = true,
            parentAccount = defaultAccount,
            invalid = false,
            accessToken = loginModel.accessToken,
            accessSecret = loginModel.accessSecret,
            nonce = loginModel.nonce,
            mailType = mailType.type,
            serverUrl = old?.serverUrl,
            qiyeToken = token,
            refreshToken = refreshToken ?: old?.refreshToken,
            domainShareList = old?.domainShareList
        ).apply { secCertInfo = loginModel.secCertInfo }
        // A shared account is not written to the database; it is attached under its parent
        // account.
        if (defaultAccount != null) {
            // 共享账号不入库，挂到主账号下
            AccountManager.attachToUser(user, true)
        } else {
            updateUser(user)
        }
        // The cookies are already copied into user.cookie, so the client is emptied before the
        // next login gathers its own.
        httpClient.cleanCookie()
        // Posted last, so observers get the user only after it is stored or attached.
        _loginResult.postValue(Resource.success(user))
    }

    /**
     * The result is stored as User.token; an empty password gives empty text.
     */
    internal fun generateToken(password: String): String = keyStoreHelper.encrypt(password)

    /**
     * JvmName is needed because this extension compiles to the same JVM signature,
     * generateToken(String), as the member above.
     */
    @JvmName("generateTokenOf")
    internal fun String.generateToken(): String = generateToken(this)

    /**
     * Null stays null; a token that cannot be decrypted gives empty text, not null.
     */
    fun decryptToken(token: String?): String? = token?.let { keyStoreHelper.decrypt(it) }

    /**
     * Data is cleared before listeners are told, so they see the account already without its
     * session.
     */
    internal suspend fun cleanCookieAndTokenAndNotifyExpired(accountName: String) {
        AccountManager.cleanUserCookieAndToken(accountName)
        AccountManager.notifyAccountExpired(accountName)
    }

    /**
     * An IOException with message "timeout" gives "IOException: timeout", used in tracking text.
     */
    internal fun getException(e: Exception): String = "${e.javaClass.simpleName}: ${e.message}"

    fun cleanOldCookie() {
        httpClient.cleanOldCookie()
    }

    // ---------- 其它登录方式 ----------

    fun verifyMobileCode(domainName: String, accountName: String, code: String, sid: String?) {
        launch { loginWith(accountName) { accountRepo.verifyMobileCode(domainName, accountName, code, sid) } }
    }

    fun csplLogin(csplToken: String) {
        // Without an earlier login or preLoginAsLiveData to set currentAccountName, nothing is
        // sent.
        val accountName = currentAccountName ?: return
        launch {
            loginWith(accountName) {
                accountRepo.csplLogin(accountName, EmailHelper.getDomainFromEmailAddress(accountName), csplToken)
            }
        }
    }

    fun customizationVerifyCodeLogin(domain: String, accountName: String, code: String, secCertSn: String?) {
        launch { loginWith(accountName) { accountRepo.customizationVerifyCodeLogin(domain, accountName, code, secCertSn) } }
    }

    /** 强制修改密码：修改打开修改页的账号 accountName 的密码，并以新密码登录 */
    fun changePassword(pwd: String, sign: String, domain: String, accountName: String) {
        launch {
            // Passing pwd makes loginWith encrypt the new password and store it as the user's
            // token.
            loginWith(accountName, pwd) { accountRepo.changePassword(pwd, sign, domain) }
        }
    }

    /**
     * Shared wrapper: a success goes through performCommonLogin with the cached prelogin's mail
     * type and node; a LoginException posts the server's code (null becomes empty text), message
     * and userInfo; any other exception posts NET_ERROR.
     */
    private suspend fun loginWith(accountName: String, password: String? = null, block: suspend () -> UserInfo) {
        try {
            val info = block()
            // Password is null on every path but changePassword, so state is null there and the
            // stored token is kept.
            performCommonLogin(
                info, password?.generateToken(),
                MailType.fromShortName(currentPreLoginModel?.sys),
                sid = info.sid, token = info.token, refreshToken = info.refreshToken, preLoginModel = currentPreLoginModel
            )
        } catch (e: LoginException) {
            _error.postValue(Resource.error(e.code ?: "", e.msg, e.userInfo))
            // Tracks realReason when present, otherwise the code.
            AccountTracker.track("登录失败：$accountName ${e.realReason ?: e.code}")
        } catch (e: Exception) {
            AccountTracker.track("登录失败：${getException(e)}")
            _error.postValue(Resource.error(com.netease.android.core.http.LocalErrorCode.NET_ERROR.name))
        }
    }

    fun activeLogin(accountName: String, pwd: String): LiveData<Resource<MobileLoginUserInfo>> = liveData {
        val domain = EmailHelper.getDomainFromEmailAddress(accountName) ?: ""
        try {
            // preLogin throws LoginException on a failed response, caught below; it also replaces
            // currentPreLoginModel as a side effect.
            val model = preLogin(accountName)
            // If preLogin returned null, rsaPwd and pubid are null and are still sent.
            val rsaPwd = model?.let { RsaEncrypt().encrypt(pwd, it.modulus, it.exponent) }
            val response = accountRepo.activeLogin(domain, accountName, rsaPwd, null, model?.pubid)
            emit(
                if (response != null && response.isSuccess()) Resource.success(response.data)
                else Resource.error(response?.messageCode() ?: "LOCAL__OTHER", response?.messageCodeDesc())
            )
        } catch (e: LoginException) {
            emit(Resource.error(e.code ?: "", e.msg))
        } catch (e: Exception) {
            emit(Resource.netError(e))
        }
    }

    fun preLoginAsLiveData(accountName: String, domain: String): LiveData<Resource<PreLoginModel>> = liveData {
        // Both cached fields are set, so a following csplLogin or loginWith uses this account and
        // model; on an exception the model keeps its earlier value.
        currentAccountName = accountName
        emit(
            try {
                preLoginResource(accountName, domain).also { currentPreLoginModel = it.data }
            } catch (e: Exception) {
                Resource.netError(e)
            }
        )
    }

    fun fetchVerifyCode(sid: String, uid: String, domain: String): LiveData<Bitmap?> = liveData {
        // Any failure yields a null bitmap rather than an error resource.
        emit(runCatching { accountRepo.fetchVerifyCodeImage(sid, uid, domain) }.getOrNull())
    }

    fun fetchMobileCode(domainName: String, accountName: String, sid: String?): LiveData<Resource<SendVerifyCodeModel>> =
        liveData {
            emit(sendCodeResource { accountRepo.fetchMobileCode(domainName, accountName, sid, null) })
        }

    fun fetchMobileCodeForMobileLogin(mobile: String): LiveData<Resource<SendVerifyCodeModel>> = liveData {
        // Only the mobile is given; the account fields are null.
        emit(sendCodeResource { accountRepo.fetchMobileCode(null, null, null, mobile, 1) })
    }

    fun fetchVerifyCodeForCustomer(domainName: String, accountName: String): LiveData<Resource<SendVerifyCodeModel>> =
        liveData {
            emit(sendCodeResource { accountRepo.sendCode(domainName, accountName) })
        }

    /**
     * Any exception becomes a netError resource; a returned model is always wrapped as success.
     */
    private suspend fun sendCodeResource(block: suspend () -> SendVerifyCodeModel): Resource<SendVerifyCodeModel> {
        return try {
            Resource.success(block())
        } catch (e: Exception) {
            Resource.netError(e)
        }
    }

    /**
     * The repository's Resource is emitted as is; nothing is caught here.
     */
    fun verifyMobileCodeLogin(code: String): LiveData<Resource<MobileLoginVerifyCodeResponse>> =
        liveData { emit(accountRepo.verifyMobileCode(code)) }

    /**
     * The block gets this liveData scope, so what is emitted and when is up to it.
     */
    fun fetchCtCodes(domain: String, isForCustomer: Boolean = false): LiveData<Resource<List<PhoneAreaCode>>> =
        liveData { FetchCtCodesBlock(isForCustomer, this@AccountViewModel, domain).invoke(this) }

    // ---------- 绑定与验证 ----------

    fun bindPhone(mobile: String, code: String, domain: String): LiveData<Resource<Boolean>> =
        liveData { emit(accountRepo.bindPhone(mobile, code, domain)) }

    /**
     * Like the bind and password calls below, a single emit of the repository's Resource with
     * nothing caught here.
     */
    fun getSecondSignInVerifyCode(mobile: String, domain: String): LiveData<Resource<Boolean>> =
        liveData { emit(accountRepo.getSecondSignInVerifyCode(mobile, domain)) }

    fun bindMobileAuth(domain: String): LiveData<Resource<Boolean>> =
        liveData { emit(accountRepo.bindMobileAuth(domain)) }

    fun getBindInfo(domain: String): LiveData<Resource<BindInfo>> =
        liveData { emit(accountRepo.getBindInfo(domain)) }

    /**
     * This overload takes no domain and returns a different response type.
     */
    fun getBindInfo(): LiveData<Resource<BindInfoResponse>> = liveData { emit(accountRepo.getBindInfo()) }

    fun getCurrentMobileBindList(mobile: String): LiveData<Resource<MobileRelationAccountResponse>> =
        liveData { emit(accountRepo.getMobileBindList(mobile)) }

    fun addBindInfo(code: String): LiveData<Resource<BindResponse>> = liveData { emit(accountRepo.addBindInfo(code)) }

    fun removeBindInfo(code: String): LiveData<Resource<BindResponse>> =
        liveData { emit(accountRepo.removeBindInfo(code)) }

    fun fetchBindVerifyCode(mobile: String): LiveData<Resource<BindVerifyMessage>> =
        liveData { emit(accountRepo.getBindVerifyCode(mobile)) }

    fun fetchUnBindVerifyCode(mobile: String): LiveData<Resource<BindVerifyMessage>> =
        liveData { emit(accountRepo.getUnBindVerifyCode(mobile)) }

    // ---------- 密码 ----------

    fun updatePassword(newPassword: String, oldPassword: String, domain: String): LiveData<Resource<Boolean>> =
        liveData { emit(accountRepo.updatePassword(newPassword, oldPassword, domain)) }

    fun getChangePwdCheckRule(domain: String): LiveData<Resource<PwdRule>> =
        liveData { emit(accountRepo.getChangePwdCheckRule(domain)) }

    fun getForceChangePwdCheckRule(domain: String): LiveData<Resource<ForcePwdVerifyRule>> =
        liveData { emit(accountRepo.getForceChangePwdCheckRule(domain)) }

    // ---------- 用户信息 ----------

    /**
     * 拉取当前用户附加信息（昵称、部门、发件人等），写库后推送 user
     */
    fun fetchUserInfo() {
        val current = AccountManager.currentUser ?: return
        launch {
            // With no details nothing is stored or posted.
            val details = accountRepo.fetchUserExtraInfo(current.cookie, current.sessionId, current.email) ?: return@launch
            // Each field the server returns as null keeps the current value; fields not listed,
            // such as token and cookie, are unchanged.
            val updated = current.copy(
                qiyeAccountId = details.qiyeAccountId ?: current.qiyeAccountId,
                nickname = details.nickName ?: current.nickname,
                senderName = details.senderName ?: current.senderName,
                avatarUrl = details.avatar?.avatarUrl ?: current.avatarUrl,
                orgId = details.orgId ?: current.orgId,
                orgName = details.orgName ?: current.orgName,
                department = details.unitNameList ?: current.department,
                imAccount = details.yunxinAccountId ?: current.imAccount,
                imToken = details.yunxinToken ?: current.imToken,
                defaultSender = details.defaultSender ?: current.defaultSender,
                aliasEmailList = details.aliasList ?: current.aliasEmailList,
                popAccountList = details.popAccountList ?: current.popAccountList,
                domainList = details.domainList ?: current.domainList,
                domainShareList = details.domainShareList ?: current.domainShareList
            ).also {
                // These are set after copy because a data class copy carries only constructor
                // properties.
                it.secCertInfo = current.secCertInfo
                it.publicUserList = current.publicUserList
            }
            // Stored before posting, so observers never see a user missing from the database.
            updateUser(updated)
            _user.postValue(updated)
        }
    }

    fun uploadAvatar(accountName: String, email: String, path: String) {
        launch {
            val user = accountRepo.uploadAvatar(accountName, email, path, AccountManager.currentUser?.cookie)
            // A null result posts nothing.
            user?.let { _user.postValue(it) }
        }
    }

    fun sendSiriusWelcomeMail(email: String) {
        // An address with no domain sends nothing.
        val domain = EmailHelper.getDomainFromEmailAddress(email) ?: return
        // Fully qualified so it reaches the top-level function; unqualified, it would resolve to
        // this member and call itself.
        launch { com.netease.android.flamingo.common.account.sendSiriusWelcomeMail(domain) }
    }

    suspend fun refreshMarkInfo(sessionId: String) {
        val response = CommonWebHttpClient.getHMailApi().getMarkInfo(sessionId)
        // A failed response leaves the stored watermark info unchanged.
        if (response.isSuccess()) {
            AccountManager.markInfoKV.put(EasyJson.toJson(response.data()?.waterMarkAccount))
        }
    }

    /** 拉取当前账号可用的共享账号 */
    fun fetchPublicAccount() {
        // The domain is read before launch, from the account current at call time.
        val domain = AccountManager.getEmailDomain()
        launch {
            val resource = accountRepo.fetchSharedAccount(domain)
            // On failure the shared account list stays as it was.
            if (resource.isSuccess) {
                AccountManager.updatePublicUser(resource.data?.sharedAccounts)
            }
        }
    }

    fun checkAndRenewCert() {
        val current = AccountManager.currentUser ?: return
        // Without a current user or a cert serial nothing is checked.
        val sn = current.secCertInfo?.sn ?: return
        launch {
            // A null answer ends silently.
            val info = accountRepo.checkAndRenewCert(AccountManager.getEmailDomain(), current.accountName, sn) ?: return@launch
            // An expired cert clears the session and notifies, instead of saving new cert info.
            if (info.exp) {
                cleanCookieAndTokenAndNotifyExpired(current.accountName)
            } else {
                // fetchUserInfo may have replaced the current user meanwhile, so the renewal goes to the one current now
                AccountManager.currentUser?.secCertInfo = info
                // The renewed cert is also kept as JSON under sec_cert_info.
                saveCertInfo(EasyJson.toJson(info))
            }
        }
    }

    private val certInfoKV = KVString("sec_cert_info", "")

    fun saveCertInfo(json: String) {
        certInfoKV.put(json)
    }

    fun updateRefreshToken() {
        // current is captured before launch; the new refresh token is set on that object and
        // written to its row.
        val current = AccountManager.currentUser ?: return
        val domain = EmailHelper.getDomainFromEmailAddress(current.accountName) ?: return
        launch {
            val resource = accountRepo.fetchRefreshToken(domain, current.accountName, current.refreshToken)
            // A response without a token leaves both the object and the row unchanged.
            val token = resource.data?.token ?: return@launch
            current.refreshToken = token
            accountRepo.updateRefreshToken(UpdateRefreshToken(current.accountName, token))
        }
    }

    // ---------- 数据库 ----------

    internal suspend fun loadUser(): List<User> = accountRepo.loadUser()

    /**
     * Private: whole rows are written only by performCommonLogin and fetchUserInfo.
     */
    private suspend fun updateUser(user: User) = accountRepo.updateUser(user)

    /**
     * Fire-and-forget, like the database calls below: callers cannot await completion or see
     * failures.
     */
    fun deleteUser(user: User) {
        launch { accountRepo.deleteUser(user) }
    }

    fun updateUserActiveStatus(model: UpdateActiveModel) {
        launch { accountRepo.updateUserActiveStatus(model) }
    }

    fun deactivateUser(model: UpdateActiveModel) {
        launch { accountRepo.deactivateUser(model) }
    }

    fun updateServerUrl(accountName: String, serverUrl: String) {
        launch { accountRepo.updateServerUrl(accountName, serverUrl) }
    }

    fun updateUserAuthInfo(model: UpdateAuthInfoModel) {
        launch { accountRepo.updateUserAuthInfo(model) }
    }

    fun updateUserQiyeAccountId(model: UpdateUserQiyeAccountId) {
        launch { accountRepo.updateUserQiyeAccountId(model) }
    }
}
