/*
 * Wraps an AuthorityChangeListener with an optional lifecycle owner. notifyChange forwards to the
 * wrapped listener, and removeListener unregisters the wrapper from AuthorityManager.
 */
package com.netease.android.flamingo.common.account

import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.listener.LifecycleBoundListener

class LifeBoundsAuthorityChangeListener(owner: LifecycleOwner?, private val authorityChangeListener: AuthorityChangeListener) : LifecycleBoundListener(owner) {

    fun notifyChange() {
        authorityChangeListener.onAuthorityChanged()
    }

    override fun removeListener() {
        AuthorityManager.removeAuthorityChangeListener(this)
    }

}
