package com.netease.android.flamingo.mail.export.clientwanglai

/**
 * Argument key for the client id; its value is its own name.
 */
private const val ARG_CLIENT_ID = "ARG_CLIENT_ID"
