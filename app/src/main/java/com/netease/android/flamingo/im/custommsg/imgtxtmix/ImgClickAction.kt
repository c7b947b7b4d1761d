/*
 * Lists three image tap actions: VIEW, URL and DISABLE.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

enum class ImgClickAction {
    VIEW,
    URL,
    DISABLE,
}
