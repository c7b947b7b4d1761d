package com.netease.android.flamingo.mail.message

// Values of 100 and above, plus a fixed set of others, show the read state
fun Int.canShowReadState(): Boolean {
    return this >= 100 ||
            this in listOf(
        1,
        -1,
        -2,
        18,
        -4,
    )
}

/**
 * Only -4 shows the all-unread header.
 */
fun Int.canShowAllUnreadHeader(): Boolean {
    return this == -4
}

/**
 * Shows for 100 and above, 1 and 18, but not for -1, -2 or -4.
 */
fun Int.canShowFilter(): Boolean {
    return this >= 100 || this in listOf(
        1,
        18,
    )
}
