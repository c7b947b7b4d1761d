/*
 * Recolours in-memory schedule items whose catalogId matches a ColorModel, then posts the whole
 * list as a COLOR_CHANGE result from DB for the current account's email; nothing is fetched or
 * sorted.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ColorModel
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.account.AccountManager

internal suspend fun CalendarNewViewModel.colorChangeRefresh(colorModelList: java.util.ArrayList<ColorModel>) {
    val targetCids = colorModelList.map { e -> e.catalogId }
    for (item in dataList) {
        val cid = item.item?.catalogId?.toString() ?: "-cid"
        if (targetCids.contains(cid)) {
            // indexOf takes the first ColorModel with this catalogId, so if two entries share an
            // id, the later colour is ignored.
            val index = targetCids.indexOf(item.item?.catalogId?.toString())
            item.item?.color = colorModelList[index].color
        }
    }
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            StateEnum.COLOR_CHANGE,
            dataList, AccountManager.email, SourceEnum.DB,
        ),
    )
}
