/*
 * Builds and shows a modal info dialog that can't be cancelled by back press or outside touch, so
 * its close button is the only way out. The image is sized from the screen width before showing.
 * The window width and content view are applied only after show(), and the shown dialog is
 * returned to the caller.
 */
package com.netease.android.flamingo.contact.business.star

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.netease.android.core.AppContext
import com.netease.android.core.util.PadUtils
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.contact.business.R

fun showStarInfoDialog(context: Context): AlertDialog {
    val dialog = AlertDialog.Builder(context).create()
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    val view = View.inflate(context, R.layout.sirius_dialog_star_info_iknowimage, null)
    view.findViewById<View>(com.netease.android.flamingo.common.R.id.iv_alert_image_cancle)
        .setOnClickListener { dialog.dismiss() }
    // Dialog width is the screen width minus the dialog_margin_left dimension.
    val lMargin = PadUtils.getScreenSize(context).x - AppContext.application.resources
        .getDimensionPixelSize(com.netease.android.flamingo.common.R.dimen.dialog_margin_left)
    // For example, a 1080px-wide screen at 3x density gives 1080 - 468 = 612px wide; height keeps
    // the 750:520 ratio, 612 / 750 * 520 ≈ 424px.
    val imageLen = (PadUtils.getScreenSize(context).x - dp2px(156f)).toFloat()
    val imageView: ImageView = view.findViewById(R.id.iv_alert_image_sure)
    val layoutParams = imageView.layoutParams
    layoutParams.width = imageLen.toInt()
    layoutParams.height = (imageLen / 750f * 520).toInt()
    imageView.layoutParams = layoutParams
    val window = dialog.window
    // Makes the window background transparent, so only the inflated view's own background shows.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.show()
    dialog.window?.setLayout(lMargin, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.setContentView(view)
    return dialog
}
