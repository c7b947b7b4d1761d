/*
 * Mail config model holding one mutable flag, optimizeMailDetailsHtml, which defaults to true.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class MailLocalConfig(
    var optimizeMailDetailsHtml: Boolean = true
): BaseModel
