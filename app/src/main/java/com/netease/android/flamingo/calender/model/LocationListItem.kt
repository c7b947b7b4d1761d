package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * One row of the meeting location filter: the location text, and whether it is the chosen one.
 */
data class LocationListItem(
    val location: String
) : BaseModel {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var selected: Boolean = false
}
