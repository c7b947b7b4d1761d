/*
 * Loads the user's personal cloud-disk space in two steps and hosts the resulting file list as a
 * child fragment. startLoading first checks the personal space and, only when that succeeds,
 * fetches the personal root directory. A successful fetch posts the disk volume figures on the
 * event bus and puts a CloudDocListFragment for the root directory into R.id.root. Failures switch
 * this page to a network-error, generic-error or locked-space state, and each of these offers a
 * retry through startLoading.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayoutActionListener
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.event.DiskVolumeReminder
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.jeremyliao.liveeventbus.LiveEventBus

class PersonalSpaceFragment : AsyncLoadFragment() {
    private var childFragment: CloudDocListFragment? = null
    private val cloudDocListViewModel: CloudDocViewModel by viewModels()
    /**
     * Starts true and becomes false only when the space is locked; the same value is then passed
     * to the parent tab to hide its create button.
     */
    var showCreateBtn = true
    override fun startLoading() {
        // Reload from the page-state layout runs the whole two-step load again.
        setPageStatusChangeListener(object : PageStatusLayoutActionListener {
            override fun reload() {
                startLoading()
            }
        })
        cloudDocListViewModel.checkPersonalSpace().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    showContent()
                    cloudDocListViewModel.fetchPersonalRootInfo().observe(viewLifecycleOwner) { dir->
                        if(dir.status == Status.SUCCESS){
                            showContent()
                            // The first two arguments are passed as -1, and a missing volume or
                            // missing size is sent as 0L.
                            LiveEventBus.get<DiskVolumeReminder>("KEY_SHOW_DISK_VOLUME_REMINDER").post(DiskVolumeReminder(-1,-1,personalVolumeTotal = dir.data?.diskVolume?.sizeLimit ?: 0L, personalVolumeUsed = dir.data?.diskVolume?.totalSize ?: 0L))
                            dir.data?.let {
                                // Built only when the root info has data. Its dirId is used both
                                // as the list's directory and inside the ListShowItem.
                                childFragment = CloudDocListFragment.newInstance(
                                    BizCode.PERSONAL, -1, it.dirId,
                                    ListShowItem(false, false, false, false, true, null, null, it.dirId, -1L, BizCode.PERSONAL),true)
                                childFragmentManager.beginTransaction().replace(R.id.root, childFragment!!).commit()
                            }
                        }else if (dir.status == Status.NET_ERROR){
                            showNetError(PageStatusConfig{startLoading()})
                        }else if(dir.code == "10206"){
                            // locked space: show the lock message with the link text highlighted
                            val view = View.inflate(context, R.layout.clouddoc_page_state_lock,null)
                            val lockMsg = view.findViewById<TextView>(R.id.lock_message)
                            val span = SpannableString(
                                String.format(
                                    getString(R.string.cloud__t_lock_msg),
                                    getString(R.string.cloud__t_qiye_url)
                                )
                            )
                            // Searches the formatted message for the link text, so only that part
                            // is coloured wherever the string resource places it.
                            val startIndex = String.format(
                                getString(R.string.cloud__t_lock_msg),
                                getString(R.string.cloud__t_qiye_url)
                            ).indexOf(getString(R.string.cloud__t_qiye_url))
                            // The span covers the link text exactly; for example, link text of 8
                            // characters starting at index 10 colours indices 10 to 17.
                            span.setSpan(
                                ForegroundColorSpan(getColor(R.color.app_color)),
                                startIndex,
                                startIndex + getString(R.string.cloud__t_qiye_url).toString().length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            lockMsg.text = span
                            showCustomerEmpty(view)
                            // The cast on the next line requires the parent fragment to be a
                            // CloudDiskHomeTabFragment.
                            showCreateBtn = false
                            (parentFragment as CloudDiskHomeTabFragment).showCreate(showCreateBtn)

                        } else{
                            // Any other failure of the root-info fetch shows the generic error
                            // page with retry.
                            showError(PageStatusConfig{startLoading()})
                        }
                    }
                }
                Status.NET_ERROR -> {
                    showNetError(PageStatusConfig{startLoading()})
                }
                else -> {
                    showError(PageStatusConfig{startLoading()})
                }
            }
        }
    }
    override fun getContentLayoutResId(): Int {
        return R.layout.clouddoc__fragment_list
    }
    /**
     * Delegates to the child list, so it does nothing until the root directory has loaded.
     */
    fun showChooseFile(){
        childFragment?.showChooseFile()
    }
}
