/*
 * Shows a bottom sheet that asks the user to confirm deleting one cloud-disk item, then deletes it
 * and reports the result. showDeleteDialog sets up a ConfirmOptBottomDialog with the item, a grey
 * title entry and a red confirm entry, and shows it. On a click, the listener calls
 * CloudFileUtil.deleteItem and observes the response. It then posts a refresh event and a success
 * toast, or a failure toast, and finally passes the outcome to the optional callback.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.app.Activity
import android.view.Gravity
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent
import com.netease.android.flamingo.clouddisk.network.CloudErrorCode
import com.netease.android.flamingo.clouddisk.ui.callback.BottomItemClickListener
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 *ConfirmDeleteDialog
 *
 */
class DeleteBottomConfirmDialog {
    companion object {
        fun showDeleteDialog(
            context: Activity,
            item: ListShowItem?,
            function: ((deleteSuccess: Boolean, code: String, message: String, isSizeNotExit: Boolean ) -> Unit)? = null
        ) {
            val dialog = ConfirmOptBottomDialog(context).apply {
                setItemData(item)
                setOnBottomItemClickListener(object : BottomItemClickListener {
                    override fun onItemClick(index: Int, menuItem: MenuItem, clickedItem: ListShowItem?) {
                        // When item is null, the click does nothing.
                        item?.apply {
                            val deleteResult = function
                            val cloudResponse = CloudFileUtil.deleteItem(this.bizCode, this)
                            // observeForever is bound to no lifecycle owner, so this observer gets
                            // the result whatever state the activity is in.
                            cloudResponse.observeForever {
                                if (it.isSuccess) {
                                    // Subscribers to this key receive the deleted item wrapped in
                                    // DeleteLxFileEvent, so list screens can refresh.
                                    LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_LIST_DELETE").post(DeleteLxFileEvent(this))
                                    toastSuccess(getString(R.string.core__s_has_delete))
                                } else {
                                    // The failure text comes from the first failInfo entry's
                                    // message, then the response message, then the generic
                                    // delete-failed string.
                                    if (it.data?.failInfo?.firstOrNull() != null) {
                                        toastFailure(
                                            it.data?.failInfo!!.firstOrNull()?.message ?: getString(R.string.core__s_delete_fail)
                                        )
                                    } else {
                                        toastFailure(it.message ?: getString(R.string.core__s_delete_fail)).show()
                                    }
                                }
                                // The callback gets the success flag, the code, the message with
                                // the same generic fallback, and whether CLOUD_ERROR_NOT_EXIST
                                // contains the code.
                                if (null != deleteResult) {
                                    deleteResult(
                                        it.isSuccess,
                                        it.code,
                                        it.message ?: getString(R.string.core__s_delete_fail),
                                        CloudErrorCode.CLOUD_ERROR_NOT_EXIST.contains(it.code)
                                    )
                                }
                            }
                        }
                    }
                })
                setItemTextGravity(Gravity.CENTER)
                // Entry order is title first (grey, size 14), then the red confirm entry.
                setItemList(listOf(
                    MenuItem(
                        0,
                        R.id.cloud_doc_delete_title,
                        context.getString(R.string.t_delete_title),
                        getColor(R.color.c_7D8085),
                        14
                    ),
                    MenuItem(
                        0,
                        R.id.cloud_doc_delete_confirm,
                        context.getString(R.string.t_delete_confirm),
                        getColor(R.color.c_F74F4F)
                    )
                ))
            }
            dialog.show()
        }
    }
}
