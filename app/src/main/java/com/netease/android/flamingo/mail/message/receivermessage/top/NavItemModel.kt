/*
 * The base model for navigation entries is tagged with a TopNavType, and two presets build entry
 * lists with empty contents.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.core.model.BaseModel

open class NavItemModel(open val type: TopNavType) : BaseModel

fun fetchNavList(): List<NavItemModel> {
    return listOf(
        FoldNav(arrayListOf()),
        MailTagNav(arrayListOf()),
        StarContactMailNav(arrayListOf())
    )
}

/**
 * Same as fetchNavList but without the star-contact entry.
 */
fun fetchOrgNavList(): List<NavItemModel> {
    return listOf(
        FoldNav(arrayListOf()),
        MailTagNav(arrayListOf())
    )
}
