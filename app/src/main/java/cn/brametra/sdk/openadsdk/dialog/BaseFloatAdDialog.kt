/*
 * Shows a floating image ad in a dialog fragment and reports its lifecycle to a listener.
 * Subclasses supply the advert item and image URL. The view loads the image, tracking a view on
 * success and closing on failure, and both the close button and a click on the image close the
 * dialog too. Each path that closes the dialog itself sets dismissHandled first, so onDismiss does
 * not send onAdDismiss a second time, and onDismiss then clears the flag.
 */
package cn.brametra.sdk.openadsdk.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.brametra.sdk.openadsdk.R
import cn.brametra.sdk.openadsdk.ad.AdConfig
import cn.brametra.sdk.openadsdk.ad.AdvertListener
import cn.brametra.sdk.openadsdk.bean.AdvertItem
import cn.brametra.sdk.openadsdk.utils.image.AdImageUtils

abstract class BaseFloatAdDialog : AdSafeDialogFragment() {

    var adConfig: AdConfig? = null
    var listener: AdvertListener.AdListener? = null

    /**
     * True only between a dismissal this class starts and the following onDismiss, which reads the
     * flag and resets it.
     */
    private var dismissHandled = false

    abstract val advertItem: AdvertItem

    abstract val imgUrl: String?


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.advert_dialog_float, container, false)
        initView(view)
        return view
    }

    private fun initView(root: View) {
        val imageView = root.findViewById<ImageView>(R.id.ad_image)
        val close = root.findViewById<ImageView>(R.id.ad_close)
        // Without a context no image is loaded and no listener is set, so the inflated view comes
        // back empty.
        if (context == null) {
            return
        }

        val bindItem = advertItem
        AdImageUtils.loadImage(imageView, imgUrl, object : AdImageUtils.FetchPicCallBack {
            override fun onLoadFailed() {
                dismissHandled = true
                this@BaseFloatAdDialog.dismiss()
                listener?.onAdDismiss()
            }

            override fun onResourceReady() {
                listener?.onAdRenderSuccess()
                bindItem.trackView()
            }
        })
        close.setOnClickListener {
            dismissHandled = true
            dismiss()
            listener?.onAdDismiss()
        }
        imageView.setOnClickListener {
            bindItem.trackClick()
            onClick(it)
            dismissHandled = true
            dismiss()
            listener?.onAdClicked(advertItem)
            // When clickIntercept is true the dialog still closes, but since dismissHandled is
            // set, the listener gets onAdClicked and no onAdDismiss at all.
            if (adConfig?.clickIntercept != true) {
                listener?.onAdDismiss()
            }
        }

        // Consume the back key so it does not dismiss the dialog
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only dismissals not started here, for example by the host, report onAdDismiss at this
        // point.
        if (!dismissHandled) {
            listener?.onAdDismiss()
        }
        dismissHandled = false
    }

    abstract fun onClick(view: View)

}
