/*
 * Holds the commendation being composed and validates it before sending. The UI edits the fields
 * of commendModel in place, then calls checkInput. That method returns a new LiveData carrying
 * either the first rule that failed or success.
 */
package com.netease.android.flamingo.mail.medal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.R

class CommendComposeViewModel : BaseViewModel() {
    /**
     * Recomputed on every read. The nickname falls back to the email, and accountId is empty when
     * there is no current user.
     */
    private val operator: CommendUserInfo
        get() {
            val nickname = AccountManager.getNickname() ?: AccountManager.getEmail()
            val email = AccountManager.getEmail()
            val accountId = AccountManager.getCurrentUser()?.qiyeAccountId ?: ""
            val operator = CommendUserInfo(
                nickname, email, accountId
            )
            return operator
        }

    private fun defaultModel(): CommendModel {
        val presenter: CharSequence = AccountManager.getNickname() ?: AccountManager.getEmail()
        val presentationWords: CharSequence = ""
        val winners = ArrayList<CommendUserInfo>()
        return CommendModel(
            null,
            presenter,
            presentationWords,
            winners,
            operator,
            true
        )
    }

    /**
     * Built once at construction, so the operator stored here reflects the account as it was at
     * that moment.
     */
    val commendModel = defaultModel()

    fun checkInput(): LiveData<CommendCheckStatus> {
        // A new LiveData is created for each call, and postValue delivers the result on the main
        // thread afterwards rather than synchronously.
        val commendLiveData = MutableLiveData<CommendCheckStatus>()
        // Rules are checked in the order winners, words, presenter, and only the first failure is
        // reported.
        if (commendModel.winners.isEmpty()) {
            commendLiveData.postValue(
                CommendCheckStatus(
                    false,
                    getString(R.string.mail__commend_no_target_toast)
                )
            )
        } else if (commendModel.presentationWords.isEmpty()) {
            commendLiveData.postValue(
                CommendCheckStatus(
                    false,
                    getString(R.string.mail__commend_no_word_toast)
                )
            )
        } else if (commendModel.presenter.isEmpty()) {
            commendLiveData.postValue(
                CommendCheckStatus(
                    false,
                    getString(R.string.mail__commend_no_person_toast)
                )
            )
        } else {
            commendLiveData.postValue(CommendCheckStatus(true, ""))
        }
        return commendLiveData
    }
}
