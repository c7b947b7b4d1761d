/*
 * Converts a CreateTemplate into TemplateDetails, dropping templateCategory and leaving thumbnail
 * null.
 */
package com.netease.android.flamingo.mail.template.model

fun CreateTemplate.asTemplateDetails(): TemplateDetails =
    TemplateDetails(
        templateId,
        templateName,
        thumbnail = null,
        content = content,
        subject = subject,
        to = to,
        cc = cc,
        bcc = bcc
    )
