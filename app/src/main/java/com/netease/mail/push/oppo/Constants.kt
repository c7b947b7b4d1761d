/*
 * Manifest meta-data key names holding the OPPO push app key and secret.
 */
package com.netease.mail.push.oppo

internal const val OPPO_APP_KEY = "OPPO_APP_KEY"
internal const val OPPO_APP_SECRET = "OPPO_APP_SECRET"
