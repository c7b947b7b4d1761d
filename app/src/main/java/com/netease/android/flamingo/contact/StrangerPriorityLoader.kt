/*
 * Produces a LiveData that runs the stranger priority fetch for the fixed contact and delivers its
 * result.
 */
package com.netease.android.flamingo.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.contact.data.Contact

internal class StrangerPriorityLoader(private val contact: Contact) : () -> LiveData<Resource<PriorityInfo>> {
    /**
     * A fresh LiveData per invoke means a fresh fetch per call.
     */
    override fun invoke(): LiveData<Resource<PriorityInfo>> = liveData {
        this.emitStrangerPriority(contact)
    }
}
