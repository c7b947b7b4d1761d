/*
 * Click hooks for share panel rows, each defaulting to doing nothing.
 */
package com.netease.android.flamingo.clouddisk

interface ShareItemCallback {

    fun onRoleInfoClick(shareItem: ShareItem) {}

    fun onCopyLinkClick() {}

    fun onShareLinkTypeClick(type: ShareConstant.ShareLinkType) {}

    fun onSearchClick() {}
}
