/*
 * Implements the cloud disk dialog service that other modules reach through a routing path,
 * converting a CloudDiskFile with toListShowItem and handing it to the matching dialog, page or
 * CloudFileUtil request. Rename and star changes run in the caller's LifecycleCoroutineScope, show
 * a toast, post LiveEventBus events and then report to the caller's callback. No state is kept
 * between calls; each method works only on its arguments. The more-actions dialog copies path and
 * time fields from the item it returns onto the caller's CloudDiskFile before passing it on.
 */
package com.netease.android.flamingo.clouddisk.export

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.event.RefreshCollectionListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshRecentListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshShareListEvent
import com.netease.android.flamingo.clouddisk.event.RefreshSpaceListEvent
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent
import com.netease.android.flamingo.clouddisk.ui.activity.CloudMovementActivity
import com.netease.android.flamingo.clouddisk.ui.model.toListShowItem
import com.netease.android.flamingo.clouddisk.ui.view.AttachmentMoreBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.CloudRenameDialog
import com.netease.android.flamingo.clouddisk.ui.view.DeleteConfirmDialog
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog
import com.netease.android.flamingo.clouddisk.ui.view.MoreBottomDialog
import com.netease.android.flamingo.common.R as CommonR
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileDialogService
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.resource.toast.showDisconnectToast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showNoIconToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import kotlinx.coroutines.launch
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Registered under this path so callers holding only the CloudFileDialogService interface can look
 * up this implementation.
 */
@Route(path = "/cloud_disk/file_detail_service")
class CloudFileDialogImp : CloudFileDialogService {
    /**
     * Nothing needs setting up; every method builds what it uses on each call.
     */
    override fun init(context: Context) {

    }

    override fun showDetailDialog(activity: BaseActivity, cloudDiskFile: CloudDiskFile) {
        DetailInfoBottomDialog.show(activity, cloudDiskFile)
    }

    /**
     * The callback is forwarded unchanged, so the delete dialog alone decides when it is called.
     */
    override fun showDeleteDialog(activity: BaseActivity, cloudDiskFile: CloudDiskFile, deleteCallback: ((Boolean, String, String, Boolean) -> Unit)?) {
        DeleteConfirmDialog.showDeleteDialog(activity, cloudDiskFile.toListShowItem(), deleteCallback)
    }

    /**
     * The dialog only supplies the new name; the request then runs in lifecycleScope, so it is
     * cancelled if that lifecycle ends first. action runs only on success, after the rename event
     * is posted.
     */
    override fun showRenameDialog(lifecycleScope: LifecycleCoroutineScope, context: Context, manager: FragmentManager, resource: CloudDiskFile, action: (newName: String) -> (Unit)) {
        CloudRenameDialog.show(manager, resource.toListShowItem()) { newName ->
            lifecycleScope.launch {
                val item = resource.toListShowItem()
                val res= CloudFileUtil.rename(item,newName)
                if (res.isSuccess) {
                    // apply sets name on item before the event is built, so listeners receive the
                    // renamed item; on failure item keeps its old name and no event is posted.
                    LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_LIST_RENAME").post(RenameLxFileEvent(newName, item.apply { name = newName }))
                    action.invoke(newName)
                    showNoIconToast(AppContext.getString(CommonR.string.core__s_operate_success))
                }else{
                    // A null or empty message falls back to the generic failure string; otherwise
                    // the result's own message is shown as is.
                    if (res.message.isNullOrEmpty()){
                        showNoIconToast(AppContext.getString(CommonR.string.core__s_operate_fail))
                    }else{
                        showNoIconToast(res.message!!)
                    }
                }
            }
        }

    }

    override fun showEmailsAttachmentBottom(activity: BaseActivity, emailsAttachment: EmailsAttachment, hasDown: Boolean, isInEml: Boolean, action: ((flag: Int, attacheItem: EmailsAttachment) -> Unit)?) {
        // The third argument is fixed to false here; every other value is forwarded unchanged.
        AttachmentMoreBottomDialog.show(activity, emailsAttachment, false, hasDown, isInEml, action)
    }

