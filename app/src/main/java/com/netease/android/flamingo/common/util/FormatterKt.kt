/*
 * Formats byte counts as short size strings: formatFileSize0 scales by powers of 1024 with its own
 * pattern, while formatFileSizeWithDown delegates with downward rounding.
 */
package com.netease.android.flamingo.common.util

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * 格式化文件大小
 *
 * @param size 文件字节数
 * @return 转换后的文件大小字符串
 */
fun formatFileSize0(size: Long): String {
    // "#.#" keeps at most one decimal and drops a trailing zero, so 1536 gives "1.5K" and 2048
    // gives "2K".
    val f: NumberFormat = DecimalFormat("#.#")

    return when {
        size < 1024 -> {
            f.format(size.toDouble()) + "B"
        }
        size < 1024 * 1024 -> {
            f.format(size.toDouble() / 1024) + "K"
        }
        size < 1024 * 1024 * 1024 -> {
            f.format(size.toDouble() / (1024 * 1024)) + "M"
        }
        else -> {
            f.format(size.toDouble() / (1024 * 1024 * 1024)) + "G"
        }
    }
}

/**
 * 格式化文件大小，舍去多余的小数
 */
fun formatFileSizeWithDown(size: Long): String {
    return com.netease.android.core.util.formatFileSize(size, java.math.RoundingMode.DOWN)
}
