/*
 * Lists div actions; the single AT entry is built with "at".
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

enum class DivAction(name: String) {
    AT("at"),
}
