/*
 * Registers an activity under the router path for the calendar home page; it supplies 0 as its
 * layout resource id.
 */
package com.netease.android.flamingo.calender.ui.interceptor

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity

/**
 * 日历首页跳转的拦截界面
 */
@Route(path = "/calendar/home")
class InterceptorHolderListActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return 0
    }
}
