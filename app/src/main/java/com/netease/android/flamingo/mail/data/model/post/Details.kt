/*
 * Holds an account string alongside an isHtml flag for details.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class Details(val isHtml: Boolean, val account: String) : BaseModel
