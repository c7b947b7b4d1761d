/*
 * Holds an ad's title, description, call-to-action, click URL and click content, plus two image
 * lists; every field is nullable and defaults to empty.
 */
package cn.brametra.sdk.openadsdk.bean

class DirectCastAdContent(
    val title: String? = "", val clickUrl: String? = "",
    val image: MutableList<DirectCastImageModel>? = ArrayList(),
    val images: MutableList<DirectCastImageModel>? = ArrayList(),
    val description: String? = "", val callToAction: String? = "", val clickContent: String? = ""
) : AdvertBaseModel
