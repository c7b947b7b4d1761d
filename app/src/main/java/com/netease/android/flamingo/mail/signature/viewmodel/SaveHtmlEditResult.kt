/*
 * Saves a signature's HTML content together with its default item, posting either the repository
 * result or an ERROR resource to _signatureItemModel.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel

suspend fun SignatureDetailEditViewModel.saveHtmlEditResult(
    sign: SignatureListItemModel
) {
    try {
        // Without signInfoDTO there is no default item to send, so an error is posted before any
        // request is made.
        if (sign.signInfoDTO == null) {
            _signatureItemModel.postValue(Resource(Status.ERROR, null, "", ""))
            return
        }
        _signatureItemModel.postValue(
            signatureRepository.editHtmlSignature(
                sign.signId,
                sign.htmlContent,
                sign.signInfoDTO?.defaultItem!!
            )
        )
    } catch (e: Exception) {
        _signatureItemModel.postValue(Resource(Status.ERROR, null, "", ""))
    }
}
