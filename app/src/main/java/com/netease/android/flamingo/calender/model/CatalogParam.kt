/*
 * Carries a calendar catalog's id, name, description, color and privilege as mutable fields.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
class CatalogParam(var catalogId: String?, name: String, description: String, color: String, var privilege: Int) : BaseModel {
    var name: String = name
        set(value) {
            field = value
        }

    var description: String = description
        set(value) {
            field = value
        }

    var color: String = color
        set(value) {
            field = value
        }

    /**
     * This is a plain class, not a data class, so this hand-written toString is its only printed
     * form and equality stays by reference.
     */
    override fun toString(): String {
        return "CatalogParam(catalogId=$catalogId, name='$name', description='$description', color='$color', privilege=$privilege)"
    }
}
