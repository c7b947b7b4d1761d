/*
 * Hosts a stack of FolderManageFragment pages for browsing mail folders, in one of two modes set
 * by an intent extra: management, where folders are sorted and created, or location selection,
 * where a folder is picked and returned as the activity result. The root page is built from
 * FolderManager.generateFakeRoot(). Opening a subfolder adds a fragment to the back stack, and
 * back presses pop it and rebuild the title and buttons from the page left on top. Create and sort
 * calls go through MailBoxViewModel and on success post a LoadFolderEvent on "MSG_FOLDER_RELOAD".
 * This activity observes that event, asks the view model to reload folders, and tells every
 * FolderManageFragment to reload when the list arrives.
 */
package com.netease.android.flamingo.mail.message.folder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.toastSuccess
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.databinding.MailActivityFolderManageBinding
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.detail.FolderUpdateEvent
import com.netease.android.flamingo.mail.message.event.LoadFolderEvent
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModelFactory

class FolderManagementActivity : BaseViewBindingActivity<MailActivityFolderManageBinding>() {

    /**
     * When true, the screen runs in selection mode: a cancel button, a bottom bar with new and
     * confirm, and a result intent on confirm.
     */
    private var selectLocation = false
    /**
     * Passed only to the root fragment in selection mode.
     */
    private var currentEditCategory: Category? = null
    /**
     * Points at the page on top. It is set by initView, openNewFolder and onBackPressed, and every
     * button handler reads currentFolder from it.
     */
    var fragment: FolderManageFragment? = null

    private val mailBoxViewModel: MailBoxViewModel by viewModels(factoryProducer = { MailBoxViewModelFactory(MailRepository()) })

    /**
     * Kept so that initObserver can remove an earlier registration before adding a new one, which
     * prevents duplicate callbacks if it runs more than once.
     */
    private var folderListObserver: Observer<Resource<FolderUpdateEvent>>? = null

