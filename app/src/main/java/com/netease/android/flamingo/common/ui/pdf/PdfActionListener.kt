/*
 * Callbacks for page view size and zoom changes, page navigation and saving.
 */
package com.netease.android.flamingo.common.ui.pdf

interface PdfActionListener {

    fun onPageViewSizeChanged(width: Int, height: Int)

    fun onPageViewZoomChanged(zoom: Float)

    fun goBackward()

    fun goForward()

    fun onSave()

}
