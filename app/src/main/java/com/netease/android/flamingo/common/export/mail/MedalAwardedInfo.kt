/*
 * Describes one medal with its images, count, status and praise letters; asPendant is its only
 * mutable property.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class MedalAwardedInfo(
    val id: Long,
    val name: String,
    val description: String,
    val count: Int,
    val status: Int,
    val imageUrl: String,
    val grayImageUrl: String,
    val pendantImageUrl: String,
    val praiseLetters: List<PraiseLetter>,
    var asPendant: Boolean
) : BaseModel
