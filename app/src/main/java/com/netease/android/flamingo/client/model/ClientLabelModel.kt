/*
 * Holds one client label, and every field defaults to an empty string.
 */
package com.netease.android.flamingo.client.model

import com.netease.android.core.model.BaseModel

/**
 * 客户标签
 */
data class ClientLabelModel(
    val label_color: String = "",
    val label_color_id: String = "",
    val label_id: String = "",
    val label_name: String = ""
) : BaseModel {

    /**
     * Declared in the body, so equals and copy ignore it; starts unselected.
     */
    var checked: Boolean = false

}
