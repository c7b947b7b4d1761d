/*
 * Meta-data key names under which the manifest supplies the Meizu app ID and key.
 */
package com.netease.mail.push.meizu

internal const val MEIZU_APP_ID = "MEIZU_APP_ID"
internal const val MEIZU_APP_KEY = "MEIZU_APP_KEY"
