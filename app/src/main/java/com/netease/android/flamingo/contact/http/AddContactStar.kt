/*
 * Request body that ContactApi.addContactStar posts, listing the contact items to operate on.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

data class AddContactStar(
    val operateList: List<StarOptContactItem>,
) : BaseModel
