/*
 * Wraps the account service calls and the local user database behind suspend functions for login,
 * verification codes, tokens, phone binding, passwords, certificates and sender settings. Most
 * remote calls either go through the BaseRepository helpers remoteCallResource or remoteCallData,
 * or return a decoded payload through parseResponse, which throws LoginException when the server
 * reports failure. Stored-user changes are handed to small action classes run inside
 * callOnIOWithCatching, while loadUser and findUser read the user table. loadUser performs a
 * one-time user merge before listing, and findUser marks the user it picks as active, so the
 * selection and the active flag stay in step.
 */
package com.netease.android.flamingo.common.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.JsonObject
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.http.Resource
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.runners.OnceRunner
import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.AccountRelation
import com.netease.android.flamingo.common.account.db.ImInfoModel
import com.netease.android.flamingo.common.account.db.UpdateActiveModel
import com.netease.android.flamingo.common.account.db.UpdateAuthInfoModel
import com.netease.android.flamingo.common.account.db.UpdateRefreshToken
import com.netease.android.flamingo.common.account.db.UpdateSessionIdAndCookieModel
import com.netease.android.flamingo.common.account.db.UpdateToken
import com.netease.android.flamingo.common.account.db.UpdateUserDetailsModel
import com.netease.android.flamingo.common.account.db.UpdateUserQiyeAccountId
import com.netease.android.flamingo.common.account.db.UpdateUserSidAndNonce
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.BindInfo
import com.netease.android.flamingo.common.account.model.EntryDoorModel
import com.netease.android.flamingo.common.account.model.ForcePwdVerifyRule
import com.netease.android.flamingo.common.account.model.Osid
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.account.model.PreLoginModel
import com.netease.android.flamingo.common.account.model.PwdRule
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.account.model.data.MobileLoginVerifyCodeResponse
import com.netease.android.flamingo.common.account.model.data.RefreshToken
import com.netease.android.flamingo.common.account.model.data.RenewCertModel
import com.netease.android.flamingo.common.account.model.data.RenewModel
import com.netease.android.flamingo.common.account.model.data.SecCertInfo
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeModel
import com.netease.android.flamingo.common.account.model.data.UserDetails
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.commweb.data.BindInfoResponse
import com.netease.android.flamingo.common.commweb.data.BindResponse
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccountResponse
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Gets the login and password APIs from its constructor, and builds two extra UserApi clients
 * against the contact host itself.
 */
