/*
 * Turns bytes into lower-case hex text, two characters per byte.
 */
package cn.brametra.sdk.openadsdk.encode

object Encodes {

    private val HEX = "0123456789abcdef".toCharArray()

    /**
     * Lower-case hex, two characters per byte.
     */
    fun encodeHex(input: ByteArray): String {
        val out = StringBuilder(input.size * 2)
        for (b in input) {
            // Masking makes a negative byte 0..255: -1 becomes 255 and is written as ff.
            val v = b.toInt() and 0xff
            out.append(HEX[v ushr 4]).append(HEX[v and 0x0f])
        }
        return out.toString()
    }
}
