/*
 * Model holding a batch of StarOptContactItem entries to mark in one request.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

data class ContactOptStar(
    val operateList: List<StarOptContactItem>
) : BaseModel
