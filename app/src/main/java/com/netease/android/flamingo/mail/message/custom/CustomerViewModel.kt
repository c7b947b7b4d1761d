/*
 * Passes the colleague list from CustomerManager on to the UI through a view model.
 */
package com.netease.android.flamingo.mail.message.custom

import androidx.lifecycle.LiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.CustomerManager
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel

class CustomerViewModel : BaseViewModel() {

    /**
     * Each call returns whatever LiveData listColleague produces, so observers see its Resource
     * states.
     */
    fun fetchColleagueFromNetwork(): LiveData<Resource<List<ColleagueUiModel>>> {
        return CustomerManager.listColleague()
    }
}
