/*
 * Shows the corporate cloud-disk space: it loads the corporate root directory and the personal
 * root directory through CloudDocViewModel and handles each result separately. A successful
 * corporate load shows the user's role label and posts the corporate volume figures to the shared
 * "KEY_SHOW_DISK_VOLUME_REMINDER" bus. It then places a CloudDocListFragment rooted at that
 * directory in the fContainer view. The personal load only posts its own volume figures to the
 * same bus. The binding must be created in onContentInflated before either result arrives, because
 * both corporate handler branches write to it.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.databinding.ClouddocFragmentListBinding
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.jeremyliao.liveeventbus.LiveEventBus

class CorporateSpaceFragment : AsyncLoadFragment() {

    /**
     * Scoped to this fragment, so retries reuse the same view model instance.
     */
    private val cloudDocListViewModel: CloudDocViewModel by viewModels()

    /**
     * Stays null until the corporate root loads, so calls forwarded to it do nothing before then.
     */
    private var childFragment: CloudDocListFragment? = null

    override fun getContentLayoutResId() = R.layout.clouddoc__fragment_list

    /**
     * Both requests run independently and are observed with viewLifecycleOwner, which drops the
     * observers when the view is destroyed. The retry actions call this method again, which issues
     * fresh fetches and adds new observers.
     */
    override fun startLoading() {
        cloudDocListViewModel.fetchCorporateRootInfo().observe(viewLifecycleOwner) {
            handleCorporateRootResource(it)
        }
        cloudDocListViewModel.fetchPersonalRootInfo().observe(viewLifecycleOwner) {
            handleVolumeReminderResource(it)
        }
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        // mBinding is lateinit, so this must run before any result handler touches the binding.
        mBinding = ClouddocFragmentListBinding.bind(view)
    }

    /**
     * Delegates to the embedded list, or does nothing if the corporate root has not loaded yet.
     */
    fun showChooseFile() {
        childFragment?.showChooseFile()
    }

    private lateinit var mBinding: ClouddocFragmentListBinding

    private fun handleCorporateRootResource(res: Resource<DirInfo>) {
        when (res.status) {
            Status.SUCCESS -> {
                showContent()
                // A null role list leaves the views unchanged, and an empty one hides only the
                // label.
                res.data?.authorityDetail?.roleInfos?.let { roleInfos ->
                    if (roleInfos.isNotEmpty()) {
                        val authDetailStr =
                            StringBuilder(getString(R.string.cloud__t_cloud_corporate_auth))

                        mBinding.containerAuthDetail.visibility = View.VISIBLE
                        roleInfos.forEach { it.roleName }
                        // The label comes from the default role's id plus the set of all role ids,
                        // so duplicates collapse. For example, roles with ids 1, 2 and 2 give the
                        // set {1, 2}.
                        mBinding.authDetail.text =
                            ShareConstant.mapRoleIdToName(
                                ShareConstant.getDefaultRoleInfo(roleInfos)?.roleId,
                                roleInfos.map { it.roleId }.toHashSet()
                            )
                    } else {
                        mBinding.authDetail.visibility = View.GONE

                    }
                }
                // 存储空间改变刷新
                LiveEventBus.get<Any>("KEY_SHOW_DISK_VOLUME_REMINDER")
                    .post(
                        DiskVolumeReminder(
                            res.data?.diskVolume?.sizeLimit ?: 0L,
                            res.data?.diskVolume?.totalSize ?: 0L,
                            -1,
                            -1
                        )
                    )

                // Only the business code, authority detail, dirId and dirName are real in this
                // NetDir. Every other field is an empty string, -1 or false.
                res.data?.let {
                    childFragment = CloudDocListFragment.newInstance(
                        BizCode.QIYE,
                        -1,
                        it.dirId,
                        ListShowItem(
                            false,
                            false,
                            false,
                            false,
                            true,
                            NetDir(
                                BizCode.QIYE.code,
                                it.authorityDetail,
                                "",
                                -1,
                                "",
                                "",
                                "",
                                "",
                                -1,
                                false,
                                false,
                                it.dirId,
                                -1,
                                -1,
                                "",
                                "",
                                it.dirName,
                                -1,
                                "",
                                "",
                                "",
                                -1,
                                -1,
                                -1,
                                "",
                                false
                            ),
                            null,
                            it.dirId,
                            -1,
                            BizCode.QIYE
                        ),
                        true
                    )
                    // Using replace instead of add means a later success, such as one after a
                    // retry, swaps the old list out instead of stacking a second list.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fContainer, childFragment!!)
                        .commit()
                }
            }

            // Offers a retry that restarts both fetches, and hides the role label area.
            Status.NET_ERROR -> {
                showNetError(PageStatusConfig(action = {
                    startLoading()
                }))
                mBinding.containerAuthDetail.visibility = View.GONE
            }

            else -> {
                // For this response code, the server's message is shown with no retry action.
                // Every other failure gets a retry that calls startLoading.
                if (res.code == "10403") {
                    showError(PageStatusConfig(tipsMsg = res.message))
                } else {
                    showError(PageStatusConfig(action = {
                        startLoading()
                    }))
                }
                mBinding.containerAuthDetail.visibility = View.GONE

            }
        }
    }

    /**
     * The personal figures fill the last two reminder slots and the first two are -1, the reverse
     * of the corporate post. A missing volume becomes 0, and any non-success result posts nothing.
     */
    private fun handleVolumeReminderResource(res: Resource<DirInfo>) {
        if (res.status == Status.SUCCESS) {
            LiveEventBus.get<Any>("KEY_SHOW_DISK_VOLUME_REMINDER")
                .post(
                    DiskVolumeReminder(
                        -1,
                        -1,
                        res.data?.diskVolume?.sizeLimit ?: 0L,
                        res.data?.diskVolume?.totalSize ?: 0L
                    )
                )
        }
    }
}
