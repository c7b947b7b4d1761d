/*
 * Marks the detail fetch as failed by setting the failure flag true.
 */
package com.netease.android.flamingo.client.viewmodels

internal fun ClientDetailEditViewModel.onClientDetailFetchError() {
    _failure.value = true
}
