/*
 * Float ad dialog for direct-cast content. The image URL comes from the content's first image. The
 * advert item is the one passed in, or else one built from the content's click URL and the
 * direct-casting source name. showDialog sets up a non-cancelable instance and shows it only when
 * it is given a fragment manager.
 */
package cn.brametra.sdk.openadsdk.dialog

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.brametra.sdk.openadsdk.R
import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.ad.ThirdPartyAdSource
import cn.brametra.sdk.openadsdk.bean.AdvertItem
import cn.brametra.sdk.openadsdk.bean.DirectCastAdContent

class DirectCastFloatDialog : BaseFloatAdDialog() {
    private var adContent: DirectCastAdContent? = null
    private var adItem: AdvertItem? = null

    override val advertItem: AdvertItem
        get() {
            // showDialog always sets a non-null adItem, so the fallback item is built only if the
            // dialog was created some other way.
            return adItem
                ?: AdvertItem(
                        clickUrl = adContent?.clickUrl,
                        source = ThirdPartyAdSource.DIRECT_CASTING.sourceName
                )
        }

    override val imgUrl: String?
        get() {
            // Only the first image is used. A null or empty list, or a null image, gives null.
            return adContent?.image?.firstOrNull()?.url
        }

    /**
     * No extra click handling; tracking, dismissal and listener calls happen in the base class.
     */
    override fun onClick(view: View) {}


    companion object {
        @JvmStatic
        fun showDialog(
                fragmentManager: FragmentManager?,
                adContent: DirectCastAdContent?,
                adConfig: AdConfig?,
                listener: AdvertListener.AdListener? = null,
                adItem: AdvertItem
        ): DirectCastFloatDialog {
            val dialog = DirectCastFloatDialog()
            dialog.isCancelable = false
            dialog.adConfig = adConfig
            dialog.adContent = adContent
            dialog.adItem = adItem
            dialog.listener = listener
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.advert_cat_dialog)
            // With a null fragmentManager the dialog is still built and returned, but it is never
            // shown.
            fragmentManager?.let { dialog.show(it, null) }
            return dialog
        }
    }
}
