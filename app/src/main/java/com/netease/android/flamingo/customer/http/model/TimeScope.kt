/*
 * Pairs a time range's request name with its string resource for display.
 */
package com.netease.android.flamingo.customer.http.model

import androidx.annotation.StringRes

sealed class TimeScope(val name: String, @StringRes val stringResponse: Int)
