/*
 * A function object that returns IMDatabase.get() each time it is invoked.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.flamingo.im.db.IMDatabase

object ImDatabaseProvider : () -> IMDatabase {
    override fun invoke(): IMDatabase = IMDatabase.get()
}
