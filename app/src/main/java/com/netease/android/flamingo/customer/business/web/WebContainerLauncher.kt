/*
 * Turns a page model into a URL with its toUrl() and opens WebContainerActivity with that URL
 * stored as an intent extra. Each public launch method builds one page model and passes its URL to
 * the private launchWebContainer. On the receiving side, fetchUrl reads the URL back from the
 * intent.
 */
package com.netease.android.flamingo.customer.business.web

import android.content.Context
import android.content.Intent

object WebContainerLauncher {
    /**
     * This is the extra key that both launchWebContainer and fetchUrl use, so the writer and the
     * reader must keep the same value.
     */
    private const val WEB_URL = "WEB_URL"

    private fun launchWebContainer(context: Context, url: String) {
        Intent(context, WebContainerActivity::class.java).apply {
            this.putExtra(WEB_URL, url)
            context.startActivity(this)
        }
    }

    fun launchViewContact(context: Context, companyID: String, contactID: String) {
        val url = ViewContact(companyID, contactID).toUrl()
        launchWebContainer(context, url)
    }

    fun fetchUrl(intent: Intent): String {
        // An intent that has no URL extra gives an empty string instead of null, so callers must
        // treat the empty string as "no page".
        return intent.getStringExtra(WEB_URL) ?: ""
    }

    fun launchCreateCustomerPage(context: Context){
        val url = CreateCustomerPage().toUrl()
        launchWebContainer(context, url)
    }

    fun launchCustomerAdd(context: Context, data : String){
        val url = AddCustomerByOrc(data).toUrl()
        launchWebContainer(context, url)
    }

    fun launchCustomerAddContact(context: Context, customerID : String, init : Boolean){
        val url = AddContactManualPage(customerID, init).toUrl()
        launchWebContainer(context, url)
    }

    fun launchCustomerAddContactByOcr(context: Context, customerID : String, data: String, init : Boolean){
        val url = AddContactWithOcrPage(customerID, data, init).toUrl()
        launchWebContainer(context, url)
    }

    fun launchCustomerAddContactToCus(context: Context, data : String){
        val url = AddExistCustomer(data).toUrl()
        launchWebContainer(context, url)
    }

    fun launchCustomerEditPage(context: Context, customerID: String){
        val url = EditCustomerPage(customerID).toUrl()
        launchWebContainer(context, url)
    }

    fun launchViewCustomer(context: Context, companyID: String) {
        val url = ViewCustomer(companyID).toUrl()
        launchWebContainer(context, url)
    }
}
