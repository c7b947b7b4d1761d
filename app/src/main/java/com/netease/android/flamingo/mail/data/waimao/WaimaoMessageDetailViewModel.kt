/*
 * Fetches a message's detail on the IO dispatcher and returns it as LiveData to the detail screen,
 * running a successful result's HTML body through the snapshot processor before it is emitted.
 */
package com.netease.android.flamingo.mail.data.waimao

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaimaoMessageDetailViewModel: BaseViewModel() {
    val repo = WaimaoSnapshotMailRepo()
    /**
     * The liveData builder starts when the LiveData is observed and emits a single Resource for
     * each call.
     */
    fun fetchUnderMessageDetail(email: String, mid: String): LiveData<Resource<MailDetailsModel>> = liveData {
        withContext(Dispatchers.IO) {
            val result = repo.underMessageDetail(email, mid)
            if (result.isSuccess) {
                result.data?.let {
                    // Replace the HTML body with the processed snapshot content
                    val processedContent = WaimaoSnapshotMailContentProcessor.process(
                        mainInfo = MailInfo(email, mid, it.getContent())
                    )

                    // This changes the result object in place; if html is null, the processed
                    // content is dropped.
                    it.html?.content = processedContent
                }
            }
            // Failed results are emitted unchanged.
            emit(result)
        }
    }
}
