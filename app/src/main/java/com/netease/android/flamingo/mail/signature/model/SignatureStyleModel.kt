package com.netease.android.flamingo.mail.signature.model

data class SignatureStyleModel(
    var modelId: Int,
    val styleId: Long,
    val templateList: List<SignatureTemplate>
) : SignatureDetailEditModel {

    override val id: Int
        get() = modelId

    // List item type of the signature style section
    override val itemType: Int
        get() = 9

    /**
     * Working copy of the chosen style; styleId keeps the loaded value for modified() to compare
     * against.
     */
    var styleIdEditing = styleId

    /**
     * Error text shown for the style row; cleared when another style is picked.
     */
    var showError: String? = null

    override fun modified(): Boolean {
        return styleId != styleIdEditing
    }

    val styleIcon: String
        get() {
            val list = templateList.filter { it.id == styleIdEditing }
            // Returns an empty string when no template matches; on duplicate ids the first match
            // wins.
            return if (list.isEmpty()) ""
            else list[0].picUrl
        }
}