    companion object {
        const val EXTRA_CURRENT_EDIT_CATEGORY = "extra_current_edit_category"
        const val EXTRA_SELECT_LOCATION = "extra_select_location"
        const val EXTRA_SELECT_LOCATION_CATEGORY = "extra_select_location_category"

        /**
         * Starts without a result launcher, so a folder chosen in selection mode is returned to no
         * one. If context is null, the intent is built but nothing is launched.
         */
        fun start(context: Context?, selectLocation: Boolean = false) {
            val intent = Intent(context, FolderManagementActivity::class.java)
            intent.putExtra(EXTRA_SELECT_LOCATION, selectLocation)
            context?.startActivity(intent)
        }

        /**
         * Use this overload when the caller needs the chosen folder, which comes back under
         * EXTRA_SELECT_LOCATION_CATEGORY with RESULT_OK.
         */
        fun start(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            selectLocation: Boolean = false,
            currentEditCategory: Category?
        ) {
            val intent = Intent(activity, FolderManagementActivity::class.java)
            intent.putExtra(EXTRA_SELECT_LOCATION, selectLocation)
            // Read back in onCreate with getSerializableExtra and a safe cast, so a missing or
            // mismatched value becomes null.
            intent.putExtra(EXTRA_CURRENT_EDIT_CATEGORY, currentEditCategory)
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These extras must be read before initView, which branches on selectLocation and passes
        // currentEditCategory on.
        selectLocation = intent.getBooleanExtra(EXTRA_SELECT_LOCATION, false)
        currentEditCategory =
            intent.getSerializableExtra(EXTRA_CURRENT_EDIT_CATEGORY) as? Category
        initView()
        initObserver()
    }

    override fun initViewBinding(): MailActivityFolderManageBinding =
        MailActivityFolderManageBinding.inflate(layoutInflater)


    /**
     * The title is re-padded each time, because the widths on either side can change with the
     * title text and the buttons.
     */
    private fun setTitle(title: String) {
        binding.tvTitle.text = title
        setTitlePadding()

    }

    fun initView() {
        setContentView(binding.root)
        setStatusBarDarkText()
        setFitStatusBar()
        val statusBarHeight = getStatusBarHeight()
        binding.apply {
            titleBar.apply {
                // The title bar grows by the status bar height, and the navigation button is moved
                // down by the same margin so it sits below the status bar.
                layoutParams.height = layoutParams.height + statusBarHeight
            }
            statusBar.layoutParams.height = statusBarHeight
            navigation.layoutParams.apply {
                (this as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            }
            navigation.setOnClickListener { onBackPressed() }
        }
        var title = getString(R.string.mail__s_manage_folder)
        // Selection mode swaps the manage buttons for cancel plus the bottom bar and uses the
        // "location" title.
        if (selectLocation) {
            fragment = FolderManageFragment.newInstance(
                FolderManager.generateFakeRoot(),
                true,
                true,
                currentEditCategory
            )
            replaceFragment(R.id.fContainer, fragment!!)
            title = getString(R.string.mail__s_folder_manager_create_location_all)
            initSelectRightView()
            initSelectBottom()
        } else {
            fragment = FolderManageFragment.newInstance(FolderManager.generateFakeRoot(), true)
            replaceFragment(R.id.fContainer, fragment!!)
            showAllRight()
        }
        setTitle(title)
    }

    /**
     * Uses add rather than replace, so the previous page stays in the container under the new one.
     * The back stack entry is what onBackPressed later pops.
     */
    fun openNewFolder(category: Category, isSelectFolder: Boolean) {
        val frag = FolderManageFragment.newInstance(category, false, isSelectFolder)
        fragment = frag
        supportFragmentManager.beginTransaction().add(R.id.fContainer, frag).addToBackStack("")
            .commit()
        setTitle(category.folder.name)
    }

    override fun onBackPressed() {
        // The pop is immediate, so the fragments list read next already reflects it. It returns
        // false at the root, and then default back handling closes the activity.
        val result = supportFragmentManager.popBackStackImmediate()
        if (result) {
            var barTitle = ""
            // The last added fragment is treated as the new top page. Its title is the
            // mode-specific root title for the fake root, or otherwise its folder name.
            val frag = supportFragmentManager.fragments.last()
            frag?.let {
                val frgManageFol = it as FolderManageFragment
                fragment = frgManageFol
                barTitle = if (frgManageFol.currentFolderIsFakeRoot == true) {
                    if (frgManageFol.isSelectFolder == true) getString(R.string.mail__s_folder_manager_create_location_all) else getString(
                        R.string.mail__s_manage_folder
                    )
                } else {
                    frgManageFol.currentFolder?.folder?.name ?: ""
                }
                // Only management mode resets the right-side buttons; selection mode keeps its
                // cancel button.
                if (frgManageFol.isSelectFolder != true) {
                    showAllRight()
                }
            }
            setTitle(barTitle)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 创建文件夹
     */
    private fun createNewFolderDialog() {
        // Returns without showing the dialog when there is no top page, no current folder, or no
        // folder id.
        val folderHolder = fragment?.currentFolder ?: return
        val parentId = folderHolder.folder?.id ?: return
        CreateFolderDialogFragment.show(supportFragmentManager) { value ->
            mailBoxViewModel.createFolder(parentId, value).observe(this) {
                if (it.isSuccess) {
                    toastSuccess(getString(R.string.mail__s_folder_create_success))
                    // The parent id flows into LoadFolderEvent, then loadFolders, then each
                    // fragment's reloadData. For example, creating under folder 12 ends in
                    // reloadData(12).
                    notifyReloadFolders(parentId)
                } else {
                    showTip(it.code)
                }
            }
        }
    }

    /**
     * Sort saves use the default -1, which is also the fallback the observer uses when the reload
     * carries no parent id.
     */
    private fun notifyReloadFolders(newFolderParentId: Int = -1) {
        val event = LoadFolderEvent(newFolderParentId)
        LiveEventBus.get<LoadFolderEvent>("MSG_FOLDER_RELOAD").post(event)
    }

    /**
     * Management mode creates folders in a separate activity, while selection mode uses a dialog.
     * The click is tracked even when only the "no folder" toast is shown.
     */
    private fun createNewFolderPage() {
        fragment?.currentFolder?.let {
            FolderCreateOrEditActivity.start(this, it)
        } ?: run {
            Toasty.normal(this, getString(R.string.mail__s_folder_manager_null)).show()
        }
        EventTracker.trackEvent(
            "click_folderList_manageFolders_addNewFolder"
        )
    }

    /**
     * Save mode hides the left button and turns the right one into Save. A click submits the
     * current page's children in their present order, turns off dragging and restores the normal
     * buttons. If children is null, nothing is sent, but the UI is still restored.
     */
    private fun showSaveRight() {
        binding.apply {
            tvRightStart.visibility = View.GONE
            tvRightEnd.apply {
                visibility = View.VISIBLE
                text = getString(R.string.core__save)
                setOnClickListener {
                    fragment?.currentFolder?.let { parent ->
                        val list = parent.children
                        list?.apply {
                            performSave(parent, this)
                        }
                    }

                    fragment?.setDragEnable(false)
                    showAllRight()
                }
            }
            setTitlePadding()
        }
    }

    /**
     * The left button is hidden for core mail accounts. Despite its label text, clicking it
     * enables drag sorting and switches to save mode. The right button opens the create page.
     */
    fun showAllRight() {
        binding.apply {
            tvRightStart.apply {
                visibility = if (AccountManager.isCoreMailAccount()) View.GONE else View.VISIBLE
                text = getString(R.string.mail__s_folder_manager_create_new)
                setOnClickListener {
                    fragment?.setDragEnable(true)
                    showSaveRight()
                    EventTracker.trackEvent(
                        "click_folderList_manageFolders_sortFolders"
                    )
                }
            }
            tvRightEnd.apply {
                visibility = View.VISIBLE
                text = getString(R.string.core__s_new)
                setOnClickListener {
                    createNewFolderPage()
                }
            }
            setTitlePadding()
        }
    }

    /**
     * The visibility of tvRightEnd is left as it was.
     */
    fun showCreateRight() {
        binding.tvRightStart.visibility = View.GONE
        binding.tvRightEnd.apply {
            text = getString(R.string.core__s_new)
            setOnClickListener {
                createNewFolderPage()
            }
        }
        setTitlePadding()
    }

    /**
     * 选择文件夹的右侧按钮
     */
    private fun initSelectRightView() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        binding.tvRightEnd.apply {
            text = getString(R.string.core__cancel)
            setOnClickListener {
                finish()
            }
        }
        setTitlePadding()
    }

    /**
     * 选择文件夹的底部按钮
     */
    private fun initSelectBottom() {

        binding.apply {
            bottom.visibility = View.VISIBLE

            newFolder.setOnClickListener {
                createNewFolderDialog()
                EventTracker.trackEvent(
                    "click_changeLocationPage_addNewFolder"
                )
            }
            // Returns RESULT_OK even when there is no current folder, and in that case the intent
            // has no category extra.
            selectFolder.setOnClickListener {
                val intent = Intent()
                fragment?.currentFolder?.apply {
                    intent.putExtra(EXTRA_SELECT_LOCATION_CATEGORY, this)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
                EventTracker.trackEvent(
                    "click_changeLocationPage_confirm"
                )
            }
        }
    }

    private fun initObserver() {
        folderListObserver?.let {
            mailBoxViewModel.folders.removeObserver(it)
        }
        folderListObserver = Observer { resource ->
            if (resource?.status == Status.SUCCESS) {
                resource.data?.folderList?.let { list ->
                    val root = FolderManager.buildCategory(list)
                    FolderManager.replaceFoldName(root)
                    // Pages under the back stack stay attached and are reloaded too, so a parent
                    // page is already current when it is popped back.
                    supportFragmentManager.fragments.forEach { frag ->
                        if (frag is FolderManageFragment) {
                            frag.reloadData(resource.data?.newFolderParentId ?: -1)
                        }
                    }
                }
            }
        }
        this.folderListObserver?.let {
            mailBoxViewModel.folders.observe(this, it)
        }


        // Tied to this activity's lifecycle. Each reload event triggers a fresh folder fetch whose
        // result reaches the observer above.
        LiveEventBus.get<LoadFolderEvent>("MSG_FOLDER_RELOAD")
            .observe(this) {
                mailBoxViewModel.loadFolders(newFolderParentId = it.newFolderParentId)
            }

    }

    private fun performSave(parent: Category, list: List<Category>) {
        // Sends the parent folder id with the child list as currently ordered in the page.
        mailBoxViewModel.updateSortFolders(parent.folder.id, list).observe(this) {
            if (it.isSuccess) {
                toastSuccess(getString(R.string.core__s_save_success))
                notifyReloadFolders()
            } else {
                showTip(it.code)
            }
        }
    }

    private var tipHelper: FolderTipHelper? = null

    /**
     * The helper is created on first failure and reused after that.
     */
    private fun showTip(code: String) {
        if (tipHelper == null) {
            tipHelper = FolderTipHelper()
        }
        tipHelper?.showTip(code)
    }

    private fun setTitlePadding() {
        // Measuring with 0 (UNSPECIFIED) gives the container's content width even before layout
        // has run.
        binding.rightContainer.measure(0, 0)
        val width = binding.navigation.measuredWidth
        val rightWidth = binding.rightContainer.measuredWidth
        // The larger side width is applied to both sides to keep the title centred. For example, a
        // 48px navigation and a 120px right container give 120px of padding on each side.
        binding.tvTitle.setPadding(
            if (width > rightWidth) width else rightWidth,
            0,
            if (width > rightWidth) width else rightWidth,
            0
        )
    }

}
