/*
 * Lets screens upload the file behind a Uri through the repository and get back a Flow of upload
 * state holders.
 */
package com.netease.android.flamingo.customer.business.model

import android.net.Uri

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.customer.business.data.upload.UploadFileRepo
import com.netease.android.flamingo.customer.business.data.upload.UploadInfoHolder

import kotlinx.coroutines.flow.Flow

class UploadFileViewModel : BaseViewModel() {

    private val repo = UploadFileRepo()

    /**
     * Only returns the repository's Flow; nothing here collects it, so the caller must.
     */
    suspend fun upload(uri: Uri): Flow<UploadInfoHolder> {
        return repo.uploadFile(uri)
    }
}
