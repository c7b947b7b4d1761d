/*
 * Implements ICustomerWebContainer by passing each customer action on to WebContainerLauncher. The
 * class is registered under an ARouter path so other modules can get it by route. The create and
 * add-contact actions pack the name and email into a JSON string before launching.
 */
package com.netease.android.flamingo.customer.business.export

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.common.export.customer.ICustomerWebContainer
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import org.json.JSONObject

/**
 * Callers that look up this service by route must use this exact path string.
 */
@Route(path = "/customer/web/container")
class WebContainerImpl : ICustomerWebContainer {

    /**
     * No setup is done here; each method works only from its own arguments.
     */
    override fun init(context: Context?) {
    }

    override fun viewCustomer(context: Context, customerID: String) {
        WebContainerLauncher.launchViewCustomer(context, customerID)
    }

    override fun createCustomer(context: Context, name: String, email: String) {
        // The launcher receives the name and email as one serialized JSON object, not as separate
        // values.
        val jsonObject = JSONObject()
        jsonObject.put("email", email)
        jsonObject.put("name", name)
        WebContainerLauncher.launchCustomerAdd(context, jsonObject.toString())
    }

    override fun addContactToCustomer(context: Context, name: String, email: String) {
        // The payload has the same shape as in createCustomer but goes to the add-contact
        // launcher.
        val jsonObject = JSONObject()
        jsonObject.put("email", email)
        jsonObject.put("name", name)
        WebContainerLauncher.launchCustomerAddContactToCus(context, jsonObject.toString())
    }
}
