/*
 * Picks the Authority implementation from the user, falling back to DefaultAuthority when none is
 * given.
 */
package com.netease.android.flamingo.common.account.authority

import com.netease.android.flamingo.common.account.db.User

object AuthorityFactory {

    fun create(user: User?): Authority = when {

        user == null -> DefaultAuthority()
        // isCoreMail is only read for a non-null user, and any user for whom it is false gets
        // HmailAuthority.
        user.isCoreMail -> CoreMailAuthority()
        else -> HmailAuthority()
    }
}
