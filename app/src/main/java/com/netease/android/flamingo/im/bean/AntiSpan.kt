/*
 * Immutable value pairing an integer type with optional text data.
 */
package com.netease.android.flamingo.im.bean

data class AntiSpan(
    val type: Int,
    val data: String?
)
