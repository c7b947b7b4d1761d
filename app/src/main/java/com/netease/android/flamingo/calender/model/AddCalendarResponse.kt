/*
 * Wraps a single required catalog id as a BaseModel.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
class AddCalendarResponse (
    val catalogId: String
): BaseModel {
}
