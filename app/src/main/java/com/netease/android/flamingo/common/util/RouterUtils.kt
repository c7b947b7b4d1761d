/*
 * Rewrites a router URL by dropping the first path segment when the path has more than two,
 * keeping scheme, authority and query.
 */
package com.netease.android.flamingo.common.util

import android.net.Uri

object RouterUtils {

    // path超过两段时去掉第一段，重新拼接url
    fun rebuildRouterUrl(url: String?) : String? {
        var routerUrl = url
        val uri = Uri.parse(url)
        val pathList = uri.pathSegments
        if (!pathList.isNullOrEmpty() && pathList.size > 2) {
            var path = "/"
            // For segments a, b, c the loop yields "/b/c": each kept segment is added, with '/'
            // between but none at the end.
            pathList.forEachIndexed { index, p ->
                if (index > 0) { // 过滤第一个数
                    path += p
                    if (index < pathList.size - 1) {
                        path += '/'
                    }
                }
            }
            routerUrl = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .path(path)
                .query(uri.query)
                .build().toString()
        }

        return routerUrl
    }
}
