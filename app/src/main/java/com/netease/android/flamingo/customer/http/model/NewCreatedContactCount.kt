/*
 * Pairs key newCreatedContactCount with its label string and id 5.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class NewCreatedContactCount: PkItem("newCreatedContactCount",
    R.string.customer_args_pk_increate_contact_number,
    5)
