/*
 * Shows the contents of one cloud-disk directory, either enterprise or personal, in a RecyclerView
 * driven by a CloudDocViewModel. newInstance packs the directory id, business code and
 * personal-disk flag into the arguments, and onCreate unpacks them. onAttach builds the adapter
 * around the parent fragment's CloudFileClickCallback. onCreateView inflates the layout, observes
 * dirInfoLiveData and then starts the fetch. Results are mapped with toAdapter using the parent's
 * current selection, while error codes decide which empty-state text appears.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.adapter.SelectFileAdapter
import com.netease.android.flamingo.clouddisk.ui.callback.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.model.toAdapter
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast

class ItemDirFragment : BaseFragment() {

    companion object {

        private const val DIRID = "DIRID"
        private const val BIZCODE = "BIZCODE"
        private const val SHOWPERSONAL = "SHOWPERSONAL"

        /**
         * A null showPersonal is stored as true, so only an explicit false marks the personal disk
         * as not opened.
         */
        fun newInstance(bizCode: BizCode, currentId: Long, showPersonal: Boolean?): ItemDirFragment {
            return ItemDirFragment().apply {
                arguments = Bundle().apply {
                    putLong(DIRID, currentId)
                    putSerializable(BIZCODE, bizCode)
                    putBoolean(SHOWPERSONAL, showPersonal ?: true)
                }
            }
        }

    }

    /**
     * If this stays null, the fetch calls below fall back to -1L.
     */
    private var dirID: Long? = null
    private var diskBizCode: BizCode = BizCode.QIYE
    private var showPersonal: Boolean? = true
    private lateinit var ll_empty: View
    private lateinit var empty_tip: TextView
    private lateinit var baseView: View
    private lateinit var cloudFileClickCallbaik: CloudFileClickCallback
    private lateinit var viewModel: CloudDocViewModel
    private lateinit var adapter: SelectFileAdapter

    /**
     * This supplies no layout id, because the view is inflated directly in onCreateView.
     */
    override fun getLayoutResId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, dirID stays null, diskBizCode stays QIYE and showPersonal stays true.
        arguments?.let {
            dirID = it.getLong(DIRID)
            diskBizCode = it.getSerializable(BIZCODE) as BizCode
            showPersonal = it.getBoolean(SHOWPERSONAL)
        }
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
    }

    /**
     * Needs adapter, set in onAttach, and baseView, set in onCreateView, to be initialised first.
     * The divider is added only when the drawable resolves, and it is inset 50 dp from the left.
     */
    private fun initRecyclerview() {
        val rv = baseView.findViewById<RecyclerView>(R.id.rv)
        rv.adapter = adapter
        AppContext.getDrawable(R.drawable.one_px_divider)?.let {
            val decoration = LineDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(it)
            decoration.setMarginLeft(50.dp2px())
            rv.addItemDecoration(decoration)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment must implement CloudFileClickCallback, because the lateinit field is
        // read on the next line to build the adapter, and reading an unassigned lateinit throws.
        if (parentFragment is CloudFileClickCallback) {
            cloudFileClickCallbaik = parentFragment as CloudFileClickCallback
        }
        adapter = SelectFileAdapter(cloudFileClickCallbaik)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseView = inflater.inflate(R.layout.fragment_item_dir, container, false)
        ll_empty = baseView.findViewById(R.id.ll_empty)
        empty_tip = baseView.findViewById(R.id.empty_tip)

        // 若进入的是个人网盘，个人网盘未开启的状态下，直接显示未开启
        if ((diskBizCode == BizCode.PERSONAL) && (showPersonal == false)) {
            ll_empty.visibility = View.VISIBLE
            empty_tip.text = getString(R.string.t_not_open_personal)
            // Returning early skips the RecyclerView, the ViewModel and the fetch, so only the
            // not-opened message is shown.
            return baseView;
        }

        initRecyclerview()
        showLoadingDialog()
        // The ViewModel is scoped to this fragment and created through its no-argument constructor
        // by NewInstanceFactory.
        viewModel = viewModels<CloudDocViewModel> { ViewModelProvider.NewInstanceFactory() }.value
        // The observer is registered before the fetch starts, so the response reaches it.
        viewModel.dirInfoLiveData.observe(viewLifecycleOwner, Observer { resource ->
            if (Status.SUCCESS == resource.status) {
                dismissLoadingDialog()
                // A null data counts as empty, the same as both files and subDirs being null or
                // empty.
                if (resource.data?.files.isNullOrEmpty() && resource.data?.subDirs.isNullOrEmpty()) {
                    ll_empty.visibility = View.VISIBLE
                } else {
                    ll_empty.visibility = View.GONE
                }
                // When data is null, toAdapter is null and setData receives null.
                val toAdapter = resource.data?.let { it ->
                    it.toAdapter(cloudFileClickCallbaik.fetchCurrentSelect(), diskBizCode)
                }
                adapter.setData(toAdapter)
                adapter.diskBizCode = diskBizCode
            } else if (Status.ERROR == resource.status) {
                dismissLoadingDialog()
                // This code is matched as the string "10403", but the next branch parses with
                // toIntOrNull. So "010206" still reaches the safe-lock branch, while "010403"
                // falls through to the generic message.
                if (resource.code.isNotEmpty() && resource.code == "10403") {
                    ll_empty.visibility = View.VISIBLE
                    if (diskBizCode == BizCode.QIYE) {
                        empty_tip.text = getString(R.string.t_not_open_corporate)
                    } else {
                        empty_tip.text = getString(R.string.t_not_open_personal)
                    }
                } else if (resource.code.isNotEmpty() && resource.code.toIntOrNull() == 10206) {
                    ll_empty.visibility = View.VISIBLE
                    empty_tip.text = getString(R.string.t_safe_lock_reminder)
                } else {
                    // Any other error code, including an empty one, shows the response message; a
                    // null message is rendered as the text "null".
                    ll_empty.visibility = View.VISIBLE
                    empty_tip.text = "${resource.message}"
                }
            } else if (Status.NET_ERROR == resource.status) {
                // A network failure only shows a toast and hides the loading dialog; the
                // empty-state view keeps its previous visibility.
                toast(getString(R.string.core__s_net_exception) + resource.message)
                dismissLoadingDialog()
            }
        });
        // Any code other than QIYE, including PERSONAL, takes the personal fetch, and a null dirID
        // is sent as -1L.
        if (diskBizCode == BizCode.QIYE) {
            viewModel.fetchCorporateCloudFiles(dirID ?: -1L)
        } else {
            viewModel.fetchPersonalCloudFiles(dirID ?: -1L)
        }
        return baseView
    }
}
