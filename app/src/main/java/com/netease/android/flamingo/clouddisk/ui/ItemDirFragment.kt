/*
 * Shows the contents of one cloud-disk directory in a list. The arguments set by newInstance give
 * the directory ID and the disk type. onAttach builds the adapter around the parent fragment's
 * click callback. onCreateView inflates the layout, sets up the list, observes the view model's
 * directory LiveData and then starts either the personal or the corporate fetch. Each result
 * updates the empty view, the adapter data and the loading dialog.
 */
package com.netease.android.flamingo.clouddisk.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.adapter.SelectFileAdapter
import com.netease.android.flamingo.clouddisk.ui.adapter.toAdapter
import com.netease.android.flamingo.clouddisk.vm.PersonalFileViewModel
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast

/**
   desc   : 每个目录对应的Item
 */
class ItemDirFragment : BaseFragment() {

    private lateinit var viewModel: PersonalFileViewModel

    lateinit var baseView: View

    /**
     * Stays -1 when no arguments are set, and onCreateView then fetches with -1.
     */
    var dirID: Long? = -1L
    var diskType: Int = PERSONAL_DISK_TYPE//公司是 1

    lateinit var adapter: SelectFileAdapter
    lateinit var cloudFileClickCallbaik: CloudFileClickCallback

    lateinit var ll_empty: View
    lateinit var empty_tip: TextView

    private fun initRecyclerview() {
        baseView.findViewById<RecyclerView>(R.id.rv).apply {
            adapter = this@ItemDirFragment.adapter
            // The divider decoration, indented by 50dp, is added only if the drawable resolves.
            val divider = AppContext.getDrawable(R.drawable.one_px_divider)
            if (divider != null) {
                val itemDecoration =
                    LineDividerItemDecoration(
                        this@ItemDirFragment.context,
                        1
                    )
                itemDecoration.setDrawable(divider)
                itemDecoration.setMarginLeft(50.dp2px())
                addItemDecoration(itemDecoration)
            }
        }
    }


    /**
     * No layout resource is given here, because the view is inflated directly in onCreateView.
     */
    override fun getLayoutResId() = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is CloudFileClickCallback) {
            cloudFileClickCallbaik = parentFragment as CloudFileClickCallback
        }
        // onAttach runs before onCreate and onCreateView, so the adapter already exists when
        // initRecyclerview attaches it. The adapter shares the parent's callback.
        adapter = SelectFileAdapter(cloudFileClickCallbaik)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // Replaces the defaults with the values newInstance stored under DIRID and DISKTYPE.
            dirID = bundle.getLong(DIRID)
            diskType = bundle.getInt(DISKTYPE)
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        baseView = inflater.inflate(R.layout.fragment_item_dir, container, false)
        ll_empty = baseView.findViewById(R.id.ll_empty)
        empty_tip = baseView.findViewById(R.id.empty_tip)

        initRecyclerview()
        showLoadingDialog()
        // NewInstanceFactory creates a view model scoped to this fragment, so each directory page
        // keeps its own LiveData.
        viewModel = viewModels<PersonalFileViewModel> { ViewModelProvider.NewInstanceFactory() }.value
        viewModel.dirInfoLiveData.observe(viewLifecycleOwner, Observer { dirInfo ->
            //监听数据结果,展示在列表中
            if (dirInfo.status == Status.SUCCESS) {
                dismissLoadingDialog()
                // The empty view shows only when there are neither files nor subdirectories. For
                // example, no files but two subdirectories keeps it hidden.
                if (dirInfo.data == null || dirInfo.data?.files.isNullOrEmpty()) {
                    if (dirInfo.data != null && !dirInfo.data?.subDirs.isNullOrEmpty()) {
                        ll_empty.visibility = View.GONE
                    } else {
                        ll_empty.visibility = View.VISIBLE
                    }
                } else {
                    ll_empty.visibility = View.GONE
                }

                // The parent's selection set is read again on each result, so the items are built
                // from the selection as it stands at that moment.
                val adapterData = dirInfo.data?.toAdapter(
                    selectSet = cloudFileClickCallbaik.fetchCurrentSelect()
                )
                adapter.setData(dirData = adapterData)
                adapter.setDiskType(diskType)
            } else if (dirInfo.status == Status.ERROR) {
                // Every error shows a toast and the empty view, and the code string picks the tip
                // text. For example, code "10206" gives t_safe_lock_reminder, while a code not
                // listed here shows the server message itself.
                toast(dirInfo.message.toString())
                dismissLoadingDialog()
                //公司盘未开通或保险箱提示
                if (dirInfo.code.isNotEmpty() && dirInfo.code.toInt()== 10403) {
                    ll_empty.visibility = View.VISIBLE
                    empty_tip.text = getString(R.string.t_not_open_corporate)

                } else if(dirInfo.code.isNotEmpty() && dirInfo.code.toInt()== 10206){
                    ll_empty.visibility = View.VISIBLE
                    empty_tip.text = getString(R.string.t_safe_lock_reminder)
                }else{
                    ll_empty.visibility = View.VISIBLE
                    empty_tip.text = dirInfo.message.toString()
                }

            } else if (dirInfo.status == Status.NET_ERROR) {
                // Network failures only show a toast and close the dialog, so the empty view and
                // the list keep their previous state.
                toast(getString(R.string.t_net_error) + dirInfo.message)
                dismissLoadingDialog()
            }
        })
        // The fetch starts only after the observer is registered. Disk type 0 uses the personal
        // call, and any other value uses the corporate one.
        if (diskType == PERSONAL_DISK_TYPE) {
            viewModel.fetchCloudFile(dirId = this.dirID ?: -1L)
        } else {
            viewModel.fetchCorporateCloudFile(dirId = this.dirID ?: -1L)
        }
        return baseView
    }

    companion object {
        /**
         * @param diskType 1是公司盘；0是个人盘
         */
        fun newInstance(
            diskType: Int,
            dirID: Long,
        ): ItemDirFragment {
            // The arguments are stored in a Bundle so that onCreate can read them back.
            val fragment = ItemDirFragment()
            val bundle = Bundle()
            bundle.putLong(DIRID, dirID)
            bundle.putInt(DISKTYPE, diskType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
