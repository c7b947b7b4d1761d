/*
 * Packages a session id and cookie update as a callable; each invoke synchronously applies the
 * held model through the user DAO.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.db.AccountDatabase
import com.netease.android.flamingo.common.account.db.UpdateSessionIdAndCookieModel

class UpdateSessionIdAndCookieAction(val model: UpdateSessionIdAndCookieModel) : () -> Unit {
    override fun invoke() {
        AccountDatabase.get().userDao()
            .updateSessionIdAndCookie(model)
    }
}
