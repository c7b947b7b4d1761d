package com.netease.android.flamingo.clouddisk.ui.fragment

import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.resource.toast.showNormalToast
import kotlin.jvm.internal.Ref

/**
 * Menu handler for the choose-file sheet. canUpload is read through the shared ref at click time,
 * so later changes to it apply without rebuilding the listener. Unknown ids do nothing.
 */
class ChooseFileItemClickListener(
    private val canUpload: Ref.BooleanRef,
    private val fragment: RecentlyFilesFragment
) :
    OnItemClickListener {
    override fun onItemClick(id: Int, itemData: MenuItem) {
        when (id) {
            1 -> {
                // Upload entries 1 to 3 check upload permission before asking for any runtime
                // permission. Without upload permission, only a toast is shown.
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        listOf("android.permission.READ_EXTERNAL_STORAGE"),
                        ReadStoragePermissionThen1(fragment)
                    )
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            2 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        "android.permission.CAMERA", CameraPermissionThen(fragment)
                    )
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            3 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        listOf("android.permission.READ_EXTERNAL_STORAGE"),
                        ReadStoragePermissionThen2(fragment)
                    )
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            4 -> {
                // Does nothing while the fragment is detached, or while the personal root is
                // unknown, because a new folder needs a parent dirId.
                if (fragment.activity == null) return
                val dirId = fragment.personalRootInfo?.dirId ?: return
                CreateDirDialogFragment.Companion.show(
                    fragment.childFragmentManager, dirId,
                    BizCode.PERSONAL,
                    CreateDirResultCallback(fragment)
                )
            }
        }
    }
}