class AccountRepository(private val accountApi: AccountApi, private val encryptedPlatformApi: EncryptedPlatformApi) :
    BaseRepository() {
    /**
     * Built with LxHttpClient on the shared OkHttp client; getUserRelationAccount and
     * fetchUserExtraInfo read user details through it.
     */
    internal val userDetailsApi = LxHttpClient.getService(
        UserApi::class.java, HostProvider.getContactHos(),
        LxHttpClient.getSharedOkHttpClient()
    )
    /**
     * A second UserApi for the same host, obtained from SiriusHttpClient; only the sender settings
     * calls (setDefaultSender, updateSenderName) use it.
     */
    private val authUserDetailsApi = SiriusHttpClient.getRemoteApi(HostProvider.getContactHos(), UserApi::class.java)

    /**
     * Maps server message codes to display text; it is only built the first time fetchMobileCode
     * or verifyMobileCode looks up a code.
     */
    private val failMessages by lazy { FailMessages() }

    suspend fun pushQsid(): Resource<Osid> = remoteCallResource {
        accountApi.pushQsid()
    }

    /**
     * The secCert arguments default to null, so callers without a security certificate can leave
     * them out; failures surface as LoginException from parseResponse rather than as a null
     * result.
     */
    suspend fun login(
        accountName: String?, localPart: String?, domain: String?, rsaPwd: String?, sid: String?,
        pubId: String?, code: String?, accessToken: String?, timestamp: Long?, signature: String?, passType: Int,
        secCertTime: Long? = null, secCertSn: String? = null, secCertSign: String? = null
    ): UserInfo {
        // Arguments are positional and mostly String?, so the order here (sid, domain,
        // accountName, localPart, rsaPwd, ...) must match AccountApi.login exactly; a swap would
        // still compile but send values under the wrong fields.
        val response = accountApi.login(
            sid,
            domain,
            accountName,
            localPart,
            rsaPwd,
            pubId,
            code,
            accessToken,
            timestamp,
            signature,
            secCertTime,
            secCertSn,
            secCertSign,
            "sirius",
            passType
        )

        return parseResponse<UserInfo>(response)
    }

    /**
     * Note the swap: accountName is passed before domain, the reverse of this method's parameter
     * order.
     */
    suspend fun sendCode(domain: String?, accountName: String?): SendVerifyCodeModel =
        accountApi.sendCode(accountName, domain, "sirius")

    /**
     * 请求图形验证码
     */
    suspend fun fetchVerifyCodeImage(sid: String?, uid: String?, domain: String?): Bitmap? {
        // Runs on the IO dispatcher because decoding the stream blocks; a missing body gives null,
        // and so does image data that BitmapFactory cannot decode.
        return withContext(Dispatchers.IO) {
            accountApi.getVerifyCode(sid, uid, domain)
                .body()?.let { responseBody ->
                    // 将响应体转换为输入流
                    BitmapFactory.decodeStream(responseBody.byteStream())
                }
        }
    }

    /**
     * 发送手机验证码，错误码会被替换为对应的提示文案
     */
    suspend fun fetchMobileCode(
        domainName: String?,
        accountName: String?,
        sid: String?,
        mobile: String?,
        type: Int = 0
    ): SendVerifyCodeModel {

        // The null in fifth position and the fixed "sirius" are passed on every call; type
        // defaults to 0 when the caller gives none.
        val result = accountApi.sendMobileCode(domainName, accountName, sid, "sirius", null, mobile, type)
        // Rewrites msgCode in place: a known code is replaced by its text from failMessages, an
        // unknown code is kept unchanged, and a null code is left alone.
        if (result.msgCode != null) {
            result.msgCode = failMessages[result.msgCode] ?: result.msgCode
        }

        return result
    }

    suspend fun verifyMobileCode(domainName: String?, accountName: String?, code: String?, sid: String?): UserInfo {
        // Sends the fixed values 1 and "json" alongside the caller's data; the decoded UserInfo
        // comes back through parseResponse, so a failure throws.
        val response = accountApi.mobileLogin(1, domainName, accountName, code, sid, "json", "sirius")
        return parseResponse<UserInfo>(response)
    }

    /**
     * This overload, which takes only the code, reports failure as a Resource error instead of
     * throwing.
     */
    suspend fun verifyMobileCode(code: String?): Resource<MobileLoginVerifyCodeResponse> {
        val response = accountApi.verifyMobileCode(code)
        return if (response.isSuccess()) {
            Resource.success(response.data)
        } else {
            // The error message prefers the failMessages text for messageCode(); when that lookup
            // gives null it falls back to stringCode(), and messageCodeDesc() is passed as the
            // second argument.
            Resource.error(
                failMessages[response.messageCode()] ?: response.stringCode(), response.messageCodeDesc()
            )
        }
    }

    /**
     * 获取手机登录的 token
     */
    suspend fun getMobileLoginToken(domain: String?, accountName: String?): AccountApiResponse<MobileLoginUserInfo>? {
        return remoteCallData {
            accountApi.getMobileLoginToken(domain, accountName)
        }
    }

    /**
     * Has no remoteCall wrapper, so any exception from the API reaches the caller directly.
     */
    suspend fun mobileTokenLogin(domain: String?, accountName: String?, token: String?): AccountApiResponse<UserInfo> {
        return accountApi.mobileTokenLogin(null, domain, accountName, token)
    }

    suspend fun activeLogin(
        domain: String?,
        accountName: String?,
        pwd: String?,
        unqCode: String?,
        pubid: String?
    ): AccountApiResponse<MobileLoginUserInfo>? {
        return remoteCallData {
            // Only domain, accountName, pwd, unqCode and pubid are set; the remaining positions
            // are fixed nulls and a 0, in the order AccountApi.activeMobileLogin expects.
            accountApi.activeMobileLogin(
                null, domain, accountName, pwd,
                null, null, null, 0, null,
                null, null, null, unqCode, pubid
            )
        }
    }


    suspend fun uploadAvatar(accountName: String?, email: String?, path: String?, cookie: String?): User? {
        // Without a cookie the method returns null at once and makes no request.
        if (cookie == null) return null
        return withContext(Dispatchers.IO) {
            // The inner call has five arguments and resolves to a separate uploadAvatar function
            // that receives this repository, not to this four-parameter method; null path, email
            // or account name are sent as "".
            return@withContext uploadAvatar(
                path ?: "", this@AccountRepository, cookie, email ?: "", accountName ?: ""
            )
        }
    }

    suspend fun fetchRefreshToken(
        domain: String?, accountName: String?, oldRefreshToken: String?
    ): Resource<RefreshToken> = remoteCallResource {
        accountApi.refreshToken(domain, accountName, oldRefreshToken)
    }

    suspend fun updateUser(user: User) {
        // Inserts a new row or updates an existing one, through dbCall.
        dbCall {
            AccountDatabase.get().userDao().insertOrUpdateUser(user)
        }
    }

    suspend fun deleteUser(user: User) {
        // Runs through callOnIOWithCatching rather than dbCall, which is what updateUser(User)
        // uses.
        callOnIOWithCatching {
            AccountDatabase.get().userDao().delete(user)
        }
    }

    suspend fun getUserByAccountName(accountName: String?): User? = dbCallData {
        // A null account name is looked up as "".
        AccountDatabase.get().userDao().getUserByAccountName(accountName ?: "")
    }

    suspend fun getUserRelationAccount(cookie: String?, sid: String?): Resource<UserDetails> =
        remoteCallResource {
            userDetailsApi.getUserDetails(cookie, sid)
        }

    suspend fun setDefaultSender(email: String?): Resource<*> = remoteCallResource {
        // Builds the JSON body {"defaultSender": email}; with Gson, a null email becomes a JSON
        // null value.
        val defaultAddr = JsonObject()
        defaultAddr.addProperty("defaultSender", email)
        authUserDetailsApi.setDefaultSender(defaultAddr)
    }

    /**
     * Sends a JSON body that pairs the email with its new display name.
     */
    suspend fun updateSenderName(email: String?, name: String?): Resource<*> = remoteCallResource {
        val param = JsonObject()
        param.addProperty("email", email)
        param.addProperty("name", name)
        authUserDetailsApi.updateSenderName(param)
    }

    suspend fun renew(
        uid: String?, sid: String?, accessToken: String?,
        nonce: String?, timestamp: Long,
        signature: String?
    ): RenewModel {
        // The request takes uid, accessToken, timestamp, signature and sid in that order; the
        // result comes back through parseResponse, so failure throws LoginException.
        val response = accountApi.renew(uid, accessToken, timestamp, signature, sid)
        return parseResponse<RenewModel>(response)
    }

    suspend fun fetchUserExtraInfo(cookie: String?, sid: String? = null, userEmail: String? = null): UserDetails? {
        // A missing cookie or sid returns null before either request is made.
        if (cookie == null) return null
        if (sid == null) return null
        // The privilege fetch runs first and finishes, or times out, before the details request
        // starts; its failures are caught inside and never stop the details fetch.
        fetchAppPrivilege(cookie, sid, userEmail)
        return remoteCallData {
            userDetailsApi.getUserDetails(
                cookie,
                sid
            ).data()
        }
    }

    private suspend fun fetchAppPrivilege(cookie: String?, sid: String?, userEmail: String?) {
        try {
            // Caps the privilege fetch at 5000 ms. TimeoutCancellationException is an Exception,
            // so a timeout is caught and tracked below like any other error.
            withTimeout(5000L) {
                FetchAppPrivilegeAction(userEmail ?: "", cookie ?: "", sid ?: "").invoke(this)
            }
        } catch (exception: Exception) {
            // Logged under the "authority_config" tag with the exception message.
            LinkTracker.track("authority_config", "拉取用户信息时抛出异常：${exception.message}")
        }
    }

    suspend fun bindPhone(
        phoneNumber: String?,
        code: String?,
        domain: String?
    ): Resource<Boolean> = remoteCallResource {
        accountApi.bindPhone(phoneNumber, code, domain)
    }


    suspend fun getBindInfo(domain: String?): Resource<BindInfo> {
        return remoteCallResource {
            accountApi.getBindInfo(domain)
        }
    }


    suspend fun refreshTokenLogin(
        domain: String?,
        accountName: String?,
        refreshToken: String?
    ): Resource<UserInfo> {
        return remoteCallResource {
            // The "after" mark comes from also, so it is only tracked when refreshTokenLogin
            // returns normally; a thrown error leaves only the "before" mark.
            AccountTracker.track("before call refreshTokenLogin")
            accountApi.refreshTokenLogin(domain, accountName, refreshToken)
                .also { AccountTracker.track("after call refreshTokenLogin") }
        }
    }

    suspend fun bindMobileAuth(domain: String?): Resource<Boolean> {
        return remoteCallResource {
            accountApi.bindMobileAuth(domain)
        }
    }

    suspend fun fetchCtCodes(domain: String?): Resource<List<PhoneAreaCode>> {
        return remoteCallResource {
            accountApi.getMobileArea(domain)
        }
    }

    suspend fun fetchSharedAccount(domain: String?): Resource<AccountRelation> = remoteCallResource {
        // A null domain is passed to the action as "".
        FetchSharedAccountAction(domain ?: "").invoke()
    }

    suspend fun getUnBindVerifyCode(mobile: String?): Resource<BindVerifyMessage> = remoteCallResource {
        // The full package name is needed: this member accepts String?, so an unqualified call
        // with a String would resolve to the member itself and recurse. The same applies to the
        // calls below.
        com.netease.android.flamingo.common.account.getUnBindVerifyCode(mobile ?: "")
    }

    suspend fun getBindVerifyCode(mobile: String?): Resource<BindVerifyMessage> = remoteCallResource {
        com.netease.android.flamingo.common.account.getBindVerifyCode(mobile ?: "")
    }

    /**
     * This overload takes no domain and returns BindInfoResponse through GetBindInfoAction, unlike
     * getBindInfo(domain).
     */
    suspend fun getBindInfo(): Resource<BindInfoResponse> = remoteCallResource {
        GetBindInfoAction().invoke()
    }

    suspend fun addBindInfo(code: String?): Resource<BindResponse> = remoteCallResource {
        AddBindInfoAction(code ?: "").invoke()
    }

    suspend fun removeBindInfo(code: String?): Resource<BindResponse> = remoteCallResource {
        com.netease.android.flamingo.common.account.removeBindInfo(code ?: "")
    }

    suspend fun getMobileBindList(mobile: String?): Resource<MobileRelationAccountResponse> = remoteCallResource {
        com.netease.android.flamingo.common.account.getMobileBindList(mobile ?: "")
    }

    internal suspend fun loadUser(): List<User> {
        // The key "account_combine_user" ties the merge to a persisted run-once flag.
        val runner = OnceRunner.getOnceRunner("account_combine_user")
        if (!runner.hasAlreadyRan()) {
            // alreadyRan() is only called after combineUser returns; if the merge throws, the flag
            // stays unset and the next loadUser tries again.
            combineUser()
            runner.alreadyRan()
        }
        return AccountDatabase.get().userDao().listAll()
    }

    suspend fun findUser(): User? = withContext(Dispatchers.IO) {
        try {
            // Prefers the user the DAO reports as active and falls back to the latest stored user;
            // for example, with no active user but two saved ones, the latest is picked.
            var user = AccountDatabase.get().userDao().getActiveUser()
            if (user == null) {
                user = AccountDatabase.get().userDao().getLatestUser()
            }
            if (user != null) {
                // The chosen user is then marked active, so the next call finds it directly
                // through getActiveUser.
                updateUserActiveStatus(
                    UpdateActiveModel(
                        user.accountName, true
                    )
                )
            }
            user
        } catch (e: Exception) {
            // Any database error makes the result null, just as when no user is stored.
            null
        }
    }

    suspend fun getChangePwdCheckRule(domain: String?): Resource<PwdRule> {
        return remoteCallResource { encryptedPlatformApi.getChangePwdCheckRule(domain = domain) }
    }


    suspend fun updatePassword(
        newPassword: String?,
        oldPass: String?,
        domain: String?
    ): Resource<Boolean> {

        return remoteCallResource {
            // The new password goes before the old one, with a fixed passType 0.
            encryptedPlatformApi.updatePassword(
                newPassword = newPassword,
                old_pass = oldPass,
                domain = domain,
                passType = 0
            )
        }
    }

    suspend fun getForceChangePwdCheckRule(domain: String?): Resource<ForcePwdVerifyRule> = remoteCallResource {
        accountApi.getForceChangePwdCheckRule(domain)
    }


    /**
     * Runs CombineUserAction on the IO dispatcher, handing it the coroutine scope of that context.
     */
    private suspend fun combineUser() {
        withContext(Dispatchers.IO) {
            CombineUserAction().invoke(this)
        }
    }

    suspend fun preLogin(accountName: String?, domain: String?, mobile: String?, loginParamType: Int = 0): AccountApiResponse<PreLoginModel>? {
        return remoteCallData {
            // The third argument is always null, and loginParamType defaults to 0.
            accountApi.preLogin(accountName, domain, null, "sirius", mobile, loginParamType)
        }
    }

    suspend fun sharedSwitchLogin(accountName: String?, domain: String?, cookie: String?): UserInfo {
        // The cookie goes first, then domain and account name.
        return parseResponse(
            accountApi.sharedSwitchLogin(cookie, domain, accountName, "sirius")
        )
    }

    suspend fun customizationVerifyCodeLogin(
        domain: String?,
        accountName: String?,
        code: String?,
        secCertSn: String?
    ): UserInfo {
        return parseResponse(
            accountApi.customizationVerifyCodeLogin(
                domain, accountName, code, secCertSn, "sirius"
            )
        )
    }

    suspend fun csplLogin(
        accountName: String?, domain: String?, csplToken: String?, secCertTime: Long? = null,
        secCertSn: String? = null, secCertSign: String? = null
    ): UserInfo {
        return parseResponse(
            accountApi.csplLogin(
                domain, accountName, secCertTime, secCertSn, secCertSign, csplToken,
                "sirius"
            )
        )
    }

    suspend fun checkAndRenewCert(domain: String?, accountName: String?, secCertSn: String?): SecCertInfo? {
        val response = CertService.api.checkSecDeviceInfo(domain, secCertSn)
        // Three outcomes. A failed device check returns a placeholder SecCertInfo with exp set to
        // true. A check asking for renewal returns the renewed data, or null if renewal fails. A
        // check that needs no renewal returns null.
        return if (!response.isSuccess()) {
            SecCertInfo(0, "", "", "", -1).also { it.exp = true }
        } else {
            // Renewal is only attempted when renewCertificate is exactly true; a null data or a
            // null flag counts as no renewal.
            if (response.data?.renewCertificate == true) {
                val renewResponse =
                    CertService.api.renewCertificate(domain, accountName, secCertSn, "sirius")
                if (renewResponse.isSuccess()) {
                    renewResponse.data
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    suspend fun entryDoor(
        emailAddress: String?, domain: String?, originAccount: String?, sid: String?
    ): EntryDoorModel {
        // Positional order to the API is emailAddress, domain, sid, originAccount.
        return parseResponse(accountApi.entryDoor(emailAddress, domain, sid, originAccount, "sirius"))
    }

    suspend fun open2fa(domain: String?, accountName: String?): UserInfo {
        return parseResponse(accountApi.open2fa(domain, accountName, "sirius"))
    }

    suspend fun changePassword(
        pwd: String?,
        sign: String?,
        domain: String?
    ): UserInfo {
        // Only domain is passed by name; pwd and sign fill the first two positions.
        return parseResponse(accountApi.changePassword(pwd, sign, domain = domain))
    }

    suspend fun getSecondSignInVerifyCode(phoneNumber: String?, domain: String?): Resource<Boolean> {
        return remoteCallResource {
            // Prefixes the phone number with "(86)"; for example, "5551234" is sent as
            // "(86)5551234".
            accountApi.getVerifyCode("(86)${phoneNumber}", domain)
        }
    }

    suspend fun deactivateUser(updateActiveModel: UpdateActiveModel) {
        callOnIOWithCatching {
            // This and the update methods below each wrap one action class in
            // callOnIOWithCatching, so the database write runs on IO through that helper.
            DeactivateUserAction(updateActiveModel).invoke()
        }
    }

    suspend fun updateServerUrl(accountName: String?, serverUrl: String?) {
        // Null account name or server URL are stored as "".
        callOnIOWithCatching { UpdateServerUrlAction(accountName ?: "", serverUrl ?: "").invoke() }
    }

    suspend fun updateUserImInfo(imInfoModel: ImInfoModel) {
        callOnIOWithCatching {
            UpdateUserImInfoAction(imInfoModel).invoke()
        }
    }

    suspend fun updateUserDetails(updateUserDetailsModel: UpdateUserDetailsModel) {
        callOnIOWithCatching {
            UpdateUserDetailsAction(updateUserDetailsModel).invoke()
        }
    }

    suspend fun updateUserActiveStatus(updateActiveModel: UpdateActiveModel) {
        callOnIOWithCatching {
            UpdateUserActiveStatusAction(updateActiveModel).invoke()
        }
    }

    suspend fun updateUserQiyeAccountId(id: UpdateUserQiyeAccountId) {
        callOnIOWithCatching {
            UpdateUserQiyeAccountIdAction(id).invoke()
        }
    }


    suspend fun updateUserAuthInfo(updateAuthInfoModel: UpdateAuthInfoModel) {
        callOnIOWithCatching {
            UpdateUserAuthInfoAction(updateAuthInfoModel).invoke()
        }
    }

    /**
     * One of three updateUser overloads, chosen by the parameter's type; this one writes the
     * session id and nonce through the action shown here.
     */
    suspend fun updateUser(model: UpdateUserSidAndNonce) {
        callOnIOWithCatching {
            UpdateSessionIdAndNonceAndCookieAction(model).invoke()
        }
    }

    suspend fun updateUserToken(updateToken: UpdateToken) {
        callOnIOWithCatching {
            UpdateUserTokenAction(updateToken).invoke()
        }
    }

    suspend fun updateRefreshToken(model: UpdateRefreshToken) {
        callOnIOWithCatching {
            UpdateRefreshTokenAction(model).invoke()
        }
    }

    /**
     * Picked when the argument is an UpdateSessionIdAndCookieModel; it writes the session id and
     * cookie.
     */
    suspend fun updateUser(model: UpdateSessionIdAndCookieModel) {
        callOnIOWithCatching {
            UpdateSessionIdAndCookieAction(model).invoke()
        }
    }

    private fun <T> parseResponse(response: AccountApiResponse<T>?): T {
        // A null response or null data is treated as a failure even when the code says success;
        // with a null response, both the code and the description given to LoginException are
        // null.
        if (response == null || response.data() == null) {
            LinkTracker.track("account", "<  ${response?.messageCodeDesc()}  >")
            throw LoginException(response?.messageCode(), response?.messageCodeDesc())
        } else {

            val data = response.data()
            // The !! relies on data() giving the same value that was checked for null just above.
            return if (response.isSuccess()) {
                data!!
            } else {
                LinkTracker.track("account", "<  ${response.messageCodeDesc()}  >")
                // A failed call that still carries data passes it on as userInfo when it is a
                // UserInfo, and null otherwise, so callers can inspect the account that the failed
                // login returned.
                throw LoginException(response.messageCode(), response.messageCodeDesc(), userInfo = data as? UserInfo)
            }
        }
    }
}
