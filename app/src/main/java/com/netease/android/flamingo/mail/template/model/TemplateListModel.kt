/*
 * One entry in a template list; isCustom holds only when templateType is "PERSONAL".
 */
package com.netease.android.flamingo.mail.template.model

import com.netease.android.core.model.BaseModel

data class TemplateListModel constructor(
    val templateId: String,
    val templateName: String,
    val thumbnail: Thumbnail,
    val templateType: String,
) : BaseModel {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var type = 0

    val isCustom: Boolean
        get() = templateType == "PERSONAL"
}
