/*
 * Marks a span of text between the start and end character indexes as belonging to the user with
 * yunxinId. Both create factories return null instead of a block when the id is empty.
 */
package com.netease.android.flamingo.im.bean

import android.text.TextUtils

/**
 * NameBlock(start=0, end=4, yunxinId=im1)
 */
data class NameBlock(var start: Int = 0, var end: Int = 0, var yunxinId: String? = null) {
    override fun toString(): String {
        return "NameBlock(start=$start, end=$end, yunxinId=$yunxinId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is NameBlock) {
            if (start != other.start) {
                return false
            }
            if (end != other.end) {
                return false
            }
            if (yunxinId != other.yunxinId) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For start 0, end 4 and a null yunxinId, this gives 31 * (0 + 4) + 0 = 124.
        return 31 * (31 * start + end) + (yunxinId?.hashCode() ?: 0)
    }

    companion object {
        fun create(start: Int, end: Int, id: String?): NameBlock? {
            if (!TextUtils.isEmpty(id)) {
                return NameBlock(start, end, id)
            }
            return null
        }

        /**
         * Here end is inclusive, so start 3 with a five-character name gives end 3 + 5 - 1 = 7. An
         * empty name, or an empty or null id, returns null.
         */
        fun create(start: Int, name: String, id: String?): NameBlock? {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                //end值替换为最后一个字符的下标
                return create(start, start + name.length - 1, id)
            }
            return null
        }
    }
}
