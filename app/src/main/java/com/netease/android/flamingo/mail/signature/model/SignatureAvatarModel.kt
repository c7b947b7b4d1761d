/*
 * Avatar entry of item type 0 that tracks a picked image path.
 */
package com.netease.android.flamingo.mail.signature.model

/**
 * 头像
 */
data class SignatureAvatarModel(var modelId: Int, var avatarUrl: String) : SignatureDetailEditModel{

    var selectedImagePath: String? = null
    var uploadLoadedUrl: String? = null

    /**
     * Example: selectedImagePath "a.jpg" with uploadLoadedUrl null counts as modified. A null or
     * empty path never does.
     */
    override fun modified(): Boolean {
        return !selectedImagePath.isNullOrEmpty() && !selectedImagePath.equals(uploadLoadedUrl)
    }

    override val id: Int
        get() = modelId

    override val itemType: Int
        get() = 0


}
