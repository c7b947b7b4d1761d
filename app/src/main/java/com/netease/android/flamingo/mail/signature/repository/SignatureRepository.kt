/*
 * Declares the signature operations: listing, templates with profile, detail, avatar upload,
 * create, edit, HTML edit, delete and preview. Every member is a suspend function, so it must be
 * called from a coroutine, and each wraps its result in a Resource.
 */
package com.netease.android.flamingo.mail.signature.repository

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.signature.model.DefaultItem
import com.netease.android.flamingo.mail.signature.model.SignatureAvatar
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignaturePreviewResponse
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.model.SignatureTemplate
import com.netease.android.flamingo.mail.signature.model.TemplateAndProfileResponse

interface SignatureRepository {
    /**
     * displayName and headUrl default to empty strings, but imgName has no default, so a call that
     * skips the first two must pass imgName by name.
     */
    suspend fun createDefaultSignature(displayName: String = "", headUrl: String = "", imgName: String): Resource<SignatureListItemModel>

    /**
     * Both flags default to false, so a call with no arguments sets neither isFirstLoad nor
     * needHtmlContent.
     */
    suspend fun fetchAllSignatures(
        isFirstLoad: Boolean = false,
        needHtmlContent: Boolean = false
    ): Resource<List<SignatureListItemModel>>

    suspend fun fetchAllSignatureTemplates(): Resource<List<SignatureTemplate>>

    suspend fun fetchTemplateAndProfile(avatarDisplayName: String): Resource<TemplateAndProfileResponse>

    suspend fun fetchSignatureDetail(id: Long): Resource<SignatureDetailModel>

    suspend fun uploadAvatar(path: String): Resource<SignatureAvatar>

    suspend fun createSignature(signature: SignatureDetailModel): Resource<SignatureResponse>

    /**
     * The id is passed apart from the detail model, and the result is a list item rather than the
     * SignatureResponse that createSignature returns.
     */
    suspend fun editSignature(id: Long, signature: SignatureDetailModel): Resource<SignatureListItemModel>

    suspend fun deleteSignature(id: Long): Resource<Boolean>

    suspend fun fetchSignaturePreview(signature: SignatureDetailModel): Resource<SignaturePreviewResponse>

    suspend fun editHtmlSignature(id: Long, richHtml: String, isDefaultItem: DefaultItem): Resource<SignatureListItemModel>
}
