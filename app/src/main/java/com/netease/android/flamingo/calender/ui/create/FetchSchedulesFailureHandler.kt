/*
 * Shows the second argument in a failure toast and ignores the first. A null argument is shown as
 * "null".
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.common.toastFailure

object FetchSchedulesFailureHandler : (String?, String?) -> Unit {
    override fun invoke(p1: String?, p2: String?) {
        toastFailure(p2.toString())
    }
}
