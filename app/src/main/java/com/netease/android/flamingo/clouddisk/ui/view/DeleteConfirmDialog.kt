/*
 * Asks the user to confirm deleting one list entry and, on confirm, runs the deletion and reacts
 * to its result. On success it posts a DeleteLxFileEvent under the
 * "KEY_NOTIFY_REFRESH_LIST_DELETE" bus key, shows a toast and calls deleteResult. On failure it
 * takes the error code and message from the first failInfo entry of the response and shows either
 * an information dialog or a failure toast. A null item shows no dialog at all.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.event.DeleteLxFileEvent
import com.netease.android.flamingo.clouddisk.modeldata.DeleteResponse
import com.netease.android.flamingo.clouddisk.network.CloudErrorCode
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.InfoDialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import com.netease.android.flamingo.resource.dialog.showInfoDialog
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showNoIconToast
import com.jeremyliao.liveeventbus.LiveEventBus

class DeleteConfirmDialog {
    companion object {
        /**
         * 删除
         */
        fun showDeleteDialog(
            context: Activity,
            itemData: ListShowItem?,
            deleteResult: ((isSuccess: Boolean, errorCode: String, errorMessage: String, isNotExist: Boolean) -> Unit)? = null
        ) {
            if (itemData != null) {
                val builder = DialogBuilder.obtain().title(getString(R.string.cloud__t_delete_title))
                    .message(getString(R.string.cloud__t_deltet_content))
                    .okBtnText(getString(R.string.cloud__t_delete_confirm))
                    .cancelBtnText(getString(R.string.core__cancel))
                    .okClickCallBack { _, _ ->
                        CloudFileUtil.deleteItem(itemData.bizCode, itemData).observeForever {
                            // deleteResult is invoked only on this success path. It receives
                            // isSuccess true, and isNotExist is true when the result code is
                            // listed in CLOUD_ERROR_NOT_EXIST; the failure branch never calls it.
                            if (it.isSuccess) {
                                LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_LIST_DELETE")
                                    .post(DeleteLxFileEvent(itemData))
                                showNoIconToast(getString(R.string.core__s_has_delete))
                                //删除结果回调
                                deleteResult?.invoke(
                                    it.isSuccess,
                                    it.code,
                                    it.message ?: getString(R.string.core__s_delete_fail),
                                    CloudErrorCode.CLOUD_ERROR_NOT_EXIST.contains(it.code)
                                )
                            } else {
                                // The first failInfo code wins over the result code. For example,
                                // a result with code "500" whose first failInfo code is "10202"
                                // yields "10202". A null data value or an empty failInfo falls
                                // back to the result's own code, while data of any other type
                                // makes the cast throw.
                                val code =
                                    (it.data as DeleteResponse?)?.failInfo?.firstOrNull()?.code
                                        ?: it.code
                                // The message falls back to the generic delete-failure string, not
                                // to the result's own message.
                                val message =
                                    (it.data as DeleteResponse?)?.failInfo?.firstOrNull()?.message
                                        ?: getString(R.string.core__s_delete_fail)
                                // Only code "10202" gets the fixed-text information dialog, which
                                // can be closed by tapping outside; every other code shows the
                                // chosen message as a toast.
                                if (code == "10202") {
                                    val infoDialogBuilder = InfoDialogBuilder.obtain()
                                        .title(getString(R.string.cloud__t_delete_error_title))
                                        .message(getString(R.string.cloud__t_delete_error_message))
                                        .disMissOutClick(true)
                                        .okBtnText(getString(R.string.common__text_i_known))
                                    infoDialogBuilder.build().showInfoDialog(context)
                                } else {
                                    showFailedToast(message)
                                }
                            }

                        }
                    }.cancelClickCallback { _, _ -> }
                builder.build().showAlert(context)
            }
        }
    }
}
