/*
 * Names the current week as a TimeScope, with its display label.
 */
package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

class ThisWeek : TimeScope("THIS_WEEK", R.string.customer__this_week)
