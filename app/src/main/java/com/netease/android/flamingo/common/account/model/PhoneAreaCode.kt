/*
 * Describes a phone area code and derives a plus-prefixed code and a first-letter index key.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

data class PhoneAreaCode(
    val name: String = "",
    val nameEn: String = "",
    val prefix: String = ""
) : BaseModel {
    /**
     * Prefix 86 gives +86, and an empty prefix gives just +.
     */
    fun areaCodeWithPlus(): String {
        return "+$prefix"
    }

    /**
     * Uses the first character of nameEn if it is present, otherwise that of name, and # when name
     * starts with INDEX_CHINA.
     */
    val firstLetter: String
        get() {
            return if (nameEn.isNullOrEmpty()) {
                if (name.isNullOrEmpty()) {
                    ""
                } else if (name.first().toString() == INDEX_CHINA) {
                    "#"
                } else {
                    name.first().toString()
                }
            } else {
                nameEn.first().toString()
            }
        }

    companion object {
        private const val INDEX_CHINA = "中"
    }
}
