/*
 * Gives a screen's toolbar and drawer default behaviour: the drawer is off, action slots 1 and 2
 * are shown, and slot 3 is hidden. Every image resource defaults to 0 and every handler does
 * nothing, so an implementer overrides only what it uses.
 */
package com.netease.android.flamingo.common

import android.view.View

interface DrawerMenuProvider {

    fun titleNavigation(index: Int, ivRow: View, toolBarLayout: View) {}

    fun supportDrawer(): Boolean {
        return false
    }

    fun needAction1(): Boolean {
        return true
    }

    fun navigationAction1() {}

    fun action1ImageResource(): Int {
        return 0
    }

    fun needAction2(): Boolean {
        return true
    }

    fun navigationAction2() {}

    fun action2ImageResource(): Int {
        return 0
    }

    fun needAction3(): Boolean {
        return false
    }

    fun navigationAction3() {}

    fun action3ImageResource(): Int {
        return 0
    }

    fun setOnMenuNavigationClickListener(onMenuNavigationClickListener: OnMenuNavigationClickListener) {

    }
}
