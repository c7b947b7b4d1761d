/*
 * Names the current calendar month as a TimeScope, with its label.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class ThisMoth : TimeScope("THIS_MONTH", R.string.customer__this_month)
