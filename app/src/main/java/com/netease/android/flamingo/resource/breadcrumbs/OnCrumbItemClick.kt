/*
 * Callback that receives the breadcrumb a user clicked in the trail.
 */
package com.netease.android.flamingo.resource.breadcrumbs

/**
 * 面包屑的点击事件
 */
fun interface OnCrumbItemClick {
  fun onItemClick(item: BreadItem)
}
