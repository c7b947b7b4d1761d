package com.netease.android.flamingo.mail.message.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the producer's extras when present, otherwise the activity's default creation extras.
 */
class MailReportActivityCreationExtras(
    val extrasProducer : (()-> CreationExtras)?,
    val activity: ComponentActivity
) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        // Any given producer always wins, since its result is non-null; the activity's defaults
        // apply only when no producer is passed.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
