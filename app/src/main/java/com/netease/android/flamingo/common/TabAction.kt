/*
 * Tab and status bar visibility and light-mode controls for implementers.
 */
package com.netease.android.flamingo.common

interface TabAction {

  fun hideTab()
  fun showTab()
  fun hideStatusBar()
  fun showStatusBar()
  fun setStatusBarMode(lightStatusBar: Boolean)
}
