/*
 * Maps each login content location to a string value.
 */
package com.netease.android.flamingo.common.account.model

/**
 * Values can differ from constant names, for example DOUBLE_CHECK is "2fa".
 */
enum class LoginContentLocation(val value: String) {
    GAUTH("gauth"),
    MAUTH("mauth"),
    DOUBLE_CHECK("2fa"),
    PASS_CHANGE("passchange"),
    ENTRY("entry"),
    WEBMAIL("webmail"),
    EXCEPTION("exception"),
    CRISK("crisk"),
    CUSTCERT2FA("custcert2fa")
}
