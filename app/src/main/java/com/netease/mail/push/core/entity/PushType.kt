/*
 * Each type string becomes the channel in device tokens and in PushMessage.type.
 */
package com.netease.mail.push.core.entity

enum class PushType(val type: String) {
    HUAWEI("huawei"),
    MEIZU("meizu"),
    XIAOMI("mi"),
    OPPO("oppo"),
    VIVO("vivo"),
    HONOR("honor"),
    EMPTY("empty")
}
