/*
 * Ties an AuthorityChangeListener's registration to a LifecycleOwner, which may be null.
 * removeListener unregisters this wrapper, not the wrapped listener, from AuthorityManager.
 * notifyChange forwards the change to the wrapped listener.
 */
package com.netease.android.flamingo.common.account.authority

import androidx.lifecycle.LifecycleOwner
import com.netease.android.core.listener.LifecycleBoundListener

class LifeBoundsAuthorityChangeListener(owner: LifecycleOwner?, private val authorityChangeListener: AuthorityChangeListener) : LifecycleBoundListener(owner) {
    override fun removeListener() {
        AuthorityManager.removeAuthorityChangeListener(this)
    }

    fun notifyChange() {
        authorityChangeListener.onAuthorityChanged()
    }
}
