/*
 * Pins a page arriving from the right, with position in (0, 1], under the current page by
 * cancelling its slide and lowering its z; every other page moves normally.
 */
package com.netease.android.core.views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

class CoverTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val width = page.width.toFloat()
        val translationX = -width * position
        if (position > 0 && position <= 1f) {
            page.translationX = translationX
            ViewCompat.setZ(page, -1f)
        } else {
            page.translationX = 0f
            ViewCompat.setZ(page, 0f)
        }
    }
}
