/*
 * Creates a new client record or edits an existing one, choosing the mode by whether a non-empty
 * id extra arrives. Edits, validation requests and deletes come back from DetailEditAdapter rows
 * through the EditCallback methods and are forwarded to ClientDetailEditViewModel, which holds the
 * rows, checks the fields and reports whether Save is enabled. onCreate fixes the mode and
 * registers observers, and the first onResume then either fetches the record or builds an empty
 * draft. Saving posts a list-refresh event and closes on success; on failure it toasts the message
 * and scrolls to the failing row when the reply's code is a row index.
 */
package com.netease.android.flamingo.client.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.hideCompoundDrawables
import com.netease.android.core.http.Status
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.DetailEditAdapter
import com.netease.android.flamingo.client.adapter.EditCallback
import com.netease.android.flamingo.client.adapter.PayloadDeleteState
import com.netease.android.flamingo.client.adapter.PayloadErrorState
import com.netease.android.flamingo.client.databinding.ClientActivityDetailEditBinding
import com.netease.android.flamingo.client.event.ClientListRefresh
import com.netease.android.flamingo.client.model.ClientDetailEditModel
import com.netease.android.flamingo.client.model.EditContactModel
import com.netease.android.flamingo.client.viewmodels.ClientDetailEditViewModel
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import kotlin.math.abs
import com.jeremyliao.liveeventbus.LiveEventBus

