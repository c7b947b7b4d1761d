/*
 * Drives email and password login in one coroutine. A GET to an identify endpoint first decides
 * whether the address may log in, and AccountManager.login runs only when that endpoint answers
 * with code 0 and data true. The login result's location picks the next step: ENTRY fetches a sid
 * through enterDoor and stores it, MAUTH publishes the user info to loginUserInfo, and any other
 * location is posted as an error. Every failure ends as a string on errorMessageLiveData.
 */
package com.netease.android.flamingo.login

import androidx.lifecycle.MutableLiveData
import app.core.common.data.network.NetworkClient
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginException
import com.netease.android.flamingo.common.account.model.LoginContentLocation
import com.netease.android.flamingo.common.account.model.data.UserInfoData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder

class LoginViewModel : BaseViewModel() {

    private val userInfoLiveData = MutableLiveData<UserInfoData>()
    /**
     * Same instance as userInfoLiveData, so the two names refer to one LiveData.
     */
    val loginUserInfo: MutableLiveData<UserInfoData> = userInfoLiveData

    /**
     * Receives error keys from every failure path of login, including refusal by the identify
     * check, an unknown location, and caught exceptions.
     */
    val errorMessageLiveData = MutableLiveData<String>()

    fun login(emailAddress: String, password: String) {
        launch {
            try {

                // The email is URL-encoded so that characters such as plus or at signs survive the
                // query string.
                val request = Request.Builder()
                    .url("https://api.example/api/pub/share/identify?email=" + URLEncoder.encode(emailAddress, "UTF-8"))
                    .get()
                    .build()

                // Asks the server whether this address is allowed to log in here
                val canLogin = withContext(Dispatchers.IO) {
                    val responseData = JSONObject(NetworkClient.execute(request).body()!!.string())
                    // optInt and optBoolean fall back to 0 and false when a field is missing, so a
                    // missing code passes this check while a missing data field counts as refusal.
                    val code = responseData.optInt("code")
                    val canLogin = responseData.optBoolean("data")
                    if (code != 0 || !canLogin) {
                        errorMessageLiveData.postValue("ERR.DO.NOT.SUPPORT")
                        false
                    } else {
                        true
                    }
                }
                // Returning here skips AccountManager.login; the refusal message was already
                // posted inside the IO block.
                if (!canLogin) {
                    return@launch
                }

                AccountManager.login(emailAddress, password).let {
                    when (it.location) {
                        LoginContentLocation.ENTRY.value -> {
                            // On the ENTRY branch, nothing is posted to loginUserInfo; only the
                            // sid is stored, keyed by the email.
                            val sid =
                                AccountManager.enterDoor(emailAddress).sid!!
                            AccountManager.saveSid(emailAddress, sid)
                        }
                        LoginContentLocation.MAUTH.value -> {
                            userInfoLiveData.value = it
                        }
                        else -> {
                            errorMessageLiveData.postValue(it.location)
                        }
                    }
                }
            } catch (exception: Exception) {
                // Every other exception, such as JSON parse or I/O failures, is reported as
                // NET_ERROR.
                if (exception is LoginException) {
                    errorMessageLiveData.postValue(exception.code)
                } else {
                    errorMessageLiveData.postValue("NET_ERROR")
                }
            }
        }
    }

}
