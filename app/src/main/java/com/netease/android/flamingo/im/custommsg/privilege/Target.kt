/*
 * The micro-app that a privilege change targets, with its type, id, icon URL, jump link, name and
 * extra data, read by Gson.
 */
package com.netease.android.flamingo.im.custommsg.privilege

import androidx.annotation.Keep

@Keep
data class Target(
    val type: String?,

    /**
     * 微应用的id
     */
    val id: String?,

    /**
     * 微应用图标url
     */
    val url: String?,

    /**
     * 微应用的跳转链接
     */
    val action_url: String?,

    /**
     * 微应用的名称
     */
    val name: String?,

    val ext: String?

)
