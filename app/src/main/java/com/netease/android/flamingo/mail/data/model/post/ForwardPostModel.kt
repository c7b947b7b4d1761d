/*
 * Bundles mode, ids, Details attrs, quote HTML start and end strings, and a supportTNEF flag.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class ForwardPostModel(
    val mode: String,
    val ids: List<String>,
    val attrs: Details,
    val quoteHTMLStart: String,
    val quoteHTMLEnd: String,
    val supportTNEF: Boolean
) : BaseModel
