/*
 * Creates a mail folder under a chosen parent or, when an existing folder is passed in, edits or
 * deletes it. start puts the parent and the optional folder into the intent, and onCreate reads
 * them back before initView picks edit or create mode. Save and delete call MailBoxViewModel and
 * observe the LiveData it returns. On success the handlers show a toast, post a reload event on
 * the "MSG_FOLDER_RELOAD" bus and finish; on failure FolderTipHelper shows a tip for the error
 * code. Changing the location opens FolderManagementActivity, and its result replaces
 * currentParent before the next save.
 */
package com.netease.android.flamingo.mail.message.folder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Resource
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.databinding.MailActivityFolderCreateBinding
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.event.LoadFolderEvent
import com.netease.android.flamingo.mail.util.FolderManager
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModelFactory
import com.jeremyliao.liveeventbus.LiveEventBus

class FolderCreateOrEditActivity :
    SiriusBindingTitleActivity<MailActivityFolderCreateBinding>() {

    /**
     * Built lazily on first access by the factory, which is given a new MailRepository.
     */
    private val mailBoxViewModel by viewModels<MailBoxViewModel> {
        MailBoxViewModelFactory(MailRepository())
    }
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches the STARTED state.
     */
    private val folderSelectActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    val category =
                        data.getSerializableExtra("extra_select_location_category")
                    // Only a Category result is taken; a missing or other-typed extra leaves both
                    // the parent and the location label unchanged.
                    if (category != null && category is Category) {
                        currentParent = category
                        contentViewBinding.tvLocation.text = category.folder.name
                    }
                }
            }
        }
    /**
     * Parent that save targets. initView dereferences it with !! in both modes, so callers must
     * supply it.
     */
    var currentParent: Category? = null
    /**
     * Null selects create mode; non-null selects edit mode and is the folder being renamed, moved
     * or deleted.
     */
    var currentCategory: Category? = null
    /**
     * Kept so changeRightButton can enable or grey out the save button as the name changes.
     */
    var rightText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cast to a nullable Category, so an absent extra becomes null instead of throwing.
        currentParent = intent.getSerializableExtra(EXTRA_PARENT_CATEGORY) as Category?
        currentCategory = intent.getSerializableExtra(EXTRA_CATEGORY) as Category?
        initView()
    }

    override fun titleText(): CharSequence {
        return getString(R.string.mail__s_folder_manager_create_folder)
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): MailActivityFolderCreateBinding {
        return MailActivityFolderCreateBinding.inflate(layoutInflater)
    }

    fun initView() {

        //右边主按钮
        val view = TextView(this).apply {
            text = getString(R.string.core__save)
            setTextColor(AppContext.getColor(R.color.app_color))
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(16.dp2px(), 0, 16.dp2px(), 0)
            setOnClickListener { checkAndUpdate() }
        }

        setRightView(view)
        rightText = view
        //名称输入有效性判断
        contentViewBinding.tietName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    changeRightButton()
                }
            }
        })
        //处理编辑状态还是创建状态
        if (currentCategory != null) {
            setTitleText(getString(R.string.mail__s_folder_manager_edit_folder))
            contentViewBinding.tvDelete.visibility = View.VISIBLE
            contentViewBinding.tvLocation.text = currentParent!!.folder.name
            //编辑赋值名称
            contentViewBinding.tietName.setText(currentCategory!!.folder.name)
        } else {
            setTitleText(getString(R.string.mail__s_folder_manager_create_folder))
            contentViewBinding.tvLocation.text = currentParent!!.folder.name
            contentViewBinding.tvDelete.visibility = View.GONE
            contentViewBinding.tietName.setText("")
        }
        contentViewBinding.tvDelete.setOnClickListener { onDeleteClick(it) }
        contentViewBinding.tvLocationModify.setOnClickListener {
            onChangeLocationClick(it)
        }
        // Runs after 200 ms and puts the cursor after any prefilled name before opening the
        // keyboard.
        contentViewBinding.tietName.postDelayed({
            contentViewBinding.tietName.requestFocus()
            contentViewBinding.tietName.setSelection(
                contentViewBinding.tietName.text?.length ?: 0
            )
            showSoftInput(contentViewBinding.tietName)
        }, 200)
    }

    private fun onDeleteClick(view: View) {
        // In create mode currentCategory is null, so nothing is deleted, but the click is still
        // tracked.
        currentCategory?.apply {
            checkAndDelete(this)
        }
        EventTracker.trackEvent("click_editFolder_deleteFolder")
    }

    private fun checkAndDelete(category: Category) {
        val messageCount = FolderManager.getMessageCount(category)
        // A folder that FolderManager reports as holding any message cannot be deleted; only an
        // informational dialog is shown.
        if (messageCount > 0) {
            showIKnownDialog(this, getString(R.string.mail__s_folder_not_delete_has_mail))
        } else {
            // Only the delete button's callback is wired, and it hands the category on to
            // onDeleteConfirmed.
            SiriusDialog.showDialog(
                this,
                getString(R.string.mail__s_folder_not_delete_confirm_title),
                null,
                getString(R.string.core__cancel),
                getString(R.string.core__delete),
                false,
                false,
                null,
                { dialog, which -> onDeleteConfirmed(category, dialog, which) },
                R.color.c_F74F4F
            )
        }
    }

    private fun onDeleteConfirmed(category: Category, dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // The observer is bound to this activity's lifecycle, so the result is not delivered after
        // the activity is destroyed.
        mailBoxViewModel.deleteFolder(category.folder.id)
            .observe(this) { onDeleteResult(it) }
    }

    /**
     * Unlike the save handlers, this one dismisses no loading dialog, because the delete path
     * never shows one.
     */
    private fun onDeleteResult(resource: Resource<*>) {
        if (resource.isSuccess) {
            toastSuccess(getString(R.string.mail__s_folder_manager_delete_success))
            // Posts the default parent id of -1, since no new folder was created.
            notifyReloadFolders()
            finish()
        } else {
            showTip(resource.code)
        }
    }

    private fun onChangeLocationClick(view: View) {
        // The chosen location comes back through folderSelectActivityResultLauncher, which updates
        // currentParent and the location label.
        FolderManagementActivity.start(
            this,
            folderSelectActivityResultLauncher,
            true,
            currentCategory
        )
        EventTracker.trackEvent("click_addOrEditFolder_changeLocation")
    }

    private fun checkAndUpdate() {
        // Shown before the parent check. The elvis branch dismisses it when currentParent is null,
        // because then no request is made.
        showLoadingDialog(getString(R.string.common__s_saveing))
        // Trimmed, so "  Work " is saved as "Work". Names made only of spaces never reach here,
        // because changeRightButton keeps the button disabled for blank text.
        val newName = contentViewBinding.tietName.text.toString().trim()
        currentParent?.let {
            if (currentCategory == null) {
                //保存
                mailBoxViewModel.createFolder(it.folder.id, newName)
                    .observe(this) { resource -> onCreateResult(it, resource) }
            } else {
                //修改名称
                mailBoxViewModel.updateFolderInfo(
                    currentCategory!!.folder.id,
                    it.folder.id,
                    newName
                )
                    .observe(this) { resource -> onUpdateResult(resource) }
            }
        } ?: dismissLoadingDialog()

    }

    private fun onUpdateResult(resource: Resource<*>) {
        dismissLoadingDialog()
        if (resource.isSuccess) {
            toastSuccess(getString(R.string.core__s_save_success))
            notifyReloadFolders()
            finish()
        } else {
            showTip(resource.code)
        }
    }

    /**
     * The parent is passed in from checkAndUpdate so the reload event can name where the new
     * folder was created.
     */
    private fun onCreateResult(parent: Category, resource: Resource<*>) {
        dismissLoadingDialog()
        if (resource.isSuccess) {
            toastSuccess(getString(R.string.core__s_save_success))
            // Only creation posts a real parent id; rename and delete post the default of -1.
            notifyReloadFolders(parent.folder.id)
            finish()
        } else {
            showTip(resource.code)
        }
    }

    private fun changeRightButton() {
        rightText?.apply {
            val newName = contentViewBinding.tietName.text?.toString()
            // isNullOrBlank treats null, empty and whitespace-only text alike, disabling the
            // button and switching it to the 40% colour.
            if (newName.isNullOrBlank()) {
                isEnabled = false
                setTextColor(AppContext.getColor(R.color.app_color_40))
            } else {
                isEnabled = true
                setTextColor(AppContext.getColor(R.color.app_color))
            }
        }
    }

    /**
     * The event carries -1 unless a folder was just created under a known parent.
     */
    private fun notifyReloadFolders(newFolderParentId: Int = -1) {
        val loadFolderEvent = LoadFolderEvent(newFolderParentId)
        LiveEventBus.get<Any>("MSG_FOLDER_RELOAD").post(loadFolderEvent)
    }

    /**
     * Null until the first failure; showTip then creates it and reuses it for later errors.
     */
    private var tipHelper: FolderTipHelper? = null

    private fun showTip(code: String?) {
        if (tipHelper == null) {
            tipHelper = FolderTipHelper()
        }
        tipHelper?.showTip(code)
    }

    companion object {

        const val EXTRA_PARENT_CATEGORY = "EXTRA_PARENT_CATEGORY"
        const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        /**
         * Leaving category null opens create mode under parentCat. A null context builds the
         * intent but starts nothing.
         */
        fun start(context: Context?, parentCat: Category, category: Category? = null) {
            val intent = Intent(context, FolderCreateOrEditActivity::class.java)
            intent.putExtra(EXTRA_PARENT_CATEGORY, parentCat)
            intent.putExtra(EXTRA_CATEGORY, category)
            context?.startActivity(intent)
        }
    }
}
