/*
 * Modes for how a URL is handled; Gson matches constants by name.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import androidx.annotation.Keep

@Keep
enum class UrlType {
    @Keep
    LINK,

    @Keep
    INVOKE,

    @Keep
    DISABLE
}
