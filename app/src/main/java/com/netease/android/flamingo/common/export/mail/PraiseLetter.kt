/*
 * Praise letter with presenter, words, Operator and timestamp; MedalAwardedInfo keeps a list of
 * these.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class PraiseLetter(
    val id: Long,
    val presenter: String,
    val presentationWords: String,
    val operator: Operator,
    val timestamp: Long
) : BaseModel
