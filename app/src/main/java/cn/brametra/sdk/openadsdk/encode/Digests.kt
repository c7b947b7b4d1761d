/*
 * Returns the raw 16-byte MD5 digest of the given bytes.
 */
package cn.brametra.sdk.openadsdk.encode

import java.security.MessageDigest

object Digests {

    fun md5(input: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(input)
}
