/*
 * Holds one mail body as HTML together with its plain-text form.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.model.BaseModel

data class MailContent(val htmlContent: String, val textContent: String) : BaseModel
