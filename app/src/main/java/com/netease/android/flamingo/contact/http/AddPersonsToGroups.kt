/*
 * Request body that ContactApi.addPersonsToGroups posts, holding account ids and group ids as two
 * separate lists.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

data class AddPersonsToGroups(
    val accountIdList: List<String>,
    val groupIdList: List<String>,
) : BaseModel
