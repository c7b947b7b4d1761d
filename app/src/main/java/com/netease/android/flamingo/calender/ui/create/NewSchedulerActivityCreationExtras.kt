/*
 * Picks the creation extras for a ViewModel: the caller's producer wins when it exists and returns
 * non-null.
 */
package com.netease.android.flamingo.calender.ui.create

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class NewSchedulerActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras {
    var result: CreationExtras? = extrasProducer?.invoke()
    if (result != null) {
      return result
    }
    // Reached when the producer is absent or returns null, so the activity's defaults apply.
    result = activity.defaultViewModelCreationExtras
    return result
  }
}
