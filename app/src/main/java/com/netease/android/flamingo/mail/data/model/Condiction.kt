/*
 * Describes one filter condition read and written by Gson under the annotated names; by default it
 * compares receivedDate using the operator between.
 */
package com.netease.android.flamingo.mail.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Condiction(
	@field:SerializedName("disabled")
	var disabled: Boolean? = false,
	@field:SerializedName("field")
	var field: String? = "receivedDate",
	@field:SerializedName("operand")
	var operand: JsonElement? = null,
	@field:SerializedName("operator")
	var operator: String? = "between"
): BaseModel
