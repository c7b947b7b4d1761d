/*
 * Callback contract for tab changes keyed by tag, plus optional double-click.
 */
package com.netease.android.core.base.ui

interface HomeTab {

    fun onTabChanged(tag: String, tabFragment: TabFragment)

    fun onTabDoubleClicked(tag: String?, tabFragment: TabFragment) {}
}
