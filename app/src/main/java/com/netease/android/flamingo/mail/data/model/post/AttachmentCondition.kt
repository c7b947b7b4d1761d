/*
 * Filter condition with an Expand operand (default Expand(true)), matched case-insensitively with
 * "contains" by default.
 */
package com.netease.android.flamingo.mail.data.model.post

class AttachmentCondition(
    field: String,
    val operand: Expand = Expand(true),
    operator: String = "contains",
    ignoreCase: Boolean = true
) : Conditions(field, operator, ignoreCase)
