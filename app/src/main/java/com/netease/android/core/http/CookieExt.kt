package com.netease.android.core.http

import com.netease.android.core.download.DownloadManager
import okhttp3.Cookie

/**
 * The cookies as one Cookie request header value ("a=1; b=2"); null when there are none.
 */
fun List<Cookie>?.cookieListToHeader(): String? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return DownloadManager.cookieHeader(this)
}
