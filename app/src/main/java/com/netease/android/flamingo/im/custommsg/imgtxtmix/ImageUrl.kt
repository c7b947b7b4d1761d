/*
 * Pairs an image's origin and thumb URLs; either may be null.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.netease.android.core.model.BaseModel

data class ImageUrl(
        val origin: String?,
        val thumb: String?,
) : BaseModel
