/*
 * Holds two string constants used as storage keys; being const val, each one is inlined at every
 * use site.
 */
package com.netease.android.flamingo.clouddisk.ui.model

object CloudKV {

    const val KV_CLOUD_SHARE_REMOVE_PROMPT_NO_LONGER = "key_cloud_share_remove_prompt_no_longer"

    const val KV_CLOUD_RECENTLY_REMOVE_PROMPT_NO_LONGER =
        "key_cloud_recently_remove_prompt_no_longer"
}
