/*
 * Uploads the chosen image as the avatar. On success with a non-empty URL, it stores that URL in
 * the first avatar entry of signatureDetailEditing and emits that entry's index.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.signature.model.SignatureAvatarModel
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl

suspend fun SignatureDetailEditViewModel.updateAvatarResult(
    selectedImagePath: String,
    emitter: LiveDataScope<Int>
) {
    //上传头像
    var index = -1
    val avatarResource =
        SignatureRepositoryImpl.sInstance.uploadAvatar(selectedImagePath)
    if (avatarResource.status == Status.SUCCESS) {
        val avatarData = avatarResource.data
        if (avatarData?.picUrl?.isNotEmpty() == true) {
            for (i in signatureDetailEditing.indices) {
                val any = signatureDetailEditing[i]
                if (any is SignatureAvatarModel) {
                    any.selectedImagePath = avatarData.picUrl
                    hasUploadProfile = true
                    index = i
                    break
                }
            }
        }
    }
    // -1 means nothing changed: the upload failed, the URL was empty, or no avatar entry exists.
    emitter.emit(index)
}
