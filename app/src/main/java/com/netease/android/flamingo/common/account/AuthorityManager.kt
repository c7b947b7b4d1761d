/*
 * Holds the process-wide Authority and notifies registered listeners when it changes. Each
 * listener is wrapped with an optional lifecycle owner and is removed through that wrapper.
 */
package com.netease.android.flamingo.common.account

import androidx.lifecycle.LifecycleOwner
import com.netease.android.flamingo.common.account.db.User
import java.util.LinkedList

object AuthorityManager {

    private val listeners = LinkedList<LifeBoundsAuthorityChangeListener>()


    /**
     * This stays DefaultAuthority until updateAuthority is first called.
     */
    private var authority: Authority = DefaultAuthority()

    fun get(): Authority {
        return authority
    }

    fun updateAuthority(user: User?) {
        val oldAuth = authority
        // The new instance is compared with the old one by equals, so listeners fire only when the
        // factory's result differs from the current one.
        authority = AuthorityFactory.INSTANCE.create(user)

        if (oldAuth != authority) {
            // The list is copied under the lock, so a listener can remove itself during
            // notification without the iteration conflicting with the removal.
            synchronized(listeners) { listeners.toList() }.forEach { it.notifyChange() }
        }
    }

    fun addAuthorityChangeListener(owner: LifecycleOwner? = null, accountListener: AuthorityChangeListener) {
        synchronized(listeners) {
            listeners.add(LifeBoundsAuthorityChangeListener(owner, accountListener))
        }
    }

    internal fun removeAuthorityChangeListener(authorityChangeListener: LifeBoundsAuthorityChangeListener) {
        synchronized(listeners) {
            listeners.remove(authorityChangeListener)
        }
    }
}
