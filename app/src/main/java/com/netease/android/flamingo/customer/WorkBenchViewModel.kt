/*
 * Supplies the customer work bench screen with panel data for a chosen date range, as LiveData
 * built from WorkBenchRepo calls. Three refresh methods each emit one repository result for a
 * single panel. refreshWorkBenchData fetches the personal, team and PK panels concurrently,
 * filters them by permission and content, and emits one combined list resource.
 */
package com.netease.android.flamingo.customer

import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.AppContext
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.customer.http.model.EdmEmailSendCount
import com.netease.android.flamingo.customer.http.model.MyCustomerPanel
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.http.model.PkResponse
import com.netease.android.flamingo.customer.http.model.TeamPanelModel
import com.netease.android.flamingo.customer.model.WorkBenchRepo
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel
import com.netease.android.flamingo.customer.model.ui.MyBenchItem
import com.netease.android.flamingo.customer.model.ui.PkBenchItem
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem
import com.netease.android.flamingo.customer.model.ui.WorkBenchPermissionHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class WorkBenchViewModel : BaseViewModel() {

    /**
     * One repository per view model instance, shared by every method below.
     */
    private val workBenchRepo = WorkBenchRepo()

    /**
     * Each call returns a new LiveData whose block runs once it is observed; the Resource is
     * emitted unchanged, failures included.
     */
    fun refreshMyPanelData(timeScope: DateRangeUiModel): LiveData<Resource<MyCustomerPanel>> = liveData {
        emit(workBenchRepo.fetchMyPanel(timeScope.getDateRangeStr()))
    }

    fun refreshTeamPanelData(timeScope: DateRangeUiModel): LiveData<Resource<TeamPanelModel>> = liveData {
        emit(workBenchRepo.fetchTeam(timeScope.getDateRangeStr()))
    }

   /**
    * pkItem selects which PK comparison is fetched and is passed through as given.
    */
   fun refreshPkPanelData(timeScope: DateRangeUiModel, pkItem: PkItem): LiveData<Resource<PkResponse>> = liveData {
        emit(workBenchRepo.fetchPkPanel(pkItem, timeScope.getDateRangeStr()))
    }


    /**
     * Emits exactly once: the no-permission resource, or a reset resource holding zero to three
     * items in the order personal, team, PK.
     */
    fun refreshWorkBenchData(model: DateRangeUiModel): LiveData<WorkBenchListResource> = liveData {
        coroutineScope {
            if (allPermissionDenial()) {
                emit(WorkBenchListResource.obtainNoPermissionRes())
                return@coroutineScope
            }
            // All three fetches start together, before the per-panel permission checks, so a
            // denied panel is still requested and awaited; its result is only logged in debug
            // builds.
            val myPanelDeferred = async {
                workBenchRepo.fetchMyPanel(model.getDateRangeStr())
            }
            val teamPanelDeferred = async {
                workBenchRepo.fetchTeam(model.getDateRangeStr())
            }
            val pkPanelDeferred = async {
                // The combined view always uses EdmEmailSendCount as its PK item, matching the
                // PkBenchItem built below.
                workBenchRepo.fetchPkPanel(EdmEmailSendCount(), model.getDateRangeStr())
            }
            val list = arrayListOf<WorkBenchListItem>()
            //我的面板
            if (WorkBenchPermissionHelper.hasMyBoardPms()) {
                val res = myPanelDeferred.await()
                if (res.isSuccess) {
                    res.data?.let {
                        // A successful response whose three sub-panels are all null adds no item,
                        // so no empty card is shown.
                        if (it.customerPanel != null || it.customerEmailPanel != null || it.edmPanel != null) {
                            list.add(MyBenchItem(it, model))
                        }
                    }
                } else {
                    if (AppContext.isDebug) Log.d("WorkBenchViewModel", "myPanel${res.message}")
                }
            } else {
                if (AppContext.isDebug) Log.d("WorkBenchViewModel", "myPanel${myPanelDeferred.await().message}")
            }

            //团队
            if (WorkBenchPermissionHelper.hasTeamPms()) {
                val teamRes = teamPanelDeferred.await()
                if (teamRes.isSuccess) {
                    teamRes.data?.let {
                        // The team panel is checked on two fields only, customerPanel and
                        // edmPanel.
                        if (it.customerPanel != null || it.edmPanel != null) {
                            list.add(TeamBenchItem(it, model))
                        }
                    }
                } else {
                    if (AppContext.isDebug) Log.d("WorkBenchViewModel", "teamPanel${teamRes.message}")
                }
            } else {
                if (AppContext.isDebug) Log.d("WorkBenchViewModel", "teamPanel${teamPanelDeferred.await().message}")
            }

            //PK
            val pkRes = pkPanelDeferred.await()
            // The PK result is awaited in every case, but it is added only when permission is
            // held, the call succeeded and data is non-null.
            if (WorkBenchPermissionHelper.hasPkPms() && pkRes.isSuccess) {
                pkRes.data?.let {
                    list.add(PkBenchItem(it, model, EdmEmailSendCount()))
                }
            } else {
                if (AppContext.isDebug) Log.d("WorkBenchViewModel", "pkPanelRes${pkRes.message}")
            }
            // The list can be empty when every permitted panel failed or came back empty.
            emit(WorkBenchListResource.obtainResetRes(list))
        }
    }

    /**
     * True only when all three permissions are missing; a single granted permission lets the
     * fetches run.
     */
    private fun allPermissionDenial(): Boolean {
        return !WorkBenchPermissionHelper.hasMyBoardPms()
                && !WorkBenchPermissionHelper.hasTeamPms() && !WorkBenchPermissionHelper.hasPkPms()
    }

}
