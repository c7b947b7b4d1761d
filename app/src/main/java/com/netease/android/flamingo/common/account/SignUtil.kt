/*
 * Signs a string with SHA1withRSA using a private key given as hex-encoded PKCS#8 bytes and
 * returns the signature as lowercase hex. The hex helpers convert in both directions, and decoding
 * accepts either letter case and odd lengths. Any failure while parsing the key or signing yields
 * null instead of an exception.
 */
package com.netease.android.flamingo.common.account

import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPrivateKey
import java.security.spec.PKCS8EncodedKeySpec

object SignUtil {

    /**
     * Returns null for null or empty input; each byte becomes two hex digits, e.g. byte -1 gives
     * ff or FF.
     */
    private fun bytesToHexStr(bytes: ByteArray?, isCaptial: Boolean): String? {
        if (bytes == null || bytes.isEmpty()) {
            return null
        }
        val sb = StringBuilder()
        for (aByte in bytes) {
            val hex = if (isCaptial) {
                String.format("%02X", aByte as Byte)
            } else {
                String.format("%02x", aByte as Byte)
            }
            sb.append(hex)
        }
        return sb.toString()
    }

    @Suppress("SameParameterValue")
    private fun hexStrToBytes(s: String?): ByteArray? {
        if (s == null || s == "") {
            return null
        }
        val length = s.length
        // An odd-length string is padded with a leading zero
        val charArray = if (length % 2 != 0) {
            ("0$s").toCharArray()
        } else {
            s.toCharArray()
        }
        // Each byte takes two digits: e.g. "a2f" becomes "0a2f", and the high digit shifted left
        // four bits OR-ed with the low digit gives bytes 0x0A and 0x2F.
        val byteCount = charArray.size / 2
        val byteArray = ByteArray(byteCount)
        var i = 0
        while (i < byteCount) {
            byteArray[i] = ((charToByte(charArray[2 * i]).toInt().shl(4) or charToByte(
                charArray[(2 * i + 1)]
            ).toInt())).toByte()
            i++
        }
        return byteArray
    }

    /**
     * Lowercase digits are tried first, then uppercase, so 'b' and 'B' both map to 11.
     */
    private fun charToByte(c: Char): Byte {
        var b = "0123456789abcdef".indexOf(c).toByte()
        if (b == (-1).toByte()) {
            b = "0123456789ABCDEF".indexOf(c).toByte()
        }
        return b
    }

    fun generateSHA1withRSASignature(src: String, priKey: String): String? {
        return try {
            val signature = Signature.getInstance("SHA1withRSA")
            val bb: ByteArray? = hexStrToBytes(priKey.trim())
            val keySpec = PKCS8EncodedKeySpec(bb)
            val keyf = KeyFactory.getInstance("RSA")
            val ourPrivateKey = keyf.generatePrivate(keySpec) as RSAPrivateKey
            signature.initSign(ourPrivateKey)
            signature.update(src.toByteArray())
            val result = signature.sign()
            bytesToHexStr(result, false)
        } catch (e: Exception) {
            null
        }
    }
}
