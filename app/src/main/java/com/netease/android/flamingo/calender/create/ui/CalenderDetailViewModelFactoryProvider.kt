/*
 * Builds a new CalenderDetailViewModelFactory on every invoke, backed by a new CalenderRepository
 * over the database from CalenderDatabase.getInstance(). As an object it can be passed directly as
 * a factory-producing function.
 */
package com.netease.android.flamingo.calender.create.ui

import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.viewmodels.CalenderDetailViewModelFactory

object CalenderDetailViewModelFactoryProvider :
    Function0<CalenderDetailViewModelFactory> {
    override fun invoke(): CalenderDetailViewModelFactory {
        return CalenderDetailViewModelFactory(
            CalenderRepository(
                CalenderDatabase.getInstance()
            )
        )
    }
}
