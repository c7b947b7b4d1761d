/*
 * Runs saveHtmlEditResult on Dispatchers.IO so the repository call leaves the caller's thread.
 * Results arrive through LiveData.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignatureDetailEditViewModel.trySaveHtmlEdit(model: SignatureListItemModel) =
    withContext(Dispatchers.IO) {
        saveHtmlEditResult(model)
    }
