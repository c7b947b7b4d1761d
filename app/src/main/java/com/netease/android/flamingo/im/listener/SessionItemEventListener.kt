/*
 * Callbacks for session list actions: opening, pinning or unpinning, marking for later handling,
 * and deleting.
 */
package com.netease.android.flamingo.im.listener

import com.netease.android.flamingo.im.bean.SessionItem

interface SessionItemEventListener {
    fun onSessionItemClick(item: SessionItem?)
    /**
     * wantStickTop gives the requested pin state.
     */
    fun onSessionStickTopClick(item: SessionItem?, wantStickTop: Boolean)
    fun onSessionLaterDealClick(item: SessionItem?, add: Boolean)
    fun onSessionDeleteClick(item: SessionItem?)

}
