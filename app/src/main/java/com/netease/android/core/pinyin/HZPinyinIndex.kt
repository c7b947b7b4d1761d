/*
 * A serializable record that ties an HZPinyin entry to start and end positions.
 */
package com.netease.android.core.pinyin

import java.io.Serializable

data class HZPinyinIndex<T : HZ>(
    val hzPinyin: HZPinyin<T>,
    val start: Int,
    val end: Int
) : Serializable
