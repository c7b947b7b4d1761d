/*
 * Holds one workbench list update: a state code that says whether to replace the items, append
 * them or show denied access, plus the items.
 */
package com.netease.android.flamingo.customer

import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem

class WorkBenchListResource(val state: Int, val listItem: ArrayList<WorkBenchListItem>) {
    companion object {
        const val RESET = 0
        const val APPEND = 1
        const val NO_PERMISSION = 2

        fun obtainResetRes(listItem: ArrayList<WorkBenchListItem>): WorkBenchListResource {
            return WorkBenchListResource(RESET, listItem)
        }

        fun obtainAppendRes(listItem: ArrayList<WorkBenchListItem>): WorkBenchListResource {
            return WorkBenchListResource(APPEND, listItem)
        }

        /**
         * A denied result carries an empty list rather than null.
         */
        fun obtainNoPermissionRes(): WorkBenchListResource {
            return WorkBenchListResource(NO_PERMISSION, arrayListOf())
        }
    }
}
