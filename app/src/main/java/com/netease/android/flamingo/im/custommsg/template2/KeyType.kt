/*
 * Each constant pairs a type label with a key prefix, which TemplateAttachment2 matches with
 * startsWith for ACCOUNT keys.
 */
package com.netease.android.flamingo.im.custommsg.template2

/**
 * 字段会按照这里的前缀来分别进行处理
 */
enum class KeyType(val type: String, val prefix: String) {
    LINK("LINK", "link_"),
    HIGHLIGHT("HIGHLIGHT", "hl_"),
    ACCOUNT("ACCOUNT", "act_"),
    HIDE("HIDE", "hide_"),
    H5LINK("H5LINK", "h5l_"),
    BUTTON("BUTTON", "btn_"),
    SELECT("SELECT", "sel_")
}
