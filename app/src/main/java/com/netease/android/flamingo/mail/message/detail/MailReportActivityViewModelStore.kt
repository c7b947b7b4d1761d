package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore] to the report screen's view models.
 */
class MailReportActivityViewModelStore(
    val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Read on every call, not at construction; the activity throws if its store is requested
     * before it is attached to its application.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
