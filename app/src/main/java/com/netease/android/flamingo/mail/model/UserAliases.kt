/*
 * Pairs an alias's required id with an optional display name, and toString prints both.
 */
package com.netease.android.flamingo.mail.model

import com.netease.android.core.model.BaseModel

data class UserAliases(
    val name: String?,
    val id: String,
) : BaseModel {
    override fun toString(): String {
        return "UserAliases(name=$name, id=$id)"
    }
}