    /**
     * The flag is forwarded together with the caller's own cloudDiskFile, not the dialog's item,
     * so fields copied back below change the caller's object in place.
     */
    override fun showMoreBottomDialog(activity: BaseActivity, cloudDiskFile: CloudDiskFile, fileSource: String, action: ((flag: Int, fileItem: CloudDiskFile) -> Unit)?) {
        MoreBottomDialog.show(activity, activity, cloudDiskFile.toListShowItem(), false, fileSource) { flag, fileItem ->
            action?.invoke(flag, cloudDiskFile.apply {
                // pathName falls back to path when pathName is null or empty, e.g. pathName "" and
                // path "/a/b" gives "/a/b"; null times below become empty strings.
                pathName = if (fileItem?.file?.pathName.isNullOrEmpty()) fileItem?.file?.path else fileItem?.file?.pathName
                createTime = fileItem?.file?.createTime ?: ""
                updateTime = fileItem?.file?.updateTime ?: ""
            })
        }
    }

    /**
     * The move screen receives the converted list item rather than the CloudDiskFile.
     */
    override fun showMovePage(context: Context, file: CloudDiskFile) {
        CloudMovementActivity.start(context, file.toListShowItem())
    }

    /**
     * Only the recent list is told to refresh here, while a star change refreshes four lists.
     */
    override fun postRecentRefreshEvent(resource: CloudDiskFile) {
        resource.run {
            LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST").post(RefreshRecentListEvent(toListShowItem()))
        }
    }

    /**
     * The current star flag picks the request: an unstarred file gets addStar and a starred one
     * removeStar, both with type "FILE". action receives true only when the call succeeds and its
     * data is true; every other outcome gives false. resource.star itself is not changed here.
     */
    override fun starOrUnstar(lifecycleScope: LifecycleCoroutineScope, context: Context, resource: CloudDiskFile, action: (isStar: Boolean) -> Unit) {
        lifecycleScope.launch {
            if (!resource.star) {
                val res = CloudFileUtil.addStar(resource.id, "FILE")
                if (res.isSuccess) {
                    // A successful call whose data is false or null is still treated as a failure.
                    if (res.data == true) {
                        showSuccessToast(AppContext.getString(R.string.cloud__t_star_success))
                        // Each list gets its own event type on its own key, each built from a
                        // separate toListShowItem call.
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST").post(RefreshRecentListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_COLLECTION_LIST").post(RefreshCollectionListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SHARE_LIST").post(RefreshShareListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SPACE_LIST").post(RefreshSpaceListEvent(resource.toListShowItem()))
                        action.invoke(true)
                    } else {
                        showFailedToast(AppContext.getString(R.string.cloud__t_star_fail_try_again))
                        action.invoke(false)
                    }
                } else {
                    // A network error gets the disconnect toast; any other failure status gets the
                    // retry message.
                    if (res.status == Status.NET_ERROR) {
                        showDisconnectToast(AppContext.getString(R.string.cloud__t_star_fail_net_error))
                        action.invoke(false)
                    } else {
                        showFailedToast(AppContext.getString(R.string.cloud__t_star_fail_try_again))
                        action.invoke(false)
                    }
                }
            } else {
                // Mirrors the add branch, using the unstar strings.
                val res = CloudFileUtil.removeStar(resource.id, "FILE")
                if (res.isSuccess) {
                    if (res.data == true) {
                        showSuccessToast(AppContext.getString(R.string.cloud__t_unstar_success))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_RECENT_LIST").post(RefreshRecentListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_COLLECTION_LIST").post(RefreshCollectionListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SHARE_LIST").post(RefreshShareListEvent(resource.toListShowItem()))
                        LiveEventBus.get<Any>("KEY_NOTIFY_REFRESH_SPACE_LIST").post(RefreshSpaceListEvent(resource.toListShowItem()))
                        action.invoke(true)
                    } else {
                        showFailedToast(AppContext.getString(R.string.cloud__t_unstar_fail_try_again))
                        action.invoke(false)
                    }
                } else {
                    if (res.status == Status.NET_ERROR) {
                        showDisconnectToast(AppContext.getString(R.string.cloud__t_unstar_fail_net_error))
                        action.invoke(false)
                    } else {
                        showFailedToast(AppContext.getString(R.string.cloud__t_unstar_fail_try_again))
                        action.invoke(false)
                    }
                }
            }

        }
    }

}
