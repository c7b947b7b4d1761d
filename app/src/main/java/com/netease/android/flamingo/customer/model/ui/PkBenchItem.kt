/*
 * Workbench list entry of type 1 with a PK response, the selected time range and a PK metric that
 * defaults to a new NewCreatedFollowCount; all three can be reassigned.
 */
package com.netease.android.flamingo.customer.model.ui

import com.netease.android.flamingo.customer.http.model.NewCreatedFollowCount
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.http.model.PkResponse

class PkBenchItem(
    var pkResponse: PkResponse,
    var currentTimeScope: DateRangeUiModel,
    var pkItem: PkItem = NewCreatedFollowCount()
) : WorkBenchListItem(TYPE) {

    companion object {
        const val TYPE = 1
    }

}
