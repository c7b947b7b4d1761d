/*
 * Shows one client's details. `start` puts a client id and an optional mail count into the intent,
 * and `onCreate` reads them back, sets up the title bar and contact list, and observes the view
 * model's `clientDetail`, `loading` and `failure` streams. Fetching starts from `onResume` through
 * `lazyLoad`. The `isDataLoaded` flag allows one fetch until the edit screen returns `RESULT_OK`
 * and clears it. Each loaded detail enables editing, fills the name, email count and remark, and
 * rebuilds the contact list, which is cut to `EXPAND_THRESHOLD` rows behind an expand/collapse
 * button. Deleting goes through a confirmation dialog and, on success, posts a list refresh event
 * before finishing.
 */
package com.netease.android.flamingo.client.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.page_state.IPageStatus
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.extension.getQuantityString
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.DetailContactAdapter
import com.netease.android.flamingo.client.databinding.ClientActivityDetailBinding
import com.netease.android.flamingo.client.event.ClientListRefresh
import com.netease.android.flamingo.client.model.ClientDetailModel
import com.netease.android.flamingo.client.viewmodels.ClientDetailViewModel
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.resource.tool.tintSvg
import com.jeremyliao.liveeventbus.LiveEventBus

class ClientDetailActivity : BaseViewBindingActivity<ClientActivityDetailBinding>() {

    companion object {
        /**
         * Returns without launching when `tid` is empty, so this screen is never opened without a
         * client id. `mailCount` is only a fallback, shown when the loaded detail reports zero or
         * fewer emails.
         */
        @JvmStatic
        fun start(context: Context, tid: String, mailCount: Int = 0) {
            if (TextUtils.isEmpty(tid)) return
            val intent = Intent().apply {
                putExtra(CLIENT_ID, tid)
                putExtra(CLIENT_MAIL_COUNT, mailCount)
                setClass(context, ClientDetailActivity::class.java)
            }
            context.startActivity(intent)
        }

        private const val CLIENT_ID = "CLIENT_ID"
        private const val CLIENT_MAIL_COUNT = "CLIENT_MAIL_COUNT"
        /**
         * Largest contact count shown in full with no expand button. Longer lists start with only
         * their first 10 rows.
         */
        private const val EXPAND_THRESHOLD = 10


    }

    private lateinit var clientId: String

    /**
     * Count passed in by the caller, used when the server's `emailCount` is not positive.
     */
    private var clientMailCount = 0

    /**
     * True while a long contact list shows all rows. It is reset whenever a new detail is applied.
     */
    private var expanded = false
    /**
     * Set once a fetch has been started. `onResume` fetches only while this is false.
     */
    private var isDataLoaded = false

    private lateinit var pageStatus: IPageStatus

    /**
     * Built by the default factory: the view model's repository defaults to the shared instance.
     */
    private val viewModel: ClientDetailViewModel by viewModels()

    private val adapter by lazy { DetailContactAdapter() }

    /**
     * Snapshot handed to `ClientEmailActivity`. It stays empty until the first detail arrives.
     */
    private var contacts: List<ClientDetailModel.Item> = emptyList()

