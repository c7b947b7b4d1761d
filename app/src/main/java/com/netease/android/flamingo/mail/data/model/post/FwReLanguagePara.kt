/*
 * Operation whose replyf and ntes_option have mutable defaults that callers can override.
 */
package com.netease.android.flamingo.mail.data.model.post

class FwReLanguagePara(
    var replyf: Int = 2,
    var ntes_option: String = "2000000000000000"
) : Operation
