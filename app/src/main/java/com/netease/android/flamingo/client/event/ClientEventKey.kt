/*
 * Holds one string key, KEY_REFRESH_CLIENT_LIST, whose value equals its name.
 */
package com.netease.android.flamingo.client.event

object ClientEventKey {
    const val KEY_REFRESH_CLIENT_LIST = "KEY_REFRESH_CLIENT_LIST"
}