    /**
     * Clearing the flag on `RESULT_OK` makes the `onResume` that follows the edit screen closing
     * fetch the edited detail again. Other results keep the current data.
     */
    private val editLauncher = getLauncherForActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            isDataLoaded = false

        }
    }

    private val upArrowIcon by lazy {
        R.drawable.gonggong_jinru_16.tintSvg(com.netease.android.flamingo.resource.R.color.color_brand_6)
    }

    private val downArrowIcon by lazy {
        R.drawable.gonggong_jinru_16.tintSvg(com.netease.android.flamingo.resource.R.color.color_brand_6)
    }

    /**
     * The dialog cannot be closed by touching outside it, and only OK triggers deletion. The
     * tracking event is recorded as soon as OK is tapped, whatever the delete result turns out to
     * be.
     */
    private fun confirmDeleteClient() {
        val cancelText = getString(R.string.cancel)
        val okText = getString(R.string.ok)
        showAlert(
            activity = this,
            title = getString(R.string.confirm_delete_client),
            message = getString(R.string.confirm_delete_client_tip),
            cancelText = cancelText,
            okText = okText,
            touchOutsideClose = false,
            cancelClick = {},
            okClick = {
                viewModel.deleteClientDetail(clientId).observe(this) {
                    // Only an explicit true counts as success. Both false and null show the
                    // failure message and keep the screen open.
                    if (it == true) {
                        // Tells listeners on `"KEY_REFRESH_CLIENT_LIST"` to reload before this
                        // screen closes.
                        LiveEventBus.get<Any>("KEY_REFRESH_CLIENT_LIST").post(ClientListRefresh())
                        finish()
                    } else {
                        showFailInfo(getString(R.string.client_detail_cannot_delete))
                    }
                }
                EventTracker.trackEvent(
                    "select_confirmOrNot_deleteSingleCustomerPage_customerDetailPage",
                    mapOf("options" to "确认")
                )
            }
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status layout comes from the inflated binding's view tree and drives the loading,
        // content and error states below.
        pageStatus = findViewById<View>(R.id.statusLayout) as PageStatusLayout

        clientMailCount = intent.getIntExtra(CLIENT_MAIL_COUNT, 0)

        // A missing extra becomes an empty string, so both the missing and the empty case reach
        // the same check.
        clientId = intent.getStringExtra(CLIENT_ID) ?: ""
        if (TextUtils.isEmpty(clientId)) {
            finish()
        }

        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()

        with(binding.titleBar) {
            root.setBackgroundResource(R.color.white)
            titleName.text = getString(R.string.client_detail)

            rightTv.autoVisibility(false, true)

            deleteIcon.autoVisibility(true)
            deleteIcon.setImageDrawable(
                R.drawable.daohanglan_shanchu_24.tintSvg(R.color.color_fill_8)
            )
            deleteIcon.setOnClickListener {
                confirmDeleteClient()
                EventTracker.trackEvent("click_deleteCustomer_customerDetailPage")
            }

            titleBack.setOnClickListener {
                onBackPressed()
            }

            editIcon.autoVisibility(true)
            editIcon.setImageDrawable(
                R.drawable.daohanglan_zhongmingming_24
                    .tintSvg(R.color.color_fill_8)
            )
            // 等client detail model加载完成后再判断是否可以编辑
            editIcon.isEnabled = false
            editIcon.alpha = 0.4f
            editIcon.setOnClickListener {
                ClientDetailEditActivity.launch(this@ClientDetailActivity, editLauncher, clientId)
                EventTracker.trackEvent("click_editCustomer_customerDetailPage")
            }
        }

        with(binding) {
            itemDetailRoot.viewEmailsButton.setOnClickListener {
                // Passes the contacts of the most recently applied detail.
                ClientEmailActivity.start(this@ClientDetailActivity, clientId, contacts)
                EventTracker.trackEvent(
                    "click_backAndForthMail_customerDetailPage"
                )
            }
            itemDetailRoot.contactList.adapter = adapter

            itemDetailRoot.viewEmailsButton.setRightDrawable(
                R.drawable.gonggong_jinru_16.tintSvg(R.color.color_brand_6)
            )
        }

        // Null values are skipped, which leaves editing disabled and the page state unchanged.
        viewModel.clientDetail.observe(this) { detailModel ->
            detailModel ?: return@observe
            binding.titleBar.editIcon.isEnabled = true
            binding.titleBar.editIcon.alpha = 1.0f

            binding.itemDetailRoot.corpName.text = detailModel.name

            // If `emailCount` is 0 and the caller passed 5, the screen shows 5. If `emailCount` is
            // 12, it shows 12 whatever was passed.
            val count = if (detailModel.emailCount <= 0) clientMailCount else detailModel.emailCount
            binding.itemDetailRoot.emailsCount.text = MixedContactSelectAdapter.formatNumber(count)

            updateRemarkState(detailModel)

            // The button to view emails is hidden when the chosen count is zero or negative.
            binding.itemDetailRoot.viewEmailsButton.visibility =
                if (count <= 0) View.GONE else View.VISIBLE

            // Copies the contacts into a new list rather than keeping the model's list.
            contacts = ArrayList<ClientDetailModel.Item>().apply { addAll(detailModel.contacts) }

            updateContactListState(detailModel.contacts)

            pageStatus.showContent()
        }

        // Only the start of loading is handled here. The content and error states set by the other
        // observers replace the loading view.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                pageStatus.showLoading()
            }
        }

        // Without a network connection, the net-error page with its own tip is shown; otherwise
        // the generic error page. Both offer a retry that calls `startLoad` directly.
        viewModel.failure.observe(this) { failed ->
            if (failed) {
                if (!isNetworkConnected()) {

                    pageStatus.showNetError(
                        PageStatusConfig(
                            tipsMsg = getString(R.string.client_detail_net_error_tip),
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

                // Clears the flag so the same failure is not shown again if LiveData redelivers
                // its latest value.
                viewModel.resetFailedState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    /**
     * The flag is set right after the asynchronous fetch is requested, so it does not depend on
     * the fetch succeeding. Retries go through the error page actions instead.
     */
    private fun lazyLoad() {
        if (!isDataLoaded) {
            startLoad()
            isDataLoaded = true
        }
    }

    /**
     * Lays out the contact list by size. For example, with 14 contacts the first 10 are submitted
     * and the button shows the plural text built with 14. One tap submits all 14 and switches to
     * the collapse text and up arrow; a second tap returns to 10 rows. The spacer's top margin is
     * 6dp for short lists and 15dp for long ones.
     */
    private fun updateContactListState(contacts: List<ClientDetailModel.Item>) {
        val contactCount = contacts.size

        // Keeps the state in step with the collapsed label and down arrow set below when a new
        // list arrives.
        expanded = false

        when {
            contactCount == 0 -> {
                // collapse button用INVISIBLE在列表中占位
                binding.itemDetailRoot.collapseContactButton.visibility = View.INVISIBLE
            }

            contactCount <= EXPAND_THRESHOLD -> {
                binding.itemDetailRoot.collapseContactButton.visibility = View.GONE
                adapter.submitList(contacts)

                val layoutParams =
                    binding.itemDetailRoot.marginSpacer3.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = 6.dp2px()
            }

            else -> {
                // Shows only the first `EXPAND_THRESHOLD` rows while collapsed.
                adapter.submitList(contacts.subList(0, EXPAND_THRESHOLD))
                binding.itemDetailRoot.collapseContactButton.visibility = View.VISIBLE
                binding.itemDetailRoot.collapseContactButton.text = String.format(
                    getQuantityString(R.plurals.expand_button_formatter, contactCount),
                    contactCount
                )
                binding.itemDetailRoot.collapseContactButton.setRightDrawable(downArrowIcon)
                // Set again on each call, so the listener uses the latest `contacts` and
                // `contactCount`.
                binding.itemDetailRoot.collapseContactButton.setOnClickListener {
                    if (!expanded) {
                        binding.itemDetailRoot.collapseContactButton.setRightDrawable(upArrowIcon)
                        binding.itemDetailRoot.collapseContactButton.text =
                            getString(R.string.collapse_button)
                        adapter.submitList(contacts)
                    } else {
                        binding.itemDetailRoot.collapseContactButton.setRightDrawable(downArrowIcon)
                        binding.itemDetailRoot.collapseContactButton.text = String.format(
                            getQuantityString(R.plurals.expand_button_formatter, contactCount),
                            contactCount
                        )
                        adapter.submitList(contacts.subList(0, EXPAND_THRESHOLD))
                    }
                    expanded = !expanded
                }

                val layoutParams =
                    binding.itemDetailRoot.marginSpacer3.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = 15.dp2px()
            }
        }
    }

    /**
     * A null or empty comment hides the remark title, content and spacer and clears the text.
     * Otherwise all three are shown with the comment.
     */
    private fun updateRemarkState(detailModel: ClientDetailModel) {
        if (!TextUtils.isEmpty(detailModel.comment)) {
            binding.itemDetailRoot.commentTitle.visibility = View.VISIBLE
            binding.itemDetailRoot.commentContent.visibility = View.VISIBLE
            binding.itemDetailRoot.commentContent.text = detailModel.comment
            binding.itemDetailRoot.marginSpacer4.autoVisibility(true)
        } else {
            binding.itemDetailRoot.commentTitle.visibility = View.GONE
            binding.itemDetailRoot.commentContent.visibility = View.GONE
            binding.itemDetailRoot.commentContent.text = ""
            binding.itemDetailRoot.marginSpacer4.autoVisibility(false, true)
        }
    }


    /**
     * Supplies the binding that the base activity inflates and uses as this screen's layout.
     */
    override fun initViewBinding(): ClientActivityDetailBinding =
        ClientActivityDetailBinding.inflate(layoutInflater)

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    /**
     * Asks the view model for this client's detail. The result comes back through the observers
     * registered in `onCreate`.
     */
    fun startLoad() {
        viewModel.fetchClientDetail(clientId)
    }

}
