/*
 * Pairs a match method, defaulting to CONTAIN, with a mutable value to match.
 */
package com.netease.android.flamingo.customer.business.model.post

data class ConditionItem(
    val method: String = "CONTAIN",
    var value: String = ""
)
