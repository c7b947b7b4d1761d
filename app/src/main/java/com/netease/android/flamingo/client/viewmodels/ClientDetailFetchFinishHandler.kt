/*
 * Ends the loading state by setting the loading flag to false.
 */
package com.netease.android.flamingo.client.viewmodels

internal fun ClientDetailEditViewModel.onClientDetailFetchFinished() {
    _loading.value = false
}