class ClientDetailEditActivity : BaseViewBindingActivity<ClientActivityDetailEditBinding>(),
    EditCallback {

    companion object {
        /**
         * Intent extra key for the client id; a missing or empty value puts the screen in create
         * mode.
         */
        private const val CLIENT_ID = "CLIENT_ID"

        /**
         * Starts the screen through a result launcher, so the caller receives RESULT_OK after a
         * successful save; a null tid adds no extra and opens create mode.
         */
        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            tid: String?
        ) {
            val intent = Intent()
            if (tid != null) {
                intent.putExtra(CLIENT_ID, tid)
            }
            intent.setClass(activity, ClientDetailEditActivity::class.java)
            launcher.launch(intent)
        }

        /**
         * Same as launch but starts the screen without waiting for a result.
         */
        @JvmStatic
        fun start(
            context: Context,
            tid: String? = null
        ) {
            val intent = Intent()
            if (tid != null) {
                intent.putExtra(CLIENT_ID, tid)
            }
            intent.setClass(context, ClientDetailEditActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<ClientDetailEditViewModel>()

    /**
     * The adapter gets this activity as its EditCallback, so every row edit and check is routed
     * through the overrides below.
     */
    private val editAdapter by lazy { DetailEditAdapter(this) }

    private lateinit var pageStatus: IPageStatus

    private lateinit var clientId: String

    /**
     * Set once in onCreate; decides the title, whether each edit re-evaluates the save button, and
     * whether the new record's detail page opens after saving.
     */
    private var createClient: Boolean = false

    /**
     * Together with dataCreated, makes lazyLoad act only on the first onResume, so later resumes,
     * such as returning from the label screen, do not refetch or rebuild the rows.
     */
    private var isDataLoaded = false

    private var dataCreated = false

    /**
     * Holds the last failure toast so a new one cancels it instead of queuing behind it.
     */
    private var mToast: Toast? = null

    /**
     * Set after a failed save asks for a scroll to a row; the scroll listener then rebinds the
     * rows once the list stops moving.
     */
    private var needNotifyWhenIdle: Boolean = false

    /**
     * These three are updated only on scroll state changes; the positions stay -1 until the first
     * change, and the check callbacks treat that as visible.
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var firstVisibleItem: Int = -1
    private var lastVisibleItem: Int = -1

    // scrolls the target item to the top of the list
    private val mSmoothScroller by lazy {
        object : LinearSmoothScroller(this) {
            /**
             * Because the row snaps to the top, scrollToItem can tell a finished scroll by the
             * row's y being near zero.
             */
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
    }

    override fun initViewBinding() = ClientActivityDetailEditBinding.inflate(layoutInflater)

    override fun getLayoutResId() = 0

    override fun getWindowBgColor() = R.color.color_fill_2

    override fun onBackPressed() {
        // A true value from tryGiveUp asks for confirmation before leaving; false leaves at once.
        viewModel.tryGiveUp().observe(this) {
            if (it) {
                confirmExit()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        // Hides the keyboard of the focused field before closing so it does not stay open over the
        // previous screen.
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
        }
        super.finish()
    }

    private fun confirmExit() {
        // Cancel does nothing; OK calls the base back handling directly, skipping the tryGiveUp
        // check a second time.
        showAlert(
            this@ClientDetailEditActivity,
            getString(R.string.confirm_give_up_edit),
            null,
            getString(R.string.cancel),
            getString(R.string.ok),
            false,
            {}
        ) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageStatus = findViewById<View>(R.id.statusLayout) as PageStatusLayout

        setStatusBarDarkText()
        setStatusBarColorResId(R.color.color_fill_2)

        // A missing or empty extra both give an empty clientId and create mode.
        val tid = intent.getStringExtra(CLIENT_ID) ?: ""
        if (TextUtils.isEmpty(tid)) {
            clientId = ""
            createClient = true
        } else {
            clientId = tid
            createClient = false
        }

        runWhenInitActivity()
    }

    private fun runWhenInitActivity() {

        // render title bar
        binding.titleBar.titleName.text = getString(
            if (createClient) {
                R.string.create_client_detail
            } else {
                R.string.edit_client_detail
            }
        )
        // The right title-bar text acts as the save button and starts disabled below.
        binding.titleBar.rightTv.run {
            visibility = View.VISIBLE
            hideCompoundDrawables()
            setOnClickListener {
                onClickSave()
            }
        }
        binding.titleBar.titleBack.setOnClickListener {
            onBackPressed()
        }

        // render recyclerView
        binding.list.run {
            adapter = editAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    this@ClientDetailEditActivity.scrollState = newState
                    firstVisibleItem =
                        (this@run.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    lastVisibleItem =
                        (this@run.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Rebinds every row with the PayloadErrorState payload only after a pending
                    // scroll from a failed save has settled, then clears the flag so it happens
                    // once.
                    if (this@run.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (needNotifyWhenIdle) {
                            editAdapter.notifyItemRangeChanged(
                                0,
                                editAdapter.itemCount,
                                PayloadErrorState
                            )
                            needNotifyWhenIdle = false
                        }
                    }
                }
            })
        }
        setSaveEnable(false)

        // Each emission submits the new rows and switches the page from loading or error to
        // content.
        viewModel.getClientDetail().observe(this@ClientDetailEditActivity) {
            updateContactListState(it)
            binding.list.isVisible = true
            pageStatus.showContent()
        }

        viewModel.getVerifyFailedInfo().observe(this) {
            // The tip is cleared after each delivery, toasted or not, so a re-delivered value does
            // not toast again.
            if (it.isNullOrEmpty()) {
                viewModel.clearVerifyTip()
                return@observe
            }

            toastFailureMsg(it)
            viewModel.clearVerifyTip()
        }

        viewModel.getLoading().observe(this@ClientDetailEditActivity) { isLoading ->
            if (isLoading) {
                pageStatus.showLoading()
            }
        }

        viewModel.getFailure().observe(this@ClientDetailEditActivity) {
            if (it) {
                binding.list.isVisible = false
                // Offline shows the network-error page with its own tip, otherwise the generic
                // error page; both retry through startLoad.
                if (!isNetworkConnected()) {
                    pageStatus.showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.client_detail_edit_net_error_tip),
                            action = { startLoad() }
                        )
                    )
                } else {
                    pageStatus.showError(
                        PageStatusConfig(
                            action = { startLoad() }
                        )
                    )
                }
                // Resets the flag so the error page is not shown again when the value is
                // re-delivered.
                viewModel.resetFailedState()
            }
        }

        viewModel.getSaveEnable().observe(this@ClientDetailEditActivity) {
            setSaveEnable(it)
        }
    }

    /**
     * Called from onResume; exactly one of the two branches can apply, since createClient is fixed
     * in onCreate.
     */
    private fun lazyLoad() {
        if (!createClient && !isDataLoaded) {
            startLoad()
            isDataLoaded = true
        }
        if (createClient && !dataCreated) {
            startCreate()
            dataCreated = true
        }
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    private fun startCreate() {
        viewModel.createEmptyClientDetail()
    }

    /**
     * Public so the error pages' retry action can call it.
     */
    fun startLoad() {
        viewModel.fetchClientDetail(clientId)
    }

    /**
     * Each edit callback returns the view model's message for the row; in create mode the save
     * button is re-evaluated after every change, while in edit mode it follows only the
     * getSaveEnable observer.
     */
    override fun onNameChanged(position: Int, name: String): String {
        val msg = viewModel.modifyClientNameEditing(position, name, applicationContext)
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        return msg
    }

    override fun onCommentChanged(position: Int, comment: String): String {
        val msg = viewModel.modifyClientCommentEditing(position, comment, applicationContext)
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        return msg
    }

    override fun onContactNameChanged(position: Int, name: String): String {
        val msg = viewModel.modifyContactNameEditing(position, name, applicationContext)
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        return msg
    }

    override fun onContactEmailChanged(position: Int, email: String): String {
        val msg = viewModel.modifyContactEmailEditing(position, email, applicationContext)
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        return msg
    }

    override fun deleteContact(position: Int) {
        viewModel.deleteContact(position)
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        EventTracker.trackEvent("click_deleteContacts_addNewCustomerPageOrEditCustomerPage")
    }

    override fun createContact() {
        viewModel.addContact()
        if (createClient) {
            setSaveEnable(viewModel.checkSaveEnableState())
        }
        EventTracker.trackEvent("click_addContacts_addNewCustomerPageOrEditCustomerPage")
    }

    override fun createLabel() {
        // Opens the label picker with the ids of the labels currently held by the view model.
        ClientLabelActivity.start(this, ArrayList(viewModel.labels.map {
            it.label_id
        }))
    }

    /**
     * Always returns the check message; it is toasted only when asked for, while the list is idle,
     * and when the row is within the last seen visible range or that range is unknown. Example:
     * visible rows 3..7, itemPosition 9 gives no toast.
     */
    override fun checkModel(position: Int, itemPosition: Int, needToast: Boolean): String {
        return viewModel.checkModel(position, this).apply {
            if (!needToast) {
                return@apply
            }

            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return@apply
            }

            if (itemPosition in firstVisibleItem..lastVisibleItem || lastVisibleItem < 0) {
                showInputErrorTip(this)
            }
        }
    }

    /**
     * Same toast rules as checkModel, applied to a contact's name.
     */
    override fun checkContactName(position: Int, itemPosition: Int, needToast: Boolean): String {
        return viewModel.checkContactName(position, this).apply {
            if (!needToast) {
                return@apply
            }

            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return@apply
            }

            if (itemPosition in firstVisibleItem..lastVisibleItem || lastVisibleItem < 0) {
                showInputErrorTip(this)
            }
        }
    }

    /**
     * Same toast rules as checkModel, applied to a contact's email.
     */
    override fun checkContactEmail(position: Int, itemPosition: Int, needToast: Boolean): String {
        return viewModel.checkContactEmail(position, this).apply {
            if (!needToast) {
                return@apply
            }

            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return@apply
            }
            if (itemPosition in firstVisibleItem..lastVisibleItem || lastVisibleItem < 0) {
                showInputErrorTip(this)
            }
        }
    }

    private fun onClickSave() {
        val content = getString(R.string.saving)
        this@ClientDetailEditActivity.showLoadingDialog(content)
        // Create mode sends an empty id instead of clientId.
        val id = if (createClient) "" else clientId
        viewModel.trySaveEditResult(id).observe(this) { resource ->
            this@ClientDetailEditActivity.dismissLoadingDialog()
            when (resource.status) {
                Status.SUCCESS -> {
                    // RESULT_OK reaches a caller that used launch, and the bus event asks the
                    // client list to refresh.
                    setResult(Activity.RESULT_OK)
                    LiveEventBus.get<Any>("KEY_REFRESH_CLIENT_LIST").post(ClientListRefresh())
                    if (createClient) {
                        // After creating, opens the detail page for the returned company id if
                        // there is one, then closes this screen.
                        resource.data?.company_id?.let { cid ->
                            ClientDetailActivity.start(this@ClientDetailEditActivity, cid)
                        }
                    }
                    this@ClientDetailEditActivity.finish()
                }
                else -> {
                    // A reply with a non-empty message shows its text.
                    if (resource.message.isNullOrEmpty().not()) {
                        resource.message?.let {
                            toastFailureMsg(it)
                            try {
                                // A failed input check carries the invalid row's index as its
                                // code, so the list scrolls to that row. A server code such as 400
                                // lies past the last row (scrollToItem ignores it) or is no number
                                // (skipped here).
                                scrollToItem(resource.code!!.toInt())
                                // Set whenever the code parses as a number, even when scrollToItem
                                // ignored it as out of range; the next idle state then rebinds the
                                // rows.
                                needNotifyWhenIdle = true
                            } catch (ignored: Exception) {

                            }
                        }
                    } else if (checkNetAndShowErrorToast()) {
                        // With no message, the generic save failure is toasted only when
                        // checkNetAndShowErrorToast returns true.
                        toastFailureMsg(getString(R.string.core__s_save_fail))
                    }
                }
            }
        }
        // Fires on every tap, right after the save request starts and before its result; the page
        // name tells create from edit.
        EventTracker.trackEvent(
            "click_save_addNewCustomerPageOrEditCustomerPage",
            mapOf(
                "pageName" to if (createClient) "新建客户页" else "编辑客户页"
            )
        )
    }

    private fun scrollToItem(position: Int) {
        // Positions outside the current rows are ignored, which is how non-row codes from the
        // server are dropped.
        if (position < 0 || position >= editAdapter.itemCount) {
            return
        }
        mSmoothScroller.targetPosition = position
        binding.list.layoutManager?.startSmoothScroll(mSmoothScroller)
        // If the target is already the first visible row, or positions are unknown, the scroll may
        // not move the list and no idle state follows; when the row's top is within 1 pixel of
        // zero the rows are rebound here instead. Example: position 0, firstVisibleItem 0, top at
        // y 0 gives an immediate rebind.
        if (position == firstVisibleItem || firstVisibleItem == -1) {
            val targetView = binding.list.layoutManager?.findViewByPosition(position)
            if (targetView != null && abs(targetView.y) <= 1) {
                editAdapter.notifyItemRangeChanged(
                    0,
                    editAdapter.itemCount,
                    PayloadErrorState
                )
            }
        }
    }

    /**
     * The text color follows the enabled state: the disabled color when off, the app color when
     * on.
     */
    private fun setSaveEnable(enable: Boolean) {
        if (!enable) {
            binding.titleBar.rightTv.run {
                isEnabled = false
                setTextColor(ResourcesCompat.getColor(resources, R.color.unable_color, theme))
            }
        } else {
            binding.titleBar.rightTv.run {
                isEnabled = true
                setTextColor(ResourcesCompat.getColor(resources, R.color.app_color, theme))
            }
        }
    }

    private fun showInputErrorTip(text: String) {
        // An empty message means the field passed, so no toast is shown.
        if (TextUtils.isEmpty(text)) {
            return
        }
        toastFailureMsg(text)
    }

    private fun toastFailureMsg(text: CharSequence) {
        mToast?.cancel()
        mToast = toastFailure(text)
    }

    private fun updateContactListState(lastList: List<ClientDetailEditModel>) {
        // Compares the number of contact rows in the new list with the shown list, for example 2
        // before and 1 after a delete.
        val contactNumberChanged =
            lastList.mapNotNull { it as? EditContactModel }.toList().size !=
                    editAdapter.currentList.mapNotNull { it as? EditContactModel }.toList().size
        editAdapter.submitList(lastList)
        if (contactNumberChanged) {
            // When the contact count changed, every row is rebound with the PayloadDeleteState
            // payload; field edits keep the count and rely on submitList alone.
            editAdapter.notifyItemRangeChanged(0, editAdapter.itemCount, PayloadDeleteState)
        }
    }
}
