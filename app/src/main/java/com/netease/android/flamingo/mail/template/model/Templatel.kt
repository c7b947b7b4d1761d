/*
 * Maps TemplateDetails back, dropping thumbnail; templateCategory takes its default.
 */
package com.netease.android.flamingo.mail.template.model

fun TemplateDetails.asCreateTemplate(): CreateTemplate =
    CreateTemplate(templateId, templateName, content, subject, to, cc, bcc)
