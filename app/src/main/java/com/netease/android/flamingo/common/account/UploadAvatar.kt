/*
 * Uploads a local image as a multipart form through the repository's user-details API, then stores
 * the returned avatar URL in the local user database for the given email. It then loads every
 * stored user with that email, sets their in-memory avatarUrl to the uploaded URL, and returns the
 * one whose accountName matches. Any exception along the way yields null, as does a null user
 * list.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.ApiResponse
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateAvatarModel
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.Avatar
import java.io.File
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun uploadAvatar(
    path: String,
    repository: AccountRepository,
    cookie: String,
    email: String,
    accountName: String
): User? {
    try {
        val file = File(path)
        val boundary = "--" + UUID.randomUUID()
        val multipartBodyBuilder = MultipartBody.Builder(boundary)
        val contentType: String = MimeTypeEnum.getContentType(file.extension)
        val mt: MediaType? = contentType.toMediaTypeOrNull()
        val body: RequestBody = file.asRequestBody(mt)
        // The part is always named file with filename file, whatever the real file's name.
        multipartBodyBuilder.addFormDataPart("file", "file", body)
        multipartBodyBuilder.setType(MultipartBody.FORM)
        val postBody = multipartBodyBuilder.build()

        val upload: ApiResponse<Avatar> = repository.userDetailsApi.uploadImage(cookie, postBody)
        val avatar = upload.data()

        if (avatar != null) {
            // The database write is skipped when the response has no data or no avatar URL.
            avatar.avatarUrl?.let { avatarUrl ->
                AccountDatabase.get().userDao()
                    .updateUserAvatar(
                        UpdateAvatarModel(
                            email,
                            avatarUrl
                        )
                    )
            }
        }

        val list = AccountDatabase.get().userDao().listUserByEmail(email) ?: return null

        for (user in list) {
            // When the upload gave no avatar, this sets avatarUrl to null on these objects, but
            // only in memory.
            user.avatarUrl = avatar?.avatarUrl
        }

        return list.firstOrNull { user -> user.accountName == accountName }
    } catch (e: Exception) {
        return null
    }
}
