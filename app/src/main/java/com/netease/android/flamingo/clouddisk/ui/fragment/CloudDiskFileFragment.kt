/*
 * A bottom-sheet picker for choosing cloud disk files, mail attachments and cloud attachments.
 * Chosen items are collected in one selection list that is handed to the SelectCallback when Add
 * is tapped. On view creation it first asks the view model for the permission state, and only when
 * that result arrives does initView wire the tabs, breadcrumbs and buttons and push the first
 * directory. Each opened directory is a child fragment added to a back stack, and the breadcrumbs
 * keep each commit id so crumbs and the back key can pop to it. The CloudFileClickCallback methods
 * toggle entries and refresh the title count.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.angcyo.tablayout.DslTabLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.extension.getColor
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ui.callback.CloudFileClickCallback
import com.netease.android.flamingo.clouddisk.ui.callback.OnTabItemClick
import com.netease.android.flamingo.clouddisk.ui.model.FileShowData
import com.netease.android.flamingo.clouddisk.ui.view.BreadItem
import com.netease.android.flamingo.clouddisk.ui.view.BreadcrumbsLayout
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudCheckValidate
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentItemMode
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode
import com.netease.android.flamingo.common.toast

/**
 * 新增云文档 —>打开云文档文件夹
 */
class CloudDiskFileFragment() : BottomSheetDialogFragment(), CloudFileClickCallback,
    DialogInterface.OnKeyListener {
    private lateinit var baseView: View
    private lateinit var addView: TextView
    private lateinit var closeView: View
    internal lateinit var breadLayout: BreadcrumbsLayout
    /**
     * Directory id passed for the personal and corporate roots, and the fallback when a clicked
     * directory carries no id.
     */
    internal val rooDirID = -1L

    /**
     * Set only on a successful permission check, to true exactly when the result data is false
     * (true or null give false); passed into every directory fragment.
     */
    internal var personalNotLocked = true
    internal var personalAvailable = true  // 个人云空间是否可用

    private lateinit var tab: DslTabLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvTitleCount: TextView

    /**
     * The live selection: each entry added by onFileClick fills exactly one of its three parts
     * (cloud file, mail attachment, cloud attachment).
     */
    private val selectedFile = arrayListOf<AttachmentItemMode>()

    /**
     * When true, initView opens on tab 3, the mail attachment list, instead of the personal space
     * tab.
     */
    private var firstShowAttach = false
    private lateinit var selectCallback: SelectCallback
    private lateinit var cloudCheckValidate: ICloudCheckValidate

    private lateinit var viewModel: CloudDocViewModel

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
    ): View? {
        // Scoped to this fragment and built with the no-argument factory, so the view model needs
        // a public empty constructor.
        viewModel = viewModels<CloudDocViewModel> { ViewModelProvider.NewInstanceFactory() }.value
        dialog?.setOnKeyListener(this)
        baseView = inflater.inflate(R.layout.cloud__fragment_person_file, container)
        // View setup waits for the permission result, so the lateinit view fields stay unset until
        // that callback runs.
        checkPermissionAndRequest()
        return baseView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps nothing from this picker alive after the fragment is destroyed.
        selectedFile.clear()
    }

    /**
     * Pushes the clicked directory as a new child fragment with the current permission flags, and
     * swaps the tab strip for the breadcrumbs; a missing name becomes an empty string and a
     * missing id falls back to rooDirID.
     */
    override fun onDirClick(bizCode: BizCode?, itemData: FileShowData?) {
        addDirItemDetailFragment(
            itemData?.netDirForMail?.dirName ?: "",
            bizCode,
            itemData?.netDirForMail?.id ?: rooDirID,
            personalNotLocked,
            personalAvailable
        )
        tab.visibility = View.GONE
        breadLayout.visibility = View.VISIBLE
    }

    /**
     * Each present part of the item is toggled: a matching entry is removed, otherwise a new
     * wrapper is added, so tapping the same file twice leaves the selection as it was.
     */
    override fun onFileClick(itemData: FileShowData?) {
        //判断点击的file
        itemData?.fileForMail?.let { file ->
            val find = selectedFile.find { it.cloudDiskFile?.id == file.id }
            find?.let {
                selectedFile.remove(find)
            } ?: run {
                selectedFile.add(
                    AttachmentItemMode(
                        file.toCloudFile(),
                        null,
                        null
                    )
                )
            }
            selectedFile.distinctBy { it.cloudDiskFile?.id }
        }
        //判断点击的 mailAttachment
        itemData?.attachment?.let { attach ->
            val find = selectedFile.find {
                // Mail attachments match on both id and partId, so two parts of the same message
                // count as separate items.
                attach.id == it.attachment?.id && attach.partId == it.attachment?.partId
            }
            find?.let {
                selectedFile.remove(find)
            } ?: run {
                selectedFile.add(
                    AttachmentItemMode(
                        null,
                        attach,
                        null
                    )
                )
            }
            selectedFile.distinctBy { it.attachment?.id }
        }

        //判断点击的 cloudAttachment
        itemData?.cloudAttachment?.let { cloudAttach ->
            val find = selectedFile.find {
                // Cloud attachments match on identity rather than id.
                cloudAttach.identity == it.cloudAttachment?.identity
            }
            find?.let {
                selectedFile.remove(find)
            } ?: run {
                selectedFile.add(
                    AttachmentItemMode(
                        null,
                        null,
                        cloudAttach
                    )
                )
            }
            selectedFile.distinctBy { it.attachment?.id }
        }
        // Runs even when the item had none of the three parts, leaving the title unchanged.
        updateTitle()
    }

    /**
     * Wraps the candidate item with all three of its parts and lets the injected validator judge
     * it against the current selection.
     */
    override fun checkValidate(netFileForMail: FileShowData?): Boolean {
        val file = netFileForMail?.fileForMail
        val shareFile = AttachmentItemMode(
            file?.toCloudFile(),
            netFileForMail?.attachment,
            netFileForMail?.cloudAttachment
        )
        return cloudCheckValidate.checkValidate(shareFile, fetchCurrentSelect())
    }


    /**
     * 构造后台加载数据
     * netDir.dirName 名称
     * bizCode  企业还是个人
     */
    internal fun addDirItemDetailFragment(
        dirName: String?,
        bizCode: BizCode?,
        dirID: Long?,
        personalNotLock: Boolean?,
        personalAvailable: Boolean?,
        attachment: Boolean = false,
        cloudAttachment: Boolean = false
    ) {
        // Attachment and cloud-attachment tabs pass null name, biz code and id, with one of the
        // two flags set.
        val fragment = CloudItemDirFragment.newInstance(
            bizCode,
            dirID,
            personalNotLock,
            personalAvailable,
            attachment,
            cloudAttachment
        )
        // commitAllowingStateLoss returns the back-stack entry id, which the breadcrumb stores so
        // opFragmentStack can later pop back to exactly this directory.
        childFragmentManager.beginTransaction().add(R.id.item_dir_container, fragment)
            .addToBackStack(null).commitAllowingStateLoss().apply {
                // With a null id, as on the two attachment tabs, no crumb is recorded.
                dirID?.let {
                    breadLayout.put(dirName, dirID, this)
                }
            }
    }

    /**
     * Pops every entry inclusively; popBackStack only queues the pop, so all entries are read
     * before any of them is removed and the indices stay valid.
     */
    internal fun clearBackStack() {
        val count = childFragmentManager.backStackEntryCount
        for (i in 0 until count) {
            val entry = childFragmentManager.getBackStackEntryAt(i)
            childFragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Called from onStart: the sheet fills the screen height with a rounded top background.
     */
    private fun configDialogFragment() {
        val dlg: BottomSheetDialog = dialog as BottomSheetDialog
        val sheet = dlg.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

        sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        sheet.setBackgroundResource(R.drawable.dialog_bg_white_top_round)

        //设置bottom peek 高度
        view?.post {
            val parent = view?.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<*>
            behavior.peekHeight = view?.measuredHeight ?: 0
            behavior.isHideable = false
        }
    }

    private fun initView() {
        addView = baseView.findViewById(R.id.bt_add)
        closeView = baseView.findViewById(R.id.bt_close)
        breadLayout = baseView.findViewById(R.id.bread_layout)
        tvTitle = baseView.findViewById(R.id.tv_title)
        tvTitleCount = baseView.findViewById(R.id.tv_title_count)
        tab = baseView.findViewById(R.id.tab)
        addView.setOnClickListener {
            // A copy is handed over: onDestroy clears this fragment's own list after dismiss.
            selectCallback.onSelect(ArrayList(selectedFile))
            dismiss()
        }
        closeView.setOnClickListener {
            dismiss()
        }

        breadLayout.setOnTabItemClick(object : OnTabItemClick {
            override fun onItemClick(item: BreadItem) {
                // Jumps back to the tapped crumb's directory using its stored commit id.
                opFragmentStack(item.commitID)
            }
        })
        // Index 0 opens the personal root, 1 the corporate root, 2 the cloud attachment list and
        // any other index the mail attachment list; each switch drops the last crumb and clears
        // the directory stack first.
        tab.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                breadLayout.removeLast()
                if (selectIndexList.first() == 0) {
                    clearBackStack()
                    addDirItemDetailFragment(
                        getString(R.string.cloud__t_personal_space),
                        BizCode.PERSONAL,
                        rooDirID,
                        personalNotLocked,
                        personalAvailable
                    )
                } else if (selectIndexList.first() == 1) {
                    clearBackStack()
                    addDirItemDetailFragment(
                        getString(R.string.cloud__cloud__t_corporate_space),
                        BizCode.QIYE,
                        rooDirID,
                        personalNotLocked,
                        personalAvailable
                    )
                } else if (selectIndexList.first() == 2) {
                    clearBackStack()
                    addDirItemDetailFragment(
                        null,
                        null,
                        null,
                        personalNotLocked,
                        personalAvailable,
                        false,
                        true
                    )
                } else {
                    clearBackStack()
                    addDirItemDetailFragment(
                        null,
                        null,
                        null,
                        personalNotLocked,
                        personalAvailable,
                        true,
                        false
                    )
                }
            }
        }

        // The label is shown only when the tag configuration enables inserting cloud documents.
        if (ConfigManager.tagConfig.insertCloudDoc()) {
            baseView.findViewById<View>(R.id.freeLimitedLabel).visibility = View.VISIBLE
        }
        if (firstShowAttach) {
            tab.setCurrentItem(3, true, true)
        } else {
            // Tab 0 also loads the personal root directly, with its crumb.
            tab.setCurrentItem(0, true, true)
            addDirItemDetailFragment(
                getString(R.string.cloud__t_personal_space),
                BizCode.PERSONAL, rooDirID,
                personalNotLocked,
                personalAvailable
            )
        }
    }

    /**
     * Flag 0 keeps the entry with this id and pops only those above it; the crumbs are trimmed to
     * match before the tab strip check.
     */
    private fun opFragmentStack(i: Int) {
        childFragmentManager.popBackStack(i, 0)
        breadLayout.trimFromBreadID(i)
        turnLabelShow()
    }

    /**
     * Back is handled only while more than one directory is stacked; at the root it returns false
     * so the dialog's own back handling closes the sheet.
     */
    private fun popFragment(): Boolean {
        if (isAdded) {
            if (childFragmentManager.backStackEntryCount > 1) {
                childFragmentManager.popBackStack()
                breadLayout.removeLast()
                turnLabelShow()
                return true
            }
        }
        return false
    }

    /**
     * One crumb left means a root directory is showing, so the tab strip returns; otherwise the
     * visibility is left unchanged.
     */
    private fun turnLabelShow() {
        if (breadLayout.currentItemCount() == 1) {
            tab.visibility = View.VISIBLE
            breadLayout.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        configDialogFragment()
    }

    companion object {
        fun newInstance(
            firstShowAttach: Boolean,
            callback: SelectCallback,
            cloudCheckValidate: ICloudCheckValidate,
        ): CloudDiskFileFragment {
            // The fields are set directly on the instance and not put into the arguments bundle.
            return CloudDiskFileFragment().apply {
                this.firstShowAttach = firstShowAttach
                this.selectCallback = callback
                this.cloudCheckValidate = cloudCheckValidate
            }
        }
    }

    /**
     * Example: with two items selected the count string is formatted with 2 and shown, and Add
     * takes the enabled colour; with none the count hides and Add greys out.
     */
    private fun updateTitle() {
        val hasSelect = fetchCurrentSelect().isNotEmpty()
        if (hasSelect) {
            tvTitleCount.text =
                String.format(getString(R.string.cloud__mail_attachments_append_count), fetchCurrentSelect().size)
            tvTitleCount.visibility = View.VISIBLE
            addView.setTextColor(getColor(R.color.bt_text_color))
        } else {
            tvTitleCount.visibility = View.GONE
            addView.setTextColor(getColor(R.color.unable_color))
        }

    }

    /**
     * Returns the same list instance, so the validator and callers see later toggles.
     */
    override fun fetchCurrentSelect(): MutableList<AttachmentItemMode> = selectedFile

    private fun checkPermissionAndRequest() {
        // Observed with this fragment as lifecycle owner; initView runs after each emission,
        // whatever its status.
        viewModel.checkPermission().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    personalNotLocked = it.data == false
                }
                Status.ERROR -> {
                    // Only this error code marks the personal space unavailable; other errors
                    // change no flag.
                    if (it.code == "10403") {
                        personalAvailable = false
                    }
                }
                else -> {
                    // Any status other than success or error shows the network-exception toast.
                    toast(getString(R.string.core__s_net_exception))
                }
            }
            initView()
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acts only on key release; returning true consumes the back key so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            return popFragment()
        }
        return false
    }
}
