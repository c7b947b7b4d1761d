/*
 * Resolves a Uri to a path string on the IO dispatcher, returning LiveData at once; the LiveData
 * holds no value until the lookup finishes, then gets a single result, possibly null.
 */
package com.netease.android.flamingo.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.common.util.fetchPathFromUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenWithLxViewModel : BaseViewModel() {

    fun fetchPathFromUri(uri: Uri): LiveData<String?> {
        val liveData = MutableLiveData<String?>()
        launch {
            liveData.value = withContext(Dispatchers.IO) {
                // With two arguments this calls the imported top-level function, not this
                // one-parameter member, so it does not recurse.
                fetchPathFromUri(uri, true)
            }
        }
        return liveData
    }
}
