/*
 * Pairs key newCreatedCustomerCount with its label string and id 4.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class NewCreatedCustomerCount: PkItem("newCreatedCustomerCount",
    R.string.customer_args_pk_create_customer_number,
    4)
