/*
 * Response wrapper holding personal contact models plus status code, last update time and
 * extVersion.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.model.BaseModel

data class PersonalContactResponse(
    val personContactVOList: List<PersonalContactDomainModel>?,
    val statusCode: Int,
    val lastUpdateTime: Long,
    val extVersion: String?,
): BaseModel
