/*
 * Name, email and account id of a person; PraiseLetter references it.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class Operator(val name: String, val email: String, val accountId: String) : BaseModel
