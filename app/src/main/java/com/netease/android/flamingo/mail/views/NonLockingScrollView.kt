package com.netease.android.flamingo.mail.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * The scroll view of the mail detail pages: the mail body and its blocks scroll together in it.
 */
class NonLockingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Scrolls smoothly until [child] (any view inside this one) is at the top.
     */
    fun smoothScrollToChildView(child: View) {
        var top = 0
        var view: View? = child
        // Adds up the offsets of the child and of its parents up to this view.
        while (view != null && view !== this) {
            top += view.top
            view = view.parent as? View
        }
        smoothScrollTo(0, top)
    }
}
