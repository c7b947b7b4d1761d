/*
 * Fetches colleagues from the network and feeds them to the fragment's top selector popup. start()
 * observes the LiveData with the fragment as lifecycle owner, so results arrive only while it is
 * active, and each emission goes through handleColleagueResult.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource

internal class ColleagueInitializer(private val fragment: MessageListFragment) {
    fun start() {
        fragment.customerViewModel.fetchColleagueFromNetwork().observe(fragment) { resource ->
            handleColleagueResult(fragment, resource)
        }
    }

    companion object {
        @JvmStatic
        fun handleColleagueResult(fragment: MessageListFragment, resource: Resource<*>) {
            if (resource.isSuccess()) {
                @Suppress("UNCHECKED_CAST")
                val data = resource.data as List<Nothing>?
                fragment.topSelectorPopupWindow.setSubData(data ?: emptyList())
            } else if (AppContext.isDebug()) {
                Log.d("msgListFragment", "fetchColleagueFromNetwork is not success ")
            }
        }
    }
}
