/*
 * Declares navigation by URL, optionally with a pid, and takes an optional ARouter NavCallback.
 */
package com.netease.lx.android.jpush

import com.alibaba.android.arouter.facade.callback.NavCallback

interface Navigation {
    fun navigation(url: String?, callback: NavCallback? = null)
    fun navigation(pid: String, url: String?, callback: NavCallback? = null)
}
