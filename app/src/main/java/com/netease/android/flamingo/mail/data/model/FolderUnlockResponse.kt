/*
 * Holds one mutable authenticated2 flag and does not implement BaseModel.
 */
package com.netease.android.flamingo.mail.data.model

data class FolderUnlockResponse(
        var authenticated2: Boolean
)
