/*
 * Saves the edited signature, then sends a tracking event describing it. Any exception, whether
 * from saving or from tracking, posts an ERROR resource to _signatureError.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.track.EventTracker

suspend fun SignatureDetailEditViewModel.saveEditResult(id: Long) {
    try {
        val signature = createdSignatureDetailBean(id)
        // A negative id means the signature does not exist yet, so it is created. Otherwise the
        // existing one is edited.
        if (id < 0L) {
            _signatureIdModel.postValue(signatureRepository.createSignature(signature))
        } else {
            _signatureItemModel.postValue(signatureRepository.editSignature(id, signature))
        }
        // This is the picture URL of the first template whose id matches. It stays empty when none
        // match.
        val url = signatureTemplates.filter {
            it.id == signature.signTemplateId
        }.let {
            if (it.isNullOrEmpty()) ""  else it[0].picUrl
        }
        EventTracker.trackEvent(
            "click_save_editTemplateSignaturePage",
            mapOf(
                "pageSource" to if (id < 0L) "来自新建模板签名" else "来自编辑模板签名",
                "signatureContent" to createTrackSignCon(signature),
                "defaultState" to if (signature.defaultItem?.control == true) "设为默认" else "未设为默认",
                "signatureStyle" to "id=${signature.signTemplateId},url=$url",
                "optionState" to if (signature.showAppVipTag) "是" else "否"
            )
        )
    } catch (e: Exception) {
        _signatureError.postValue(Resource(Status.ERROR, null, "", ""))
    }
}
