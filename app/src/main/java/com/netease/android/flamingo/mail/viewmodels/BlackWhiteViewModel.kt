/*
 * Keeps the mailbox's comma-separated black list (refuselist) and white list (safelist) in sync
 * through BlackWhiteRepository, so that a mail ends up on one side and is dropped from the other.
 * addToBlackList and addToWhiteList first fetch the current config, check membership and rebuild
 * both strings, then send them back in a single repo.addToBlackWhiteList call. Their outcome is
 * posted to a MutableLiveData. The other methods work on lists the caller already holds, and each
 * emits the repository result from a liveData block.
 */
package com.netease.android.flamingo.mail.viewmodels

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.data.BlackWhiteRepository
import com.netease.android.flamingo.mail.data.model.UserMailBoxConfig

class BlackWhiteViewModel(private val repo: BlackWhiteRepository = BlackWhiteRepository()) : BaseViewModel() {

    /**
     * The returned LiveData gets no value when the mail is already black-listed, or is
     * white-listed with removeFromWhite false; only the callbacks fire then. Example: refuselist
     * "a,b" plus "c" becomes "a,b,c".
     */
    fun addToBlackList(
        tobeAddedMail: String,
        callbackIfAlreadyInBlackList: (() -> Unit)? = null,
        callbackIfAlreadyInWhiteList: (() -> Unit)? = null,
        removeFromWhite: Boolean = true
    ): LiveData<Resource<Any>> {
        val resultLiveData = MutableLiveData<Resource<Any>>()
        launch {
            val resource = repo.getBlackWhiteList()
            // A failed fetch is re-wrapped as an error with null data, so nothing is written.
            if (resource.status != Status.SUCCESS) {
                resultLiveData.value = Resource.error(code = resource.code,
                    msg = resource.message,
                    data = null)
                return@launch
            }

            val refuselist = resource.data?.refuselist
            // Membership uses an exact match on the split pieces, so entries with stray spaces
            // around the commas would not match.
            if (refuselist != null && refuselist.split(",").contains(tobeAddedMail)) {
                callbackIfAlreadyInBlackList?.invoke()
                return@launch
            }

            val safelistStr = resource.data?.safelist
            // Stays empty when safelist is null, so an empty string is sent as the other-side
            // list.
            val newSafeList = StringBuilder()
            if (safelistStr != null) {
                val safeList = ArrayList(safelistStr.split(","))
                // A mail already on the white list is dropped from it, unless the caller asked to keep it
                if (safeList.contains(tobeAddedMail)) {
                    callbackIfAlreadyInWhiteList?.invoke()
                    if (removeFromWhite) {
                        safeList.remove(tobeAddedMail)
                    } else {
                        return@launch
                    }
                }
                // Rejoins the remaining entries without a trailing comma, e.g. safelist "a,b,c"
                // minus "b" gives "a,c".
                for (safeMail in safeList) {
                    if (newSafeList.isNotEmpty()) {
                        newSafeList.append(",")
                    }
                    newSafeList.append(safeMail)
                }
            }

            // Checking for empty avoids a leading comma when the black list starts out blank.
            val newBlackList = if (refuselist.isNullOrEmpty()) {
                tobeAddedMail
            } else {
                "$refuselist,$tobeAddedMail"
            }
            // true marks this as a black-list write; the new black list and the pruned white list
            // go in one request.
            val addBlackResult = repo.addToBlackWhiteList(true,
                newBlackList,
                newSafeList.toString())
            // Success is rebuilt as a Resource<Any> carrying the repository's data, code and
            // message.
            resultLiveData.value = if (addBlackResult.status == Status.SUCCESS)
                Resource.success(data = addBlackResult.data,
                    code = addBlackResult.code,
                    message = addBlackResult.message)
            else Resource.error(code = addBlackResult.code,
                msg = addBlackResult.message,
                data = null)
        }
        return resultLiveData
    }

