/*
 * A serializable item whose text comes from hanzi(); HZPinyin wraps it.
 */
package com.netease.android.core.pinyin

import java.io.Serializable

interface HZ : Serializable {
    fun hanzi(): String
}
