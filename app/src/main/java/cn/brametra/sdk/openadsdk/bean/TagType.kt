/*
 * Two-valued flag parsed from text: only the exact string "YES" gives YES, and null or anything
 * else gives NO.
 */
package cn.brametra.sdk.openadsdk.bean

enum class TagType(val type: String) {
    YES("YES"),
    NO("NO");

    companion object {
        @JvmStatic
        fun parserTagType(type: String?):TagType {
            return when (type) {
                YES.type -> YES
                else -> NO
            }
        }
    }
}
