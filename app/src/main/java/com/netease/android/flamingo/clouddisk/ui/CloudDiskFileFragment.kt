/*
 * A bottom-sheet picker that lets the user browse folders in a personal or corporate cloud space,
 * toggle files into a shared selection list and confirm the selection to a SelectCallback. Each
 * opened folder is an ItemDirFragment pushed onto the child back stack. Its commit ID is stored in
 * the BreadcrumbsLayout, so breadcrumb clicks and the back key can pop back to a matching entry.
 * The tab row shows at the root, and the breadcrumbs show once a subfolder is open. newInstance
 * must supply the callbacks before the fragment is created, because they are plain fields that a
 * recreated fragment does not have.
 */
package com.netease.android.flamingo.clouddisk.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.angcyo.tablayout.DslTabLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.ui.adapter.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.adapter.FileShowData
import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout
import com.netease.android.flamingo.clouddisk.ui.view.OnTabItemClick
import com.netease.android.flamingo.clouddisk.vm.PersonalFileViewModel
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudCheckValidate
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback
import com.netease.android.flamingo.common.toast

class CloudDiskFileFragment : BottomSheetDialogFragment(), CloudFileClickCallback,
    DialogInterface.OnKeyListener {
    companion object {
        /**
         * Stores the callbacks on the instance rather than in arguments, so they survive only as
         * long as this object; onCreate dismisses a recreated picker that lacks them.
         */
        fun newInstance(
            foldID: Int,
            callback: SelectCallback,
            cloudCheckValidate: ICloudCheckValidate
        ): CloudDiskFileFragment {
            val f = CloudDiskFileFragment()
            f.selectCallback = callback
            f.cloudCheckValidate = cloudCheckValidate
            return f
        }
    }


    /**
     * Opens the top level of either space, and is also the fallback when a clicked folder has no
     * ID.
     */
    private val rooDirID = -1L
    private lateinit var viewModel: PersonalFileViewModel
    /**
     * Owned here and shared with the child folder fragments through fetchCurrentSelect;
     * onFileClick changes it and onDestroy clears it.
     */
    private var selectedFile = arrayListOf<NetFile>()
    private lateinit var addView: TextView
    private lateinit var closeView: View
    private lateinit var breadLayout: BreadcrumbsLayout
    private lateinit var tvTitle: TextView
    private lateinit var tab: DslTabLayout

    private lateinit var baseView: View
    private lateinit var selectCallback: SelectCallback
    private lateinit var cloudCheckValidate: ICloudCheckValidate

    /**
     * Because the transaction is added to the back stack, commitAllowingStateLoss returns the
     * entry's ID, and the breadcrumb keeps it so opFragmentStack can later pop back to this
     * folder.
     */
    private fun addDirItemDetailFragment(dirName: String, diskType: Int, dirID: Long) {
        val fragment = ItemDirFragment.newInstance(diskType, dirID)
        val commit =
            childFragmentManager.beginTransaction().add(R.id.item_dir_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss()
        breadLayout.put(dirName, dirID, commit)
    }

    private fun configDialogFragment() {
        // Stretches the sheet to full height. The peek height is set after a post, once the view
        // has been measured, so the sheet opens showing the whole content.
        val dialog = dialog as BottomSheetDialog
        val bottomSheet =
            dialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.setBackgroundResource(com.netease.android.flamingo.common.R.drawable.dialog_bg_white_top_round)
        view?.post {
            val behavior = (view?.parent as View).layoutParams
            (behavior as CoordinatorLayout.LayoutParams).behavior.let {
                (it as BottomSheetBehavior<*>).peekHeight = view?.measuredHeight ?: 0
            }
        }
    }

    private fun initView() {
        addView = baseView.findViewById(R.id.bt_add)
        closeView = baseView.findViewById(R.id.bt_close)
        breadLayout = baseView.findViewById(R.id.bread_layout)
        tvTitle = baseView.findViewById(R.id.tv_title)
        tab = baseView.findViewById(R.id.tab)

        // Converts each selected NetFile and passes the list out before closing.
        addView.setOnClickListener {
            selectCallback.onSelect(selectedFile.map { it.toCloudFile() })
            dismiss()
        }

        closeView.setOnClickListener {
            dismiss()
        }

        breadLayout.setOnTabItemClick(object : OnTabItemClick {
            override fun onItemClick(item: BreadcrumbsLayout.BreadItem) {
                opFragmentStack(item.commitID)
            }
        })

        tab.configTabLayoutConfig {
            // Switching tabs clears the whole child back stack and the last breadcrumb, then opens
            // the root of the chosen space: selected index 0 gives personal space with disk type
            // 0, and any other index gives corporate space with type 1.
            onSelectIndexChange = { index, selectList, reselect, fromUser ->
                childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                breadLayout.removeLast()
                if (selectList.first() == 0) {
                    addDirItemDetailFragment(getString(R.string.t_personal_space), 0, rooDirID)
                } else {
                    addDirItemDetailFragment(getString(R.string.t_corporate_space), 1, rooDirID)
                }
            }
        }

    }

    /**
     * Pops every entry above the given one while keeping that entry, so the breadcrumbs are
     * trimmed to the same ID to stay in step.
     */
    private fun opFragmentStack(fragmentID: Int) {
        childFragmentManager.popBackStack(fragmentID, 0)
        breadLayout.trimFromBreadID(fragmentID)
        turnLabelShow()
    }

    private fun checkPermissionAndRequest() {
        // When checkPermission succeeds with false, the add button is enabled and the personal
        // root is opened. When it succeeds with true, the button is disabled and no folder is
        // opened. Any other status only shows a network error.
        viewModel.checkPermission().observe(this) {
            if (it.status == Status.SUCCESS) {
                if (it.data == false) {
                    addView.isEnabled = true
                    breadLayout.removeLast()
                    addDirItemDetailFragment(getString(R.string.t_personal_space), 0, rooDirID)
                } else {
                    addView.isEnabled = false
                }
            } else {
                toast(getString(R.string.t_net_error))
            }
        }
    }


    private fun updateTitle() {
        // With two files selected, for example, the title is formatted with 2 and the add button
        // text takes the active colour.
        if (fetchCurrentSelect().isNotEmpty()) {
            tvTitle.text = String.format(
                getString(R.string.t_cloud_doc_title_number),
                fetchCurrentSelect().size
            )
            addView.setTextColor(getColor(R.color.bt_text_color))
        } else {
            tvTitle.text = getString(R.string.t_cloud_doc_title)
            addView.setTextColor(getColor(R.color.unable_color))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks are not restored with the fragment, so a picker recreated by the system
        // closes.
        if (!::selectCallback.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment's own store, so the view model lives as long as the picker.
        viewModel = createViewModelLazy(
            PersonalFileViewModel::class,
            { viewModelStore },
            factoryProducer = { ViewModelProvider.NewInstanceFactory() }
        ).value
        dialog?.setOnKeyListener(this)
        baseView = inflater.inflate(R.layout.fragment_person_file, container)
        initView()
        checkPermissionAndRequest()
        return baseView
    }


    override fun onDestroy() {
        super.onDestroy()
        selectedFile.clear()
    }

    /**
     * A folder without a name gets an empty breadcrumb label. Opening any folder swaps the tab row
     * for the breadcrumbs.
     */
    override fun onDirClick(diskType: Int, itemData: FileShowData) {
        addDirItemDetailFragment(
            itemData.netDir?.dirName ?: "",
            diskType,
            itemData.netDir?.id ?: rooDirID
        )
        tab.visibility = View.GONE
        breadLayout.visibility = View.VISIBLE
    }

    override fun onFileClick(itemData: FileShowData) {
        itemData.file?.let { file ->
            val selectedFiles = selectedFile.find { it.id == file.id }
            if (selectedFiles != null) {
                selectedFile.remove(selectedFiles)
            } else {
                selectedFile.add(file)
            }
            selectedFile.distinctBy { it.id }
        }
        updateTitle()
    }

    private fun turnLabelShow() {
        // Only restores the tabs when just the root crumb remains; hiding them is left to
        // onDirClick.
        if (breadLayout.currentItemCount() == 1) {
            tab.visibility = View.VISIBLE
            breadLayout.visibility = View.GONE
        }
    }

    override fun fetchCurrentSelect(): List<NetFile> {
        return selectedFile
    }

    private fun popFragment(): Boolean {
        if (isAdded) {
            // The first entry, the space root, is never popped here. At the root this returns
            // false, so the dialog handles back itself.
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                breadLayout.removeLast()
                turnLabelShow()
                return true
            }
        }
        return false
    }

    override fun checkValidate(netFile: NetFile): Boolean {
        // Passes the candidate and the current selection, both converted to cloud files, so the
        // validator can judge the file against what is already chosen.
        return cloudCheckValidate.checkValidate(netFile.toCloudFile(), fetchCurrentSelect().map { it.toCloudFile() })
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acting only on ACTION_UP handles one back press once, and the down event is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            return popFragment()
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog and its bottom-sheet view exist by then.
        configDialogFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
