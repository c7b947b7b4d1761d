/*
 * Formats a byte count in binary units up to G with at most one decimal place.
 */
package com.netease.android.core.util

import java.math.RoundingMode
import java.text.DecimalFormat

const val KB = 1024
const val MB = 1024 * KB
const val GB = 1024 * MB

/**
 * 转换文件大小B
 * 一位小数，小于1K时用B做单位，小于1M时用K做单位，
 * 大于1M时用M做单位，大于1G时用G为单位
 * 暂不考虑1T
 */
fun formatFileSize(size: Long, roundingMode: RoundingMode? = null): String {
    val decimalFormat = DecimalFormat("#.#")
    roundingMode?.let { decimalFormat.roundingMode = it }
    // The first unit whose limit exceeds size is used; e.g. 1536 gives 1.5K and 1048576 gives 1M.
    // Without roundingMode, DecimalFormat rounds HALF_EVEN.
    val value = when {
        size < KB -> {
            decimalFormat.format(size.toDouble()) + "B"
        }

        size < MB -> {
            decimalFormat.format(size.toDouble() / KB) + "K"
        }

        size < GB -> {
            decimalFormat.format(size.toDouble() / MB) + "M"
        }

        else -> {
            decimalFormat.format(size.toDouble() / GB) + "G"
        }
    }
    return value
}
