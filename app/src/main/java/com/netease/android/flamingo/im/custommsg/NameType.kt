/*
 * String labels for the kind of party a name refers to: unit, team or person.
 */
package com.netease.android.flamingo.im.custommsg

object NameType {
    const val UNIT = "UNIT" // 单位
    const val TEAM = "TEAM" // 讨论组
    const val PERSON = "PERSON" // 个人
}
