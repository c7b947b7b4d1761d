/*
 * Holds one public compile-time constant: the gateway base URL string.
 */
package com.netease.android.flamingo.common.account;

public final class AccountHttpClientKt {
    public static final String GATEWAY_BASE_URL = "https://gateway.example/";
}
