package com.netease.android.flamingo.customer.business.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.router.RoutingTable
import com.netease.android.flamingo.customer.business.R

/**
 * The customer list outside the home tab, opened by the workbench boards with the tab index extra
 * (1 = my customers, 0 = all customers). The fragment's own tool bar (the home tab's avatar,
 * search and menu) is hidden here.
 */
@Route(path = "/customer/activity")
class CustomerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColor(AppContext.getColor(R.color.white))
        val tab = intent.getIntExtra(RoutingTable.CUSTOMER_EXTRA_TAB_INDEX, 1)
        replaceFragment(android.R.id.content, CustomerHomeFragment.newInstance(tab, true))
    }
}
