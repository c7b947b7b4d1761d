/*
 * Constant string keys for customer update and delete events.
 */
package com.netease.android.flamingo.customer.business

object EventBusKey {
    const val UPDATE_CUSTOMER = "UPDATE_CUSTOMER"
    const val DELETE_CUSTOMER = "DELETE_CUSTOMER"
}
