package com.netease.android.flamingo.contact

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.common.export.ContactItemType

/**
 * Cancels the running search job once the results are no longer observed.
 */
class SearchResultLiveData : MutableLiveData<List<ContactItemType>>() {
    /**
     * Runs when no active observers remain, so the search stops with them.
     */
    override fun onInactive() {
        super.onInactive()
        ContactManager.searchJob?.cancel()
    }
}
