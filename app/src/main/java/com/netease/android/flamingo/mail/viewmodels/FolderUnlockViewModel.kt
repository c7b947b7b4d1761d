/*
 * Checks a mail folder unlock password through MailApiDelegate and reports the outcome as a
 * Resource<Boolean>. verify returns a new LiveData at once, and its coroutine posts the result
 * later, so callers must observe it.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.http.MailApiDelegate

class FolderUnlockViewModel : BaseViewModel() {
    fun verify(password: String): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        launch {
            try {
                val response =
                    MailApiDelegate.folderUnlockVerify(password)
                // Access is granted only when the call succeeds and authenticated2 is exactly
                // true; null data or false goes to the error branch, with false as its value.
                if (response.isSuccess() && response.data()?.authenticated2 == true) {
                    result.postValue(Resource.success(true))
                } else {
                    result.postValue(Resource.error(response.stringCode(), response.message(), false))
                }
            } catch (e: Exception) {
                result.postValue(Resource.error("exception", e.message, false))
                e.printStackTrace()
            }
        }

        return result
    }
}
