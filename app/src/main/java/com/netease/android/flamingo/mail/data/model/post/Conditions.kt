/*
 * Open base condition holding a field, a contains operator and ignoreCase true by default.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

open class Conditions(val field: String, val operator: String = "contains", val ignoreCase: Boolean = true) : BaseModel
