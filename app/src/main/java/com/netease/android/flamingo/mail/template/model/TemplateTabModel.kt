/*
 * A tab with its id, an optional tail description and a replaceable list of template entries.
 */
package com.netease.android.flamingo.mail.template.model

import com.netease.android.core.model.BaseModel

data class TemplateTabModel constructor(
    val tab: String,
    val tabId: Long,
    var templateList: List<TemplateListModel>,
    val tailDesc: String?,
) : BaseModel
