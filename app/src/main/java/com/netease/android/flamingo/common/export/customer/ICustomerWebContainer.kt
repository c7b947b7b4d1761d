/*
 * Declares an ARouter provider contract for customer pages: create a customer or add a contact
 * from a name and email, or view one by ID.
 */
package com.netease.android.flamingo.common.export.customer

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface ICustomerWebContainer : IProvider {

    fun createCustomer(context: Context, name: String, email: String)

    fun addContactToCustomer(context: Context, name: String, email: String)

    fun viewCustomer(context: Context, customerID: String)

}
