/*
 * Exposes message recall and draft reopening as LiveData; each call starts a liveData coroutine
 * that emits the one Resource returned by CancelRepo. The view model takes the application from
 * AppContext.
 */
package com.netease.android.flamingo.mail.viewmodels

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.JsonElement
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.CancelRepo
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
import com.netease.android.flamingo.mail.data.model.EditModel

class MessageCancelViewModel: AndroidViewModel(AppContext.application) {

    /**
     * Both operations share this one repository for the view model's lifetime.
     */
    private var cancelRepo = CancelRepo()

    fun cancelMessage(request: HashMap<String, JsonElement>): LiveData<Resource<CancelMessageResponse>>
            = liveData {
        // The block runs once the LiveData gains an active observer and emits a single value.
        emit(cancelRepo.cancelSendMessage(request))
    }

    /**
     * 重开草稿
     */
    fun restoreDraft(id: String): LiveData<Resource<EditModel>>
            = liveData {
        // Each call builds a new LiveData, so calling twice sends two requests.
        emit(cancelRepo.reOpenDraft(id))
    }
}
