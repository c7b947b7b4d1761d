/*
 * Each call returns the activity's viewModelStore, so view models fetched with it are held in that
 * activity's store.
 */
package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer8(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
