/*
 * Gson model whose JSON keys equal its property names, since none are annotated.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.netease.android.core.model.BaseModel

data class FooterActionElement(
    val status: String?,
    val align: String?,
    val items: List<FooterActionElementItem>?,
): BaseModel
