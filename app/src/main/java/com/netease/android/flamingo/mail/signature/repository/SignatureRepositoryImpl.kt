/*
 * Implements the signature repository by forwarding each operation to the signature API from
 * MailHttpClient. Every call runs inside remoteCallResource and comes back as a Resource. One
 * lazily created instance is exposed through the companion object. The signature list request
 * reads the current account from AccountManager to supply its avatar and name parameters, and
 * avatar upload builds a multipart form from a local file path. The class keeps no state of its
 * own between calls.
 */
package com.netease.android.flamingo.mail.signature.repository

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.signature.model.DefaultItem
import com.netease.android.flamingo.mail.signature.model.RichTextSignModel
import com.netease.android.flamingo.mail.signature.model.SignatureAvatar
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignaturePreviewParam
import com.netease.android.flamingo.mail.signature.model.SignaturePreviewResponse
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.model.SignatureTemplate
import com.netease.android.flamingo.mail.signature.model.TemplateAndProfileResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import kotlin.io.extension

internal class SignatureRepositoryImpl : BaseRepository(), SignatureRepository {

  companion object {
    /**
     * SYNCHRONIZED lazy creation means only one instance is built, even if several threads touch
     * sInstance first at the same moment. The property is typed as the interface, so callers see
     * only SignatureRepository.
     */
    val sInstance: SignatureRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      SignatureRepositoryImpl()
    }
  }

  override suspend fun fetchAllSignatures(
    isFirstLoad: Boolean,
    needHtmlContent: Boolean
  ): Resource<List<SignatureListItemModel>> {
    return remoteCallResource {
      // The account is read inside the remote block, so the values reflect whoever is signed in
      // when the request runs. With no current user, the avatar URL and display name fall back to
      // empty strings.
      val avatarUrl = AccountManager.currentUser?.avatarUrl ?: ""
      val displayName = AccountManager.currentUser?.toMailAddress()?.displayName ?: ""
      // The mail address passed here is null when no user is signed in. Whatever fetchShowText
      // returns is sent as the image name.
      val imgName = LetterBitmap.fetchShowText(AccountManager.currentUser?.toMailAddress())
      MailHttpClient.getSignatureApi().getAllSignatures(
        isFirstLoad,
        needHtmlContent,
        imgName,
        avatarUrl,
        displayName
      )
    }
  }

  override suspend fun fetchSignatureDetail(id: Long): Resource<SignatureDetailModel> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().getSignature(id)
    }
  }

  override suspend fun createSignature(signature: SignatureDetailModel): Resource<SignatureResponse> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().storeSignature(signature)
    }
  }

  override suspend fun deleteSignature(id: Long): Resource<Boolean> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().deleteSignature(id)
    }
  }

  override suspend fun fetchSignaturePreview(signature: SignatureDetailModel): Resource<SignaturePreviewResponse> {
    return remoteCallResource {
      // The signature is wrapped with a fixed true first argument before being sent for preview.
      MailHttpClient.getSignatureApi().getSignaturePreview(SignaturePreviewParam(true, signature))
    }
  }

  override suspend fun fetchAllSignatureTemplates(): Resource<List<SignatureTemplate>> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().getAllSignatureTemplates()
    }
  }

  override suspend fun createDefaultSignature(
    displayName: String,
    headUrl: String,
    imgName: String
  ): Resource<SignatureListItemModel> {
    return remoteCallResource {
      // The arguments go in the order imgName, headUrl, displayName, the reverse of this method's
      // own parameter order. This order must match createDefault.
      MailHttpClient.getSignatureApi().createDefault(
        imgName,
        headUrl,
        displayName
      )
    }
  }

  override suspend fun fetchTemplateAndProfile(avatarDisplayName: String): Resource<TemplateAndProfileResponse> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().getTemplateAndProfile(avatarDisplayName)
    }
  }

  override suspend fun editSignature(
    id: Long,
    signature: SignatureDetailModel
  ): Resource<SignatureListItemModel> {
    return remoteCallResource {
      MailHttpClient.getSignatureApi().updateSignature(
        signature
      )
    }
  }

  override suspend fun uploadAvatar(path: String): Resource<SignatureAvatar> {
    return remoteCallResource {
      val file = File(path)
      // The boundary is "--" plus a random UUID, so each request gets a fresh separator. The form
      // sends the file under the part name "picFile", with its content type looked up from the
      // file extension. If that type cannot be parsed, toMediaTypeOrNull gives null and the part
      // carries no media type.
      val body = MultipartBody.Builder("--" + UUID.randomUUID().toString())
        .addFormDataPart(
          "picFile",
          file.name,
          file.asRequestBody(
            MimeTypeEnum.getContentType(file.extension).toMediaTypeOrNull()
          )
        )
        .setType(MultipartBody.FORM)
        .build()
      MailHttpClient.getSignatureApi().uploadImage(body)
    }
  }

  override suspend fun editHtmlSignature(
    id: Long,
    richHtml: String,
    isDefaultItem: DefaultItem
  ): Resource<SignatureListItemModel> {
    return remoteCallResource {
      // The id, the HTML text and the default-item setting are packed into one RichTextSignModel
      // request body.
      MailHttpClient.getSignatureApi().updateRichTextSignature(RichTextSignModel(id, richHtml, isDefaultItem))
    }
  }

}
