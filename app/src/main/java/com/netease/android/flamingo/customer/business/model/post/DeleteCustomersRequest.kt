/*
 * Carries the IDs of customers to delete, starting as an empty mutable list.
 */
package com.netease.android.flamingo.customer.business.model.post

import java.util.ArrayList

data class DeleteCustomersRequest(
    val customerIds: ArrayList<String> = arrayListOf()
)
