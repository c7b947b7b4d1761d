/*
 * Formats a byte count as a short size string with one decimal unit suffix.
 */
package com.netease.android.flamingo.mail.util

import java.text.DecimalFormat

fun formatFileSize(size: Long): String {
    val formatter = DecimalFormat("#.#")
    return when {
        size < 1024 -> "${formatter.format(size.toDouble())}B"
        // Example: 1536 gives 1536/1024 = 1.5, shown as "1.5K"; 1000 stays in the B branch as
        // "1000B".
        size < 1024 * 1024 -> "${formatter.format(size.toDouble() / 1024)}K"
        size < 1024 * 1024 * 1024 -> "${formatter.format(size.toDouble() / (1024 * 1024))}M"
        else -> "${formatter.format(size.toDouble() / (1024 * 1024 * 1024))}G"
    }
}
