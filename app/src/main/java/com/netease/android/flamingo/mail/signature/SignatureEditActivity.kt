/*
 * Hosts the screen that creates a new mail signature or edits an existing one, depending on
 * whether a SIGNATURE_ID extra of zero or more was passed. On resume it loads the editable rows
 * once through SignatureDetailEditViewModel, using an empty client detail for creation or
 * SignatureDetailLoader for editing, and switches between the loading, error, network-error and
 * content layouts. Row edits come in through the EditCallback overrides and are forwarded to the
 * view model, and text edits re-check whether save and preview are enabled. A save, a delete or a
 * posted SignatureUpdateEvent ends the screen with RESULT_OK, sometimes carrying the resulting
 * signature under RESULT_SIGN_MODEL.
 */
package com.netease.android.flamingo.mail.signature

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.checkNetAndShowNetUnavailableToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.ImagePicker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailSignatureEditActivityBinding
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.model.SignatureStyleItemModel
import com.netease.android.flamingo.mail.signature.model.SignatureStyleModel
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailLoader
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailEditViewModel
import com.netease.android.flamingo.mail.signature.viewmodel.SignatureDetailEditViewModelFactory
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import com.netease.android.flamingo.mail.util.fetchPathFromUri
import java.io.Serializable
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class SignatureEditActivity : SiriusBindingTitleActivity<MailSignatureEditActivityBinding>(),
    EditCallback, View.OnClickListener {

    /**
     * The view model is built by a factory over the shared SignatureRepositoryImpl.sInstance, so
     * its state survives configuration changes while this activity is recreated.
     */
    private val viewModel by viewModels<SignatureDetailEditViewModel> { SignatureDetailEditViewModelFactory(SignatureRepositoryImpl.sInstance) }

    /**
     * Lazy so the adapter, which receives this activity, is only created when onCreate first
     * attaches it to the list.
     */
    private val editAdapter by lazy {
        SignatureEditAdapter(this)
    }

    lateinit var loadingLayout: View
    lateinit var errorLayout: View
    lateinit var netErrorLayout: View
    lateinit var contentLayout: View

    lateinit var back: View
    lateinit var preview: TextView
    lateinit var save: TextView
    /**
     * Holds the last failure toast so the next failure can cancel it first instead of stacking
     * messages on screen.
     */
    var mCurrentToast: Toast? = null

    /**
     * Becomes true only after a non-null row list arrives; until then every onResume or tap on an
     * error layout retries the load.
     */
    private var dataInited: Boolean = false
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var isCreate: Boolean = true
    /**
     * Stays -1 when no SIGNATURE_ID extra is passed, and any negative value selects create mode.
     */
    private var signatureId: Long = -1L
    /**
     * Callback for a picked image: the first URI is turned into a file path, and if none can be
     * resolved nothing happens and no loading dialog appears.
     */
    private val imagePicker: ImagePicker = ImagePicker(this) {
        val path = fetchPathFromUri(it.first())
        path?.let { p ->
            showLoadingDialog()
            // updateAvatar reports the row index to refresh; a negative index means no row is
            // redrawn, although the loading dialog is still dismissed.
            viewModel.updateAvatar(p).observe(this@SignatureEditActivity) { index ->
                dismissLoadingDialog()
                if (index >= 0) {
                    editAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * These three observers are held as fields and registered in onCreate; any of them can end a
     * save, so each first dismisses the loading dialog shown by the save click.
     */
    private val signatureItemModelObserver = Observer<Resource<SignatureListItemModel>> {
        onSignatureItemResult(it)
    }

    private val signatureSignatureIdObserver = Observer<Resource<SignatureResponse>> {
        onSignatureIdResult(it)
    }

    private val signatureErrorObserver = Observer<Resource<Any?>> {
        onSignatureErrorResult(it)
    }

    private var firstVisibleItem: Int = -1
    private var lastVisibleItem: Int = -1

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): MailSignatureEditActivityBinding =
        MailSignatureEditActivityBinding.inflate(layoutInflater)

    /**
     * Reads isCreate, which onCreate sets before calling super, so the title matches the mode: -1
     * gives the new-signature title, and an id such as 42 gives the edit title.
     */
    override fun titleText(): CharSequence =
        if (isCreate) {
            getString(R.string.mail__t_signature_new_title)
        } else {
            getString(R.string.mail__t_signature_edit_custom_title)
        }

    /**
     * The when branches compare the clicked view against the stored views, so it relies on
     * initTitle and initPageStates having assigned them in onCreate.
     */
    override fun onClick(v: View?) {
        when (v) {
            back -> {
                onBackPressed()
            }
            save -> {
                // The loading dialog stays up until one of the result observers for
                // signatureItemModel, signatureIdModel or signatureError is called.
                showLoadingDialog(getString(R.string.core__saving))
                viewModel.trySaveEditResult(signatureId)
            }
            preview -> {
                // checkInput returns the first validation problem; a null or empty errorTip means
                // the input is complete and the preview opens with a detail bean built for the
                // current id.
                val lastError = viewModel.checkInput()
                if (lastError.errorTip.isNullOrEmpty()) {
                    SignaturePreviewActivity.start(this, viewModel.createdSignatureDetailBean(signatureId))
                } else {
                    mCurrentToast?.cancel()
                    mCurrentToast = toastFailure(lastError.errorTip)
                    mCurrentToast?.show()
                }
                // The preview click is tracked whether or not validation passed.
                EventTracker.trackEvent("click_preview_editTemplateSignaturePage")
            }
            errorLayout, netErrorLayout -> lazyLoad()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The mode is decided before super.onCreate, so anything in the base setup that asks for
        // the title already sees the right mode.
        signatureId = intent.getLongExtra(SIGNATURE_ID, -1)
        isCreate = signatureId < 0
        super.onCreate(savedInstanceState)
        initTitle()
        initPageStates()
        with(contentViewBinding) {
            list.adapter = editAdapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Each change of scroll state stores the new state together with the first and
                    // last visible adapter positions.
                    scrollState = newState
                    val layoutManager = (list.layoutManager as LinearLayoutManager)
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                }
            })
        }
        viewModel.signatureDetail.observe(this) {
            onEditListLoaded(it)
        }
        viewModel.signatureItemModel.observe(this, signatureItemModelObserver)
        viewModel.signatureIdModel.observe(this, signatureSignatureIdObserver)
        viewModel.signatureError.observe(this, signatureErrorObserver)
        // Finish with the updated signature once an update event is posted
        LiveEventBus.get<SignatureUpdateEvent>("SIGNATURE_UPDATE")
            .observe(this) {
                onSignatureUpdated(it)
            }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the dataInited guard in lazyLoad stops a reload once content
        // has been shown.
        lazyLoad()
    }

    /**
     * When checkEmpty reports true, save and preview are dimmed and made unclickable, so onClick
     * never receives them; otherwise both return to their active colours and become clickable
     * again.
     */
    private fun checkSaveEnable() {
        if (viewModel.checkEmpty()) {
            save.setTextColor(resources.getColor(R.color.color_brand_3))
            preview.setTextColor(resources.getColor(R.color.color_text_3))
            save.isClickable = false
            preview.isClickable = false
        } else {
            save.setTextColor(resources.getColor(R.color.color_brand_6))
            preview.setTextColor(resources.getColor(R.color.color_text_5))
            save.isClickable = true
            preview.isClickable = true
        }
    }

    /**
     * Only the positive button, labelled as giving up, is wired here; it leaves the screen without
     * saving.
     */
    private fun confirmExit() {
        SiriusDialog.showDialog(
            this,
            getString(R.string.mail__t_signature_exit_confirm),
            null,
            getString(R.string.mail__t_signature_exit_confirm_think_again),
            getString(R.string.mail__t_signature_exit_confirm_give_up),
            false,
            positiveListener = { dialog, which ->
                onConfirmExitClicked(dialog, which)
            },
            positiveButtonTextColor = R.color.c_F74F4F
        )
    }

    private fun confirmDelete() {
        SiriusDialog.showDialog(
            this,
            getString(R.string.mail__t_signature_delete_confirm),
            null,
            getString(R.string.core__cancel),
            getString(R.string.core__delete),
            false,
            positiveListener = { dialog, _ ->
                deleteCurrentSign()
                dialog.dismiss()
            },
            positiveButtonTextColor = R.color.c_F74F4F
        )
    }

    /**
     * The loading dialog shown here is dismissed in onDeleteSignResult, whatever the result.
     */
    private fun deleteCurrentSign() {
        showLoadingDialog()
        viewModel.deleteSign().observe(this) {
            onDeleteSignResult(it)
        }
    }

    private fun initTitle() {
        // The right-hand title views are inflated without a parent and handed to setRightView, and
        // this activity handles clicks on them together with the navigation button.
        val right = LayoutInflater.from(this).inflate(
            R.layout.signature__right_views,
            null
        )
        back = findViewById(R.id.navigation)
        preview = right.findViewById(R.id.t_preview)
        save = right.findViewById(R.id.t_save)
        back.setOnClickListener(this)
        preview.setOnClickListener(this)
        save.setOnClickListener(this)
        setRightView(right)
        setTitleBarColor(R.color.c_F4F4F5)
    }

    private fun initPageStates() {
        loadingLayout = findViewById(R.id.loading_layout)
        errorLayout = findViewById(R.id.error_layout)
        netErrorLayout = findViewById(R.id.net_error_layout)
        contentLayout = findViewById(R.id.content_layout)
        errorLayout.setOnClickListener(this)
        netErrorLayout.setOnClickListener(this)
    }

    /**
     * Shows the loading layout and starts the load for the current mode; the result arrives later
     * through the signatureDetail observer, which calls onEditListLoaded.
     */
    private fun lazyLoad() {
        if (dataInited) {
            return
        }
        showLoading()
        if (isCreate) {
            startCreate()
        } else {
            startEdit(signatureId)
        }
    }

    private fun startCreate() {
        viewModel.createEmptyClientDetail()
    }

    private fun startEdit(id: Long) {
        // The loader builds every row from the loaded signature (its default use, style and footer too)
        lifecycleScope.launch { SignatureDetailLoader(viewModel, id).run() }
    }

    /**
     * Every show method first hides all four layouts, so only one of them is visible at a time.
     */
    private fun hideAll() {
        loadingLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        netErrorLayout.visibility = View.GONE
        contentLayout.visibility = View.GONE
    }

    private fun showError() {
        hideAll()
        errorLayout.visibility = View.VISIBLE
    }

    private fun showNetError() {
        hideAll()
        netErrorLayout.visibility = View.VISIBLE
    }

    private fun showLoading() {
        hideAll()
        loadingLayout.visibility = View.VISIBLE
    }

    private fun showContent() {
        hideAll()
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * Back never leaves directly: the view model decides via canGiveUp, and each press registers a
     * new observer on the returned LiveData.
     */
    override fun onBackPressed() {
        viewModel.canGiveUp().observe(this) {
            onCanGiveUpChanged(it)
        }
    }

    override fun onSignatureNameChanged(position: Int, name: String) {
        viewModel.modifySignatureNameEditing(position, name)
        // Only the name, company and position edits and customize deletion re-check the save
        // state; footer, open and default toggles leave it unchanged.
        checkSaveEnable()
    }

    override fun onSignatureCompanyChanged(position: Int, company: String) {
        viewModel.modifySignatureCompanyEditing(position, company)
        checkSaveEnable()
    }

    override fun onSignaturePositionChanged(index: Int, position: String) {
        viewModel.modifySignaturePositionEditing(index, position)
        checkSaveEnable()
    }

    override fun onFooterChanged(position: Int, isChecked: Boolean) {
        viewModel.modifySignatureFooter(position, isChecked)
    }

    override fun onOpenChanged(position: Int, open: Boolean) {
        viewModel.modifySignatureOpen(position, open)
    }

    override fun composeOpenDefault(position: Int, open: Boolean) {
        viewModel.modifyComposeDefault(position, open)
    }

    override fun forwardOpenDefault(position: Int, open: Boolean) {
        viewModel.modifyForwardDefault(position, open)
    }

    override fun replyOpenDefault(position: Int, open: Boolean) {
        viewModel.modifyReplyDefault(position, open)
    }

    override fun deleteCustomize(position: Int) {
        // The EditCallback default runs first, then the view model removes the customize row at
        // that position.
        super.deleteCustomize(position)
        viewModel.deleteCustomize(position)
        checkSaveEnable()
    }

    override fun createCustomize() {
        super.createCustomize()
        viewModel.addCustomize()
    }

    override fun onAvatarClick() {
        super.onAvatarClick()
        imagePicker.showSelectImageDialog()
    }

    override fun onDeleteSign() {
        confirmDelete()
    }

    override fun onStyleClick() {
        showSignatureStyleDialog(this)
    }

    /**
     * Finds the first SignatureStyleModel row in the loaded detail; with no detail or no style
     * row, no dialog is shown.
     */
    private fun showSignatureStyleDialog(activity: SignatureEditActivity) {
        val dialog = SignatureStyleBottomDialog(activity)
        dialog.showCancel(false)
        viewModel.signatureDetail.value?.let {
            var styleIndex = -1
            for (i in it.indices) {
                if (it[i] is SignatureStyleModel) {
                    styleIndex = i
                    break
                }
            }
            if (styleIndex >= 0) {
                val styleModel: SignatureStyleModel = it[styleIndex] as SignatureStyleModel
                val styleEditing = styleModel.styleIdEditing
                val data = styleModel.templateList
                val stylePanels = mutableListOf<SignatureStyleItemModel>()
                // Each template becomes a panel whose selected flag is true only when its id
                // equals the style being edited, e.g. templates 3 and 7 with style 7 editing mark
                // only the second panel.
                for (style in data) {
                    stylePanels.add(
                        SignatureStyleItemModel(
                            style.id,
                            style.picUrl,
                            style.id == styleEditing
                        )
                    )
                }
                dialog.setItemList(stylePanels)
                dialog.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(style: SignatureStyleItemModel) {
                    // The comparison uses styleEditing as captured when the dialog opened; a
                    // different id clears the error, stores the new id, disables the dialog and
                    // asks the view model to paint that style, while the same id just closes the
                    // dialog.
                    if (styleEditing != style.id) {
                        styleModel.showError = null
                        styleModel.styleIdEditing = style.id
                        dialog.setEnable(false)
                        viewModel.paintStyle(styleModel.styleIdEditing)
                    } else {
                        dialog.dismiss()
                    }
                    }

                    override fun onCancel() {}
                })
                dialog.show()
            }
        }
    }

    override fun createLabel() {
        super.createLabel()
    }

    companion object {
        private const val SIGNATURE_ID = "SIGNATURE_ID"
        /**
         * Both start methods launch with this request code, so the caller matches its result in
         * onActivityResult under the same value.
         */
        const val SIGNATURE_EDIT_REQUEST_CODE = 100

        @JvmStatic
        fun start(context: Activity) {
            Intent().apply {
                setClass(context, SignatureEditActivity::class.java)
                context.startActivityForResult(this, SIGNATURE_EDIT_REQUEST_CODE)
            }
        }

        @JvmStatic
        fun start(context: Activity, signId: Long) {
            Intent().apply {
                putExtra(SIGNATURE_ID, signId)
                setClass(context, SignatureEditActivity::class.java)
                context.startActivityForResult(this, SIGNATURE_EDIT_REQUEST_CODE)
            }
        }
    }

    /**
     * A null list means the load failed; the current network state then decides between the
     * generic error layout and the network error layout, and tapping either retries through
     * lazyLoad.
     */
    private fun onEditListLoaded(refreshList: List<SignatureDetailEditModel>?) {
        if (refreshList == null) {
            if (isNetworkConnected()) {
                showError()
            } else {
                showNetError()
            }
        } else {
            dataInited = true
            // A fresh mutable copy is submitted so that the adapter never holds the view model's
            // own list instance.
            editAdapter.submitList(refreshList.toMutableList())
            contentViewBinding.list.visibility = View.VISIBLE
            showContent()
        }
    }

    private fun onCanGiveUpChanged(canGiveUp: Boolean) {
        if (canGiveUp) {
            super.onBackPressed()
        } else {
            confirmExit()
        }
    }

    private fun onSignatureUpdated(event: SignatureUpdateEvent) {
        val intent = Intent()
        // The signature from the bus event is returned to the caller under the same
        // RESULT_SIGN_MODEL key that onSignatureItemResult uses.
        intent.putExtra("RESULT_SIGN_MODEL", event.signature)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun onConfirmExitClicked(dialog: DialogInterface, which: Int) {
        // super.onBackPressed is used so that the override, which would ask canGiveUp again, is
        // bypassed.
        super.onBackPressed()
        dialog.dismiss()
    }

    /**
     * Only a successful delete closes the screen with RESULT_OK; on failure the user stays on the
     * page with the loading dialog gone.
     */
    private fun onDeleteSignResult(resource: Resource<*>) {
        dismissLoadingDialog()
        if (resource.status == Status.SUCCESS) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * A success here shows the save-success toast and finishes with RESULT_OK but without any
     * result data.
     */
    private fun onSignatureErrorResult(resource: Resource<Any?>) {
        dismissLoadingDialog()
        if (resource.status == Status.SUCCESS) {
            toastSuccess(AppContext.getString(R.string.core__s_save_success))
            setResult(RESULT_OK)
            finish()
        } else {
            // Failure messages are shown only when checkNetAndShowNetUnavailableToast returns
            // true; a blank server message falls back to the generic save-failure text, and
            // otherwise the server text replaces any current toast.
            if (checkNetAndShowNetUnavailableToast()) {
                with(resource) {
                    if (message.isNullOrBlank()) {
                        val content = getString(R.string.core__s_save_fail)
                        showFailInfo(content)
                    } else {
                        mCurrentToast?.cancel()
                        mCurrentToast = toastFailure(message!!)
                        mCurrentToast?.show()
                    }
                }
            }
        }
    }

    /**
     * On success this finishes with RESULT_OK and no extras, so the caller gets no signature model
     * through this path.
     */
    private fun onSignatureIdResult(resource: Resource<SignatureResponse>) {
        dismissLoadingDialog()
        if (resource.status == Status.SUCCESS) {
            setResult(RESULT_OK)
            finish()
        } else {
            if (checkNetAndShowNetUnavailableToast()) {
                with(resource) {
                    if (message.isNullOrBlank()) {
                        val content = getString(R.string.core__s_save_fail)
                        showFailInfo(content)
                    } else {
                        mCurrentToast?.cancel()
                        mCurrentToast = toastFailure(message!!)
                        mCurrentToast?.show()
                    }
                }
            }
        }
    }

    private fun onSignatureItemResult(resource: Resource<SignatureListItemModel>) {
        dismissLoadingDialog()
        if (resource.status == Status.SUCCESS) {
            val intent = Intent()
            // The returned model is cast to Serializable so it fits putExtra, and the caller reads
            // it under RESULT_SIGN_MODEL.
            intent.putExtra("RESULT_SIGN_MODEL", resource.data as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // Handles failures like the other save results, except that the generic fallback goes
            // through toastFailure rather than showFailInfo.
            if (checkNetAndShowNetUnavailableToast()) {
                with(resource) {
                    if (message.isNullOrBlank()) {
                        val content = getString(R.string.core__s_save_fail)
                        toastFailure(content)
                    } else {
                        mCurrentToast?.cancel()
                        mCurrentToast = toastFailure(message!!)
                        mCurrentToast?.show()
                    }
                }
            }
        }
    }
}
