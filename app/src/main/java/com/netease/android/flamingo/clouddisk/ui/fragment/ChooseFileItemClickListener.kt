/*
 * Turns menu item ids into upload or new-folder actions for two cloud-disk list fragments. Ids 1
 * to 3 first read the shared canUpload flag. They then ask for a runtime permission through
 * SiriusPermission and call back into the fragment only once it is granted. Id 4 opens a
 * create-folder dialog whose result moves the fragment into the new folder. Ids outside 1 to 4
 * match no branch and do nothing.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.widget.Toast
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.common.R as Res
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.resource.toast.showNormalToast
import kotlin.jvm.internal.Ref
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

/**
 * Click handler for CloudDocListFragment. canUpload is a BooleanRef, so each click reads whatever
 * value the holder has set by then, not the value at construction.
 */
class ChooseFileItemClickListener(
    private val canUpload: Ref.BooleanRef,
    private val fragment: CloudDocListFragment,
) : OnItemClickListener {

    override fun onItemClick(id: Int, itemData: MenuItem) {
        when (id) {
            1 -> {
                // The upload right is checked before the permission prompt, so users without it
                // get the no-upload toast and are never asked for storage access.
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(listOf(READ_EXTERNAL_STORAGE)) { granted ->
                        if (granted) {
                            fragment.showPhotoPicker()
                        } else {
                            // Denial is reported with a plain Toast on the application context and
                            // a common string, unlike the other branches, which use
                            // showNormalToast.
                            Toast.makeText(
                                AppContext.application,
                                getString(Res.string.common__s_permission_deny_tip),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    val msg = fragment.getString(R.string.cloud__t_no_upload_permission)
                    showNormalToast(msg)
                }
            }

            2 -> {
                if (canUpload.element) {
                    // Camera passes a single permission string rather than a list; on denial a
                    // camera-specific message is shown instead of the generic denial tip.
                    SiriusPermission.requestPermissionAndThen(Manifest.permission.CAMERA) { result ->
                        if (result) {
                            fragment.openCamera()
                        } else {
                            showNormalToast(fragment.getString(R.string.cloud__t_no_permission_of_camera))
                        }
                    }
                } else {
                    val msg = fragment.getString(R.string.cloud__t_no_upload_permission)
                    showNormalToast(msg)
                }
            }

            // Same gate and permission as id 1, but a grant opens the system file chooser instead
            // of the photo picker.
            3 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(listOf(READ_EXTERNAL_STORAGE)) { granted ->
                        if (granted) {
                            fragment.openSysFileChooser()
                        } else {
                            Toast.makeText(
                                AppContext.application,
                                getString(Res.string.common__s_permission_deny_tip),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    val msg = fragment.getString(R.string.cloud__t_no_upload_permission)
                    showNormalToast(msg)
                }
            }

            4 -> {
                // Folder creation does not check canUpload, and it is skipped entirely while the
                // fragment has no activity.
                fragment.activity?.let { act ->
                    if (fragment.currentIsHome) {
                        CreateDirDialogFragment.show(
                            fragment.childFragmentManager,
                            fragment.currentDirId,
                            fragment.currentBizCode
                        ) {
                            // The callback receives the created folder and moves the list into it.
                            fragment.enterNewDir(it)
                        }
                    } else {
                        CreateDirDialogFragment.tryShow(
                            act,
                            fragment.childFragmentManager,
                            fragment.currentDir,
                            fragment.currentBizCode
                        ) {
                            fragment.enterNewDir(it)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same ids for RecentlyFilesFragment. Here a denied storage permission for ids 1 and 3 shows no
 * message, while a camera denial still does.
 */
class RecentlyFilesChooseFileItemClickListener(
    private val canUpload: Ref.BooleanRef,
    private val fragment: RecentlyFilesFragment
) :
    OnItemClickListener {
    override fun onItemClick(id: Int, itemData: MenuItem) {
        when (id) {
            1 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        listOf("android.permission.READ_EXTERNAL_STORAGE")
                    ) { granted -> if (granted) fragment.showPhotoPicker() }
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            2 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        "android.permission.CAMERA"
                    ) { granted ->
                        if (granted) {
                            fragment.openCamera()
                        } else {
                            showNormalToast(fragment.getString(R.string.cloud__t_no_permission_of_camera))
                        }
                    }
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            3 -> {
                if (canUpload.element) {
                    SiriusPermission.requestPermissionAndThen(
                        listOf("android.permission.READ_EXTERNAL_STORAGE")
                    ) { granted -> if (granted) fragment.openSysFileChooser() }
                } else {
                    showNormalToast(fragment.getString(R.string.cloud__t_no_upload_permission))
                }
            }
            4 -> {
                // Both guards return from onItemClick with no feedback: with no activity, or with
                // no personal root directory loaded yet, no dialog opens.
                if (fragment.activity == null) return
                val dirId = fragment.personalRootInfo?.dirId ?: return
                // Folders created from the recent-files screen always go under the personal root,
                // with BizCode.PERSONAL.
                CreateDirDialogFragment.Companion.show(
                    fragment.childFragmentManager, dirId,
                    BizCode.PERSONAL
                ) { fragment.enterNewDir(it) }
            }
        }
    }
}
