/*
 * Registers an activity under the router path used when IM opens a schedule's detail page.
 */
package com.netease.android.flamingo.calender.ui.interceptor

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity

/**
 * IM跳转到日程详情的拦截界面
 */
@Route(path = "/calendar/jump_schedule_detail")
class InterceptorImJumpScheduleActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        TODO("Not yet implemented")
    }
}
