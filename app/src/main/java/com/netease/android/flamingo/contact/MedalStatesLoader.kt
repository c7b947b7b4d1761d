/*
 * Produces a LiveData that runs emitMedalStates for the fixed contact and delivers its result.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.contact.data.Contact

internal class MedalStatesLoader(private val contact: Contact) : () -> LiveData<Resource<MedalAwardedStatesResponse>> {
    /**
     * Each invoke builds a new LiveData, so each call starts its own load.
     */
    override fun invoke(): LiveData<Resource<MedalAwardedStatesResponse>> = liveData {
        this.emitMedalStates(contact)
    }
}
