/*
 * Button group with a status, a direction and buttons; any field may be null.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.netease.android.core.model.BaseModel

data class ButtonElement(
    val status: String?,
    val direction: Direction?,
    val buttons: List<Button>?,
) : BaseModel
