package com.netease.android.flamingo.customer.http.model

import com.netease.android.flamingo.customer.R

/**
 * Day scope, labelled with the same string as the dialogs' today entry.
 */
class ToDay : TimeScope("TODAY", R.string.customer__today)
