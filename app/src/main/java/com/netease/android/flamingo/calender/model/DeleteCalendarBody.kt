/*
 * Wraps the id of the calendar catalog to delete.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class DeleteCalendarBody(var catalogId: String) : BaseModel
