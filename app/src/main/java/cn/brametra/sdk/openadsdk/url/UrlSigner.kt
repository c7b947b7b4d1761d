/*
 * Re-signs a URL by removing any existing sign query parameter and appending a new one. The new
 * value is the MD5 hex digest of the remaining path and query plus the key. Scheme, host and port
 * are then put back in front. Any exception while parsing or rebuilding returns the input
 * unchanged.
 */
package cn.brametra.sdk.openadsdk.url

import android.net.Uri

import cn.brametra.sdk.openadsdk.encode.Digests
import cn.brametra.sdk.openadsdk.encode.Encodes
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils

// 签名 = MD5(nonce + key) 的十六进制串
private fun sign(key: String, nonce: String): String {
    val signature = Digests.md5("$nonce$key".toByteArray())
    return Encodes.encodeHex(signature)
}

/**
 * 重新计算URL参数签名
 */
fun signUrl(url: String, key: String): String {
    try {
        val uri = Uri.parse(url)
        if (AdCollectionUtils.isEmpty(uri.encodedPath)) {
            return url
        }
        var originPath = uri.encodedPath
        val encodedQuery = uri.encodedQuery
        if (encodedQuery != null) {
            // '+' is turned into %20 so that the signed string and the output encode spaces the
            // same way.
            originPath += "?${encodedQuery.replace("+", "%20")}"
        }
        // The lookbehind matches sign= only as a whole key after ? or &, so a key such as xsign=
        // is left in place.
        val startIndex = Regex("(?<=[?&])sign=").find(originPath!!)?.range?.first ?: -1
        var endIndex = -1
        if (startIndex != -1) {
            // Scans from just past "sign=" to the next '&', which ends the old value.
            for (i in (startIndex + 5) until originPath.length) {
                if (originPath[i] == '&') {
                    endIndex = i
                    break
                }
            }
        }
        val newPath = StringBuilder(originPath)
        if (startIndex != -1) {
            if (endIndex != -1) {
                newPath.delete(startIndex, endIndex + 1)
            } else {
                newPath.delete(startIndex, originPath.length)
            }
            // A pair in the middle went with its trailing '&', e.g. "/a?sign=ab&y=2" → "/a?y=2"; a
            // last pair leaves its separator, dropped here, e.g. "/a?x=1&sign=ab" → "/a?x=1" and
            // "/a?sign=ab" → "/a".
            if (endIndex == -1 && (newPath[startIndex - 1] == '&' || newPath[startIndex - 1] == '?')) {
                newPath.deleteCharAt(startIndex - 1)
            }
        }
        // 去掉旧sign后的路径，用于计算签名
        val unsignedPath = newPath.toString()
        // The separator depends on what remains: "/a?x=1" gets '&', "/a?" gets nothing, and "/a"
        // gets '?'.
        val indexOf = unsignedPath.indexOf('?')
        if (indexOf != -1) {
            if (indexOf < unsignedPath.length - 1) {
                newPath.append("&")
            }
        } else {
            newPath.append("?")
        }
        newPath.append("sign=")
        newPath.append(sign(key, unsignedPath))
        if (uri.port > 0) {
            val port = ":${uri.port}"
            newPath.insert(0, port)
        }
        if (uri.host != null) {
            newPath.insert(0, uri.host)
        }
        if (uri.scheme != null) {
            newPath.insert(0, "${uri.scheme}://")
        }
        return newPath.toString()
    } catch (e: Exception) {
    }
    return url
}
