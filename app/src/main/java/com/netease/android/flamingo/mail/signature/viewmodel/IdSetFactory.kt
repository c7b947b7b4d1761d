/*
 * Supplies a new, empty HashSet of Int on each invocation.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

object IdSetFactory : () -> HashSet<Int> {
    override fun invoke(): HashSet<Int> = HashSet()
}
