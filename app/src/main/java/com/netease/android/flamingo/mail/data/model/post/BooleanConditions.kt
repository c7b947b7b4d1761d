/*
 * Filter condition with a Boolean operand, defaulting to true, case-insensitive "contains".
 */
package com.netease.android.flamingo.mail.data.model.post

class BooleanConditions(
    field: String,
    val operand: Boolean = true,
    operator: String = "contains",
    ignoreCase: Boolean = true
) : Conditions(field, operator, ignoreCase)
