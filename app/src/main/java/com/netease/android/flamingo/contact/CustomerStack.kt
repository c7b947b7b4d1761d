/*
 * Declares one callback for pushing a page for a given customer.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

interface CustomerStack {
    fun pushFragment(customerUiModel: CustomerUiModel)
}
