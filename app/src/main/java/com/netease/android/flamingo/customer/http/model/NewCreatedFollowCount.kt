/*
 * Pairs key newCreatedFollowCount with its label string and id 6.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class NewCreatedFollowCount: PkItem("newCreatedFollowCount",
    R.string.customer_args_pk_create_continue_number,
    6)
