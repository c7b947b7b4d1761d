/*
 * Builds a client bean from the edit view model and emits the repository's create or edit result
 * into a LiveData builder. Any exception becomes an ERROR resource.
 */
package com.netease.android.flamingo.client.viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.network.bean.ClientDetailBean

suspend fun LiveDataScope<Resource<ClientDetailBean>>.trySaveEditResultBlock(
    model: ClientDetailEditViewModel,
    id: String
) {
    try {
        // Built inside the try, so a failure while assembling the bean also yields the ERROR
        // resource.
        val bean = model.createClientDetailBean(id)
        // An empty id means the client does not exist yet
        val editInfo = if (TextUtils.isEmpty(id)) {
            model.clientDetailRepository.createClient(bean)
        } else {
            model.clientDetailRepository.editClient(bean)
        }
        emit(editInfo)
    } catch (e: Exception) {
        // Carries no data and empty strings in the remaining fields.
        emit(Resource(Status.ERROR, null, "", ""))
    }
}
