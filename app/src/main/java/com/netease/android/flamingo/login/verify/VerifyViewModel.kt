/*
 * Backs the verification step with three result LiveData, each handed to launchForResult together
 * with a block that returns a Resource. fetchMobileCode passes the repository's send result
 * straight through. verifyMobileCode stores the returned user info through AccountManager before
 * reporting success, and enterDoor stores the returned sid under the email. In those two, a
 * LoginException becomes Resource.error carrying its code, or an empty string when the code is
 * null, and its message; other exceptions are not caught in this class.
 */
package com.netease.android.flamingo.login.verify

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.http.Resource
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AccountRepository
import com.netease.android.flamingo.common.account.LoginException
import com.netease.android.flamingo.common.account.model.EntryDoorModel
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeData
import com.netease.android.flamingo.common.account.model.data.UserInfoData

class VerifyViewModel(private val accountRepository: AccountRepository) : BaseViewModel() {

    val userInfoResultLiveData = MutableLiveData<Resource<UserInfoData>>()
    val sendCodeResultLiveData = MutableLiveData<Resource<SendVerifyCodeData>>()
    val entryDoorResultLiveData = MutableLiveData<Resource<EntryDoorModel>>()

    /**
     * 获取验证码
     */
    fun fetchMobileCode(domainName: String, accountName: String): Unit =
        launchForResult(sendCodeResultLiveData) {
            // There is no try block here, so a LoginException from this call is not turned into
            // Resource.error inside this block.
            val result = accountRepository.fetchMobileCode(domainName, accountName)
            Resource.success(result)
        }

    /**
     * 校验验证码
     */
    fun verifyMobileCode(domainName: String, account: String, code: String): Unit =
        launchForResult(userInfoResultLiveData) {
            try {
                val result = accountRepository.verifyMobileCode(domainName, account, code)
                // The info is saved before success is returned, so observers who see success find
                // it already stored.
                saveUserInfo(result)
                Resource.success(result)
            } catch (e: LoginException) {
                Resource.error(e.code ?: "", e.msg, null)
            }
        }

    fun enterDoor(emailAddress: String) = launchForResult(entryDoorResultLiveData) {
        try {
            val enterResult = accountRepository.enterDoor(emailAddress)
            // sid!! throws a NullPointerException when sid is absent, and the LoginException catch
            // below does not handle that.
            AccountManager.saveSid(emailAddress, enterResult.sid!!)
            Resource.success(enterResult)
        } catch (e: LoginException) {
            Resource.error(e.code ?: "", e.msg, null)
        }
    }

    /**
     * 保存用户信息
     */
    private fun saveUserInfo(userInfoData: UserInfoData) =
        AccountManager.saveUserInfo(userInfoData)
}
