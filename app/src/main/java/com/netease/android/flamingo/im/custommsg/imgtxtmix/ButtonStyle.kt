/*
 * Lists the six visual styles a button may take.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

enum class ButtonStyle {
    DEFAULT,
    FULL_BLUE,
    RED,
    FULL_RED,
    FULL_GREY,
    GREY,
}
