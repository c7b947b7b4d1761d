/*
 * Data model with nullable, defaulted constructor fields plus two mutable body properties.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class Occupy(
    var email: String? = "",
    val seq_no: Int? = -1,
    var status: Int? = -1,
    val time_name: String? = "",
    val user_id: String? = "",
    val user_name: String? = "",
    val order_id: String? = ""
) : BaseModel {
    /**
     * Body properties are left out of the generated equals, hashCode, toString and copy.
     */
    var select: Boolean = false
    var pos: Int = -1
}
