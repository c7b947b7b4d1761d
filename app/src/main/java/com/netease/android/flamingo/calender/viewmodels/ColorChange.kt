/*
 * Runs colorChangeRefresh on the IO dispatcher, suspending the caller until the recoloured list
 * has been posted.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ColorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CalendarNewViewModel.colorChange(colorModelList: java.util.ArrayList<ColorModel>) {
    withContext(Dispatchers.IO) {
        colorChangeRefresh(colorModelList)
    }
}
