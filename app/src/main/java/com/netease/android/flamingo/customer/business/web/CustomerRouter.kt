/*
 * Holds the relative paths of the customer and contact web pages.
 */
package com.netease.android.flamingo.customer.business.web

object CustomerRouter {
    /**
     * For paths ending in id= or customer_id=, the caller appends the identifier directly:
     * editContact plus 42 gives /page/customer/editContact?id=42.
     */
    const val editContact       = "/page/customer/editContact?id="
    const val viewContact       = "/page/customer/viewContact?id="
    const val viewCustomer      = "/page/customer/view?id="
    const val editCustomer      = "/page/customer/edit?id="
    const val addContact        = "/page/contact/create?customer_id="

    const val createCustomer    = "/page/customer/create"

    const val createCustomerByContact = "/page/customer/create?email_interaction=true"

    const val addContactToCustomer = "/page/add-exist-customer"
}
