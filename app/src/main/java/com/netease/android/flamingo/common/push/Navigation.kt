/*
 * Contract for routing to a url, optionally with a pid, reporting through an ARouter NavCallback.
 */
package com.netease.android.flamingo.common.push

import com.alibaba.android.arouter.facade.callback.NavCallback

interface Navigation {
    fun navigation(pid: String, url: String?, callback: NavCallback? = null)
    fun navigation(url: String?, callback: NavCallback? = null)
}
