/*
 * Chooses an Authority for a user and returns a new instance on every call. A null user gets
 * DefaultAuthority, a user whose isCoreMail is true gets CoreMailAuthority, and any other user
 * gets HmailAuthority.
 */
package com.netease.android.flamingo.common.account;

import com.netease.android.flamingo.common.account.db.User;

public final class AuthorityFactory {
    private AuthorityFactory() {
    }

    public static final AuthorityFactory INSTANCE = new AuthorityFactory();

    public final Authority create(User loginUser) {
        if (loginUser == null) {
            return new DefaultAuthority();
        }
        return loginUser.isCoreMail() ? new CoreMailAuthority() : new HmailAuthority();
    }
}
