/*
 * Flattens alias and delegate-account lists into plain lists of email strings, keeping input
 * order.
 */
package com.netease.android.flamingo.mail.model

fun List<UserAliases>.toAliasesEmailList(): List<String> {
    val result = mutableListOf<String>()
    this.forEach {
        it.id?.let { id ->
            result.add(id)
        }
    }
    return result
}

fun List<DelegateAccount>.toDelegateEmailList(): List<String> {
    val result = mutableListOf<String>()
    this.forEach {
        // Accounts whose username is null are skipped, so the result can be shorter than the
        // input.
        it.username?.let { id ->
            result.add(id)
        }
    }
    return result
}
