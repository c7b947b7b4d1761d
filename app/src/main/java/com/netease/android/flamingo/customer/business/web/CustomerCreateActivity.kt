/*
 * Shows the customer-creation web page in its own activity. onCreate styles the status bar, lets
 * the base activity build the view binding, and then loads the creation URL into the binding's web
 * container.
 */
package com.netease.android.flamingo.customer.business.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbCustomerCreateBinding

class CustomerCreateActivity: BaseViewBindingActivity<CusbCustomerCreateBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar text and color are set before super.onCreate runs.
        setStatusBarDarkText()
        setStatusBarColor(AppContext.getColor(R.color.white))
        super.onCreate(savedInstanceState)
        initWebContainer()
    }

    /**
     * Supplies the inflated layout that the base activity exposes as binding.
     */
    override fun initViewBinding(): CusbCustomerCreateBinding {
        return CusbCustomerCreateBinding.inflate(LayoutInflater.from(this))
    }

    private fun initWebContainer() {
        // The URL is the web host plus CustomerRouter.createCustomer, with no query parameters.
        binding.wbContainer.loadUrl(HostProvider.WMWebHost + CustomerRouter.createCustomer)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.apply {
                startActivity(Intent(this, CustomerCreateActivity::class.java))
            }
        }
    }
}
