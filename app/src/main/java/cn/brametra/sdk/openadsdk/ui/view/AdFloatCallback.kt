/*
 * Receives clicks on a floating ad and on its close control.
 */
package cn.brametra.sdk.openadsdk.ui.view

import android.view.View

interface AdFloatCallback {
    /**
     * 广告点击
     */
    fun onAdClick(view: View)

    /**
     * 关闭广告点击
     */
    fun onCloseAdClick()
}
