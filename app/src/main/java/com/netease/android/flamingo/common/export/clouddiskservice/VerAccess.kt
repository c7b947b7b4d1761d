/*
 * Holds one labelled access entry for IAccess; its value stays a raw Gson JsonElement, so any JSON
 * shape fits.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.google.gson.JsonElement
import com.netease.android.core.model.BaseModel

data class VerAccess(
    val accessLabel: String,
    val accessName: String,
    val accessValueType: String,
    val accessValue: JsonElement
): BaseModel, IAccess
