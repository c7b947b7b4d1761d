/*
 * Maps a product version id string to an enum entry carrying a display name.
 */
package com.netease.android.flamingo.common.config.model

enum class ProductVersion(val verName: String) {
    SIRIUS("尊享版"),
    ULTIMATE("旗舰版"),
    EDUCATION("校园版"),
    STANDARD_1G("标准版"),
    STANDARD_3G("商务版"),
    FREE("免费版"),
    OTHERS("其他");

    companion object {
        /**
         * Returns null only for null input; any unmatched id yields OTHERS.
         */
        fun from(versionId: String?): ProductVersion? {
            if (versionId == null) {
                return null
            }
            // Upper-casing makes the match case-insensitive, so "free" yields FREE.
            return when (versionId.uppercase()) {
                SIRIUS.name -> SIRIUS
                ULTIMATE.name -> ULTIMATE
                EDUCATION.name -> EDUCATION
                STANDARD_1G.name -> STANDARD_1G
                STANDARD_3G.name -> STANDARD_3G
                FREE.name -> FREE
                else -> OTHERS
            }
        }
    }

}
