/*
 * Wraps a creation timestamp, compares by that value alone and renders itself as JSON through
 * EasyJson.
 */
package com.netease.android.flamingo.im.bean

import com.netease.android.core.util.EasyJson

data class StickTopUpdateExt(val createTime: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickTopUpdateExt) return false
        if (createTime != other.createTime) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low 32, the same result as java.lang.Long.hashCode.
        return (createTime xor (createTime ushr 32)).toInt()
    }

    override fun toString(): String {
        return EasyJson.toJson(this)
    }
}
