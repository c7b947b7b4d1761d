/*
 * Conditions with an Int operand that defaults to 1, plus defaults of contains and ignoreCase
 * true.
 */
package com.netease.android.flamingo.mail.data.model.post

class IntConditions(
    field: String,
    val operand: Int = 1,
    operator: String = "contains",
    ignoreCase: Boolean = true
) : Conditions(field, operator, ignoreCase)
