/*
 * Workbench list entry of type 3 holding a customer panel and its selected, replaceable time
 * range.
 */
package com.netease.android.flamingo.customer.model.ui

import com.netease.android.flamingo.customer.http.model.MyCustomerPanel

class MyBenchItem(
    var myCustomerPanel: MyCustomerPanel, var currentTimeScope: DateRangeUiModel
) : WorkBenchListItem(TYPE) {
    companion object {
        const val TYPE = 3
    }
}
