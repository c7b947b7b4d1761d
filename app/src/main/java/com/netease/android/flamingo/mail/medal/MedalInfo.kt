/*
 * Describes one medal by id, name and description, plus four image URLs; all seven fields are
 * non-null.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

data class MedalInfo(
    val id: Long,
    val name: String,
    val description: String,
    val imageUrl: String,
    val gifImageUrl: String,
    val grayImageUrl: String,
    val pendantImageUrl: String
):BaseModel
