package com.netease.android.flamingo.customer.model.ui

/**
 * A workbench list entry; type is the adapter view type (PkBenchItem 1, TeamBenchItem 2, MyBenchItem 3).
 */
open class WorkBenchListItem(val type: Int)
