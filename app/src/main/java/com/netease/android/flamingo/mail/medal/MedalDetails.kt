/*
 * Bundles one MedalInfo with its presenter, presentation words, operator and winners list; only
 * the medal is required, and each of the others may be null.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.Operator

data class MedalDetails(
    val medal: MedalInfo,
    val presenter: String?,
    val presentationWords: String?,
    val operator: Operator?,
    val winners: List<Winners>?
):BaseModel
