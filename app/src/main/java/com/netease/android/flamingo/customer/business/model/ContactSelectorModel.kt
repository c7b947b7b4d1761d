/*
 * Pairs a contact with a mutable selected flag, false by default.
 */
package com.netease.android.flamingo.customer.business.model

import com.netease.android.core.model.BaseModel

data class ContactSelectorModel(
    var selected: Boolean = false,
    val contact: ContactContent
) : BaseModel