    /**
     * Mirror of addToBlackList with the sides swapped; nothing is posted if the mail is already
     * white-listed or removeFromBlack is false.
     */
    fun addToWhiteList(
        tobeAddedMail: String,
        callbackIfAlreadyInBlackList: (() -> Unit)? = null,
        callbackIfAlreadyInWhiteList: (() -> Unit)? = null,
        removeFromBlack: Boolean = true
    ): LiveData<Resource<Any>> {
        val resultLiveData = MutableLiveData<Resource<Any>>()
        launch {
            val resource = repo.getBlackWhiteList()
            if (resource.status != Status.SUCCESS) {
                resultLiveData.value = Resource.error(code = resource.code,
                    msg = resource.message,
                    data = null)
                return@launch
            }

            val safelistStr = resource.data?.safelist
            // Already on the white list: only the callback runs, and the LiveData stays without a
            // value.
            if (safelistStr != null && safelistStr.split(",").contains(tobeAddedMail)) {
                callbackIfAlreadyInWhiteList?.invoke()
                return@launch
            }

            val refuselist = resource.data?.refuselist
            val newRefuseList = StringBuilder()
            if (refuselist != null) {
                val refuseList = ArrayList(refuselist.split(","))
                // A mail already on the black list is dropped from it, unless the caller asked to keep it
                if (refuseList.contains(tobeAddedMail)) {
                    callbackIfAlreadyInBlackList?.invoke()
                    if (removeFromBlack) {
                        refuseList.remove(tobeAddedMail)
                    } else {
                        return@launch
                    }
                }
                for (refuseMail in refuseList) {
                    if (newRefuseList.isNotEmpty()) {
                        newRefuseList.append(",")
                    }
                    newRefuseList.append(refuseMail)
                }
            }
            // Example: safelist "a" plus "b" gives "a,b"; a null or empty list gives just "b".
            val newSafeList = if (safelistStr.isNullOrEmpty()) {
                tobeAddedMail
            } else {
                "$safelistStr,$tobeAddedMail"
            }
            // false marks a white-list write, paired with the rebuilt black list.
            val addWhiteResult = repo.addToBlackWhiteList(false,
                newSafeList,
                newRefuseList.toString())
            resultLiveData.value = if (addWhiteResult.status == Status.SUCCESS)
                Resource.success(data = addWhiteResult.data,
                    code = addWhiteResult.code,
                    message = addWhiteResult.message)
            else Resource.error(code = addWhiteResult.code,
                msg = addWhiteResult.message,
                data = null)
        }
        return resultLiveData
    }

    /**
     * Trusts the caller's lists: nothing is fetched, and nothing checks for duplicates or for the
     * mail being on the other side. Example: ["a","b"] plus "c" sends "a,b,c"; an empty list sends
     * "c".
     */
    fun addToBlackWhiteList(
        black: Boolean,
        currAllList: List<String>,
        otherSideList: List<String>,
        tobeAddedMail: String
    ) = liveData {
        val newBlackList = StringBuilder()
        for (mail in currAllList) {
            if (newBlackList.isNotEmpty()) {
                newBlackList.append(",")
            }
            newBlackList.append(mail)
        }
        // The separator is added only when earlier entries exist.
        if (newBlackList.isNotEmpty()) {
            newBlackList.append(",")
        }
        newBlackList.append(tobeAddedMail)

        val newSafeList = StringBuilder()
        for (safeMail in otherSideList) {
            if (newSafeList.isNotEmpty()) newSafeList.append(",")
            newSafeList.append(safeMail)
        }

        val addBlackResult = repo.addToBlackWhiteList(black,
            newBlackList.toString(),
            newSafeList.toString())
        emit(addBlackResult)
    }

    /**
     * One-shot fetch that emits the repository Resource unchanged.
     */
    fun getBlackWhiteList() = liveData {
        val result = repo.getBlackWhiteList()
        emit(result)
    }

    /**
     * Emits nothing when the list is empty or lacks the mail. Otherwise every entry equal to the
     * mail is skipped, e.g. ["a","b","c"] minus "b" sends "a,c", and removing the only entry sends
     * "".
     */
    fun removeFromBlackWhiteList(black: Boolean, currAllList: List<String>, mail: String) =
        liveData {
            if (currAllList.isEmpty() || !currAllList.contains(mail)) return@liveData

            val newList = StringBuilder()
            for (tmp in currAllList) {
                if (TextUtils.equals(tmp, mail)) continue
                if (newList.isNotEmpty()) {
                    newList.append(",")
                }
                newList.append(tmp)
            }

            val result = repo.removeFromBlackWhiteList(black, newList.toString())
            emit(result)
        }
}
