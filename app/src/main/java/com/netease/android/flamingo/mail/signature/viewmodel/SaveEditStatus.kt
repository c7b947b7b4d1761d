/*
 * Creates the given signature when the id is negative, or edits it otherwise, and posts the
 * repository result to the matching LiveData. It then emits true to the caller's scope. On any
 * exception it emits false and posts an ERROR resource.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel

suspend fun SignatureDetailEditViewModel.saveEditStatus(
    id: Long,
    signature: SignatureDetailModel,
    emitter: LiveDataScope<Boolean>
) {
    try {
        if (id < 0L) {
            _signatureIdModel.postValue(signatureRepository.createSignature(signature))
        } else {
            _signatureItemModel.postValue(signatureRepository.editSignature(id, signature))
        }
        emitter.emit(true)
    } catch (e: Exception) {
        emitter.emit(false)
        _signatureError.postValue(Resource(Status.ERROR, null, "", ""))
    }
}
