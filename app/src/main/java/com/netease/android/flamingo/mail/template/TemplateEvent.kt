/*
 * Pairs an event kind with optional template details, null by default.
 */
package com.netease.android.flamingo.mail.template

import com.netease.android.flamingo.mail.template.model.TemplateDetails

data class TemplateEvent(
    var eventType: TemplateEventType,
    var templateDetails: TemplateDetails? = null
)
