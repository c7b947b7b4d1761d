/*
 * Holds one contact action entry made of a drawable icon resource, a display name and an integer
 * id.
 */
package com.netease.android.flamingo.contact.business.group

import androidx.annotation.DrawableRes
import com.netease.android.core.model.BaseModel

data class PersonalContactAction(
    @DrawableRes
    val icon: Int,
    val name: String,
    val id: Int
) : BaseModel
