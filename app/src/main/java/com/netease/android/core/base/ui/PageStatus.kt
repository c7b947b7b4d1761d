/*
 * Page loading states; only Error carries data, a tip to show.
 */
package com.netease.android.core.base.ui

sealed class PageStatus {
    object Loading : PageStatus()
    object Empty : PageStatus()
    class Error(val tip: String) : PageStatus()
    object Idle : PageStatus()
}
