/*
 * Implements Operation with a single suspiciousSpam flag; as a data class, two instances are equal
 * when their flags match.
 */
package com.netease.android.flamingo.mail.data.model.post

data class TrustMail(val suspiciousSpam:Boolean) : Operation
