/*
 * Shows one row per sender address handed in through the launching intent, each with that sender's
 * last mail, and lets the user mark senders low ("2"), normal ("1") or high ("0") one at a time or
 * in batch. Rows are built from `list` whenever `PriorityViewModel.lastMessagesFlow` emits, and
 * `OptAdapter` draws them after a header row. A mark goes through `handleSingleAndBatchMark` to
 * `realSetPriorities`, which removes the marked rows and shows a cancel window. That window calls
 * back into `onCancel` to reverse the mark and restore the snapshot taken just before removal. The
 * remaining addresses are returned as the activity result on back.
 */
package com.netease.android.flamingo.mail.priority

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.export.mail.LowPriorityDialog
import com.netease.android.flamingo.common.export.mail.LowPriorityListener
import com.netease.android.flamingo.common.export.mail.MarkPriority
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.matchPriorityText
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.MarkPriorityOpEnum
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.dealHeadImage
import com.netease.android.flamingo.mail.message.detail.MessageDetailActivity
import com.netease.android.flamingo.mail.message.receivermessage.composeFrom
import com.netease.android.flamingo.mail.message.receivermessage.isThreadMessage
import com.netease.android.flamingo.mail.message.tag.MailCellTagView
import com.netease.android.flamingo.mail.message.writemessage.CancelEmailTaskManager
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageListener
import com.netease.android.flamingo.mail.message.writemessage.CancelMessageManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModel
import com.netease.android.flamingo.mail.viewmodels.MailBoxViewModelFactory
import kotlinx.coroutines.launch
import java.io.Serializable
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Acts as the row listener for its own adapter, the undo listener for the cancel window and the
 * confirm listener for the low-priority dialog.
 */
class PriorityBatchOptActivity : SiriusTitleActivity(), PriorityListener,
    CancelMessageListener, LowPriorityListener {

    /**
     * The factory builds a `PriorityViewModel` on a fresh `PriorityRepository`; the unchecked cast
     * relies on `viewModels` requesting only that class.
     */
    private val priorityViewModel: PriorityViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PriorityViewModel(PriorityRepository()) as T
        }
    }
    /**
     * Used only after a successful mark or undo, to rescan mails for the affected addresses.
     */
    private val mailBoxViewModel: MailBoxViewModel by viewModels {
        MailBoxViewModelFactory(MailRepository())
    }

    /**
     * Created in `initData`, so any code that reads `adapter` must run after `onCreate` has called
     * it.
     */
    lateinit var adapter: OptAdapter
    /**
     * Addresses that are still unmarked, filled from `EXTRA_DATA`; marks shrink it and undo
     * restores it, and it is returned as the result in `onBackPressed`.
     */
    val list = arrayListOf<MailAddress>()
    /**
     * Copy of `list` taken just before a successful mark removes rows, used by `revokeData` to
     * undo that mark; each new mark overwrites it.
     */
    private val revokeList = mutableListOf<MailAddress>()
    /**
     * Rows ticked in batch mode; `PriorityModel` is a data class, so `remove` matches by value.
     */
    private val checkedList = mutableListOf<PriorityModel>()
    var titleRight: TextView? = null
    /**
     * Read by `OptViewHolder.bind` to choose between checkbox rows and rows with clickable
     * priority buttons.
     */
    var isBatchMode: Boolean = false
    /**
     * Row removed by the most recent event-bus mark and its old index in `adapter.data`, kept so a
     * later revoke event can put it back; only one row is held at a time.
     */
    private var cachePriorityModel: PriorityModel? = null
    private var cachePriorityIndex: Int = -1
    /**
     * View types for `OptAdapter`; position 0 is always the header.
     */
    val ITEM_TYPE_HEADER = 0
    val ITEM_TYPE_NORMAL = 1

    /**
     * The right title view is created before `initData` because `initData` attaches its click
     * listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackIconResource(R.drawable.ic_close_src)
        titleRight = TextView(this)
        titleRight?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        titleRight?.text = getString(R.string.mail__s_make_stranger_priority_title_right_batch)
        titleRight?.setTextColor(resources.getColor(R.color.color_text_5))
        titleRight?.textSize = 16F
        titleRight?.setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_16),
            0,
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_16),
            0
        )
        titleRight?.gravity = Gravity.CENTER
        setRightView(titleRight!!)
        initData()
        // Listens for marks made elsewhere. A non-revoke event removes the row whose address
        // equals `it.email`; for example, with data [A, B, C] and an event for B, the code removes
        // index 1 and caches (B, 1). A later revoke event puts B back at index 1.
        LiveEventBus.get("KEY_SMART_MAIL_STRANGER_MARK", PriorityInfo::class.java).observe(this) {
            if (it.priority == "-1") {
                // The mark was revoked: put the cached item back at its old position
                if (it.mailAddress != null) {
                    if (cachePriorityIndex >= 0 && cachePriorityModel != null) {
                        adapter.data.add(cachePriorityIndex, cachePriorityModel!!)
                        adapter.notifyDataSetChanged()
                    }
                }
            } else {
                // Matches on `it.email`, while the revoke branch only checks that `it.mailAddress`
                // is non-null.
                val index = adapter.data.indexOfFirst { model -> model.mailAddress.address == it.email }
                if (index >= 0) {
                    val priorityModel = adapter.data.removeAt(index)
                    cachePriorityModel = priorityModel
                    cachePriorityIndex = index
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getContentLayoutResId() = R.layout.activity_priority_batch_opt

    override fun titleText(): CharSequence {
        return getString(R.string.mail__s_make_stranger_priority_title)
    }

    /**
     * Wires the list, title and bottom buttons, then asks for the last mails. The list stays empty
     * and the loading dialog stays up until the first flow emission.
     */
    fun initData() {
        showLoadingDialog()
        list.clear()
        // The cast assumes the extra is an `ArrayList` of `MailAddress`, which both `start`
        // overloads put in as a `Serializable` list.
        list.addAll(intent.getSerializableExtra(EXTRA_DATA) as ArrayList<MailAddress>)
        val dataList = mutableListOf<PriorityModel>()
        adapter = OptAdapter(this)
        // Collecting inside `repeatOnLifecycle(CREATED)` stops collection when the activity is
        // destroyed; each emission rebuilds every row.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each address becomes a row with its last mail (null when it has none).
                priorityViewModel.lastMessagesFlow.collect { lastMessages ->
                    dataList.clear()
                    list.forEach { dataList.add(PriorityModel(it, lastMessages[it.address])) }
                    // `adapter.data` becomes the same `dataList` object, so the next emission's
                    // `clear()` empties the adapter's data before refilling it.
                    adapter.data = dataList
                    // The layout manager and adapter are set again on every emission.
                    findViewById<RecyclerView>(R.id.opt_rv).apply {
                        layoutManager = LinearLayoutManager(this@PriorityBatchOptActivity)
                        adapter = this@PriorityBatchOptActivity.adapter
                    }
                    dismissLoadingDialog()
                    showEmptyOrContent()
                }
            }
        }
        // Toggling does nothing while there are no rows. Entering batch mode shows the bottom bar
        // with its buttons disabled until a row is checked; leaving it hides the bar and clears
        // all checks.
        titleRight?.setOnClickListener {
            if (adapter.data.isNotEmpty()) {
                isBatchMode = !isBatchMode
                if (isBatchMode) {
                    findViewById<ConstraintLayout>(R.id.bottom_container).isVisible = true
                    titleRight?.text = getString(R.string.common__s_complete)
                    // Passing false also switches the title text to the brand colour, because
                    // `enableBottomAndUpRight` sets that colour in both cases.
                    enableBottomAndUpRight(false)
                } else {
                    findViewById<ConstraintLayout>(R.id.bottom_container).isVisible = false
                    titleRight?.text =
                        getString(R.string.mail__s_make_stranger_priority_title_right_batch)
                    titleRight?.setTextColor(getColor(R.color.color_text_5))
                    cleanBatchMark()
                }
                adapter.notifyDataSetChanged()
            }
        }
        // The three bottom buttons share one rule: with nothing checked they only turn batch mode
        // off and redraw the rows, otherwise they mark every checked row.
        findViewById<TextView>(R.id.bottom_low).setOnClickListener {
            if (checkedList.isEmpty()) {
                isBatchMode = false
                adapter.notifyDataSetChanged()
            } else {
                handleSingleAndBatchMark(arrayListOf(), "2")
            }
        }
        findViewById<TextView>(R.id.bottom_normal).setOnClickListener {
            if (checkedList.isEmpty()) {
                isBatchMode = false
                adapter.notifyDataSetChanged()
            } else {
                handleSingleAndBatchMark(arrayListOf(), "1")
            }
        }
        findViewById<TextView>(R.id.bottom_high).setOnClickListener {
            if (checkedList.isEmpty()) {
                isBatchMode = false
                adapter.notifyDataSetChanged()
            } else {
                handleSingleAndBatchMark(arrayListOf(), "0")
            }
        }
        // Called after all listeners are set; the rows appear once `lastMessagesFlow` emits.
        priorityViewModel.fetchLastMail(list)

    }

    /**
     * Chooses whose priority to set: in batch mode `emails` is ignored and `checkedList` is used,
     * otherwise only `emails` is used. This is why the bottom buttons pass an empty list.
     */
    private fun handleSingleAndBatchMark(
        emails: ArrayList<PriorityModel>,
        priority: String
    ) {
        val mailAddressArrayList = arrayListOf<MailAddress>()
        if (isBatchMode) {
            checkedList.forEach {
                mailAddressArrayList.add(it.mailAddress)
            }
        } else {
            emails.forEach {
                mailAddressArrayList.add(it.mailAddress)
            }
        }
        // Low priority first asks for confirmation through `LowPriorityDialog`, which reaches
        // `realSetPriorities` through `onMarkLowPriority`. Normal and high are sent at once with
        // no contact ids.
        if (priority == "2") {
            LowPriorityDialog.show(
                supportFragmentManager,
                priority,
                mailAddressArrayList,
                "邮件列表",
                this@PriorityBatchOptActivity
            )
        } else {
            realSetPriorities(mailAddressArrayList, priority, false, emptyList())
        }
        // The event is tracked when the mark is requested, including a low mark whose dialog has
        // not yet been answered.
        EventTracker.trackEvent(
            "importance_of_sender",
            mapOf(
                "mark_location" to "标记陌生发件人列表",
                "important" to matchPriorityText(priority)
            )
        )
    }

    /**
     * Sends the new priority for the given addresses and handles the result. `isRevoke` decides
     * between a forward mark, which removes rows and offers undo, and an undo, which restores the
     * last snapshot. Each call observes a new `LiveData` for the activity's lifetime.
     */
    private fun realSetPriorities(
        mailAddressArrayList: ArrayList<MailAddress>,
        priority: String,
        isRevoke: Boolean,
        contactIdList: List<String>?
    ) {
        // The addresses are sent in their compose form.
        val data = mailAddressArrayList.map { it.toComposeAddress() }
        priorityViewModel.setPriorities(data, priority).observe(this) {
            // Network errors and any other non-success status each get their own failure toast,
            // worded for undo or for a forward mark.
            when (it.status) {
                Status.NET_ERROR -> {
                    if (isRevoke) {
                        toastFailure(getString(R.string.mail__s_make_stranger_priority_revoke_fail_net))
                    } else {
                        toastFailure(getString(R.string.mail__s_make_stranger_priority_fail_net))
                    }
                }
                Status.SUCCESS -> {
                    if (isRevoke) {
                        toastSuccess(getString(R.string.mail__s_make_stranger_priority_revoke_success))
                        // Puts `list`, the adapter rows and `checkedList` back to the state saved
                        // by `cloneRevokeData`.
                        revokeData()
                        // The contact ids come back through the cancel window from the forward
                        // mark's response, and the contacts they name are deleted here.
                        if (contactIdList != null && contactIdList.isNotEmpty()) {
                            ContactManager.viewModel.deleteContact(contactIdList).observe(this) { }
                        }
                    } else {
                        // The snapshot must be taken before the removals below, or the undo would
                        // restore the already shrunk list.
                        cloneRevokeData()
                        list.removeAll(mailAddressArrayList)
                        val modelList = arrayListOf<PriorityModel>()
                        // Collects the rows for the marked addresses so that they can be dropped
                        // from `adapter.data` and `checkedList` and handed to the undo window.
                        modelList.addAll(adapter.data.filter { mailAddressArrayList.contains(it.mailAddress) })
                        adapter.data.removeAll(modelList)
                        checkedList.removeAll(modelList)
                        adapter.notifyDataSetChanged()
                        val response = it.data
                        // The response's `contactIdList` is passed on so that an undo can delete
                        // those contacts again.
                        showOrHideWindow(priority, modelList, response?.contactIdList)
                        // Resyncs personal contacts for the current account after a forward mark.
                        ContactManager.syncContactViewModel.syncPersonalContact(AccountManager.email)
                    }
                    val addressList = mutableListOf<String>()
                    mailAddressArrayList.forEach { mailAddress ->
                        addressList.add(mailAddress.address)
                    }
                    // Runs after both a mark and an undo, with the priority that was just sent and
                    // the `NEW` operation.
                    mailBoxViewModel.scanPriorityEmails(
                        MarkPriority(
                            addressList,
                            priority,
                            MarkPriorityOpEnum.NEW.value
                        )
                    )
                    // Switches to the empty state when the last row has been marked.
                    showEmptyOrContent()
                }
                else -> {
                    if (isRevoke) {
                        toastFailure(getString(R.string.mail__s_make_stranger_priority_revoke_fail))
                    } else {
                        toastFailure(getString(R.string.mail__s_make_stranger_priority_fail))
                    }
                }
            }
        }
    }

    /**
     * The empty state shows the all-checked layout, whose explain link opens the same dialog as
     * the header's.
     */
    fun showEmptyOrContent() {
        if (adapter.data.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.all_checked_layout).isVisible = true
            findViewById<ConstraintLayout>(R.id.all_checked_layout).findViewById<View>(R.id.explain).setOnClickListener {
                showExplainDialog()
            }
            findViewById<RecyclerView>(R.id.opt_rv).isVisible = false
        } else {
            findViewById<ConstraintLayout>(R.id.all_checked_layout).isVisible = false
            findViewById<RecyclerView>(R.id.opt_rv).isVisible = true
        }
    }

    /**
     * Schedules the stranger cancel task for the removed rows and opens the cancel window with
     * this activity as its listener, so an undo arrives in `onCancel`.
     */
    private fun showOrHideWindow(
        priority: String,
        modelList: ArrayList<PriorityModel>,
        contactIdList: List<String>?
    ) {
        CancelEmailTaskManager.scheduleStrangerCancelTask(modelList)
        CancelMessageManager.showCancelWindow(
            originalPerformer = "-1",
            pendingTips = matchPriorityText(priority),
            modelList = modelList,
            contactIdList = contactIdList,
            listener = this
        )
    }

    /**
     * Clears every row's tick as well as `checkedList`, so rows drawn after leaving batch mode
     * come back unchecked.
     */
    private fun cleanBatchMark() {
        checkedList.clear()
        adapter.data.forEach {
            it.isChecked = false
        }
    }

    /**
     * Called by `LowPriorityDialog` on confirm, with the addresses it was shown with.
     */
    override fun onMarkLowPriority(
        priority: String,
        emailList: ArrayList<MailAddress>
    ) {
        realSetPriorities(emailList, priority, false, emptyList())
    }

    /**
     * Undo from the cancel window: sends `originalPriority` for the removed rows with `isRevoke`
     * set, so that success restores the snapshot and deletes the given contacts.
     */
    override fun onCancel(originalPriority: String,
                          dataList: ArrayList<PriorityModel>,
                          contactIdList: List<String>?) {
        val mailAddressArrayList = arrayListOf<MailAddress>()
        dataList.forEach {
            mailAddressArrayList.add(it.mailAddress)
        }
        realSetPriorities(mailAddressArrayList, originalPriority, true, contactIdList)
    }

    /**
     * Shows an info dialog whose content gravity is set to 3.
     */
    private fun showExplainDialog() {
        showIKnownDialog(
            this,
            title = getString(R.string.mail__s_make_stranger_priority_tip_explain_dialog_title),
            message = getString(R.string.mail__s_make_stranger_priority_tip_explain_dialog_content),
            contentGravity = 3
        )
    }

    /**
     * Saves both the address list and the adapter rows. The rows are the same `PriorityModel`
     * objects, so their ticks survive an undo.
     */
    private fun cloneRevokeData() {
        revokeList.clear()
        revokeList.addAll(list)
        adapter.copyRevokeData()
    }

    /**
     * Restores `list` and the rows from the snapshot, and `adapter.revokeData` refreshes the list.
     */
    private fun revokeData() {
        list.clear()
        list.addAll(revokeList)
        adapter.revokeData()
        // Rows brought back by the undo keep their check, so checkedList follows them again.
        checkedList.clear()
        checkedList.addAll(adapter.data.filter { it.isChecked })
    }

    /**
     * Sets the background and clickability of the three bottom buttons together; the title colour
     * is set to the brand colour whatever `isEnable` is.
     */
    private fun enableBottomAndUpRight(isEnable: Boolean) {
        titleRight?.setTextColor(getColor(R.color.color_brand_6))
        if (isEnable) {
            findViewById<TextView>(R.id.bottom_low).setBackgroundResource(R.drawable.bg_bt_app_color_4dp)
            findViewById<TextView>(R.id.bottom_low).isClickable = true
            findViewById<TextView>(R.id.bottom_normal).setBackgroundResource(R.drawable.bg_bt_app_color_4dp)
            findViewById<TextView>(R.id.bottom_normal).isClickable = true
            findViewById<TextView>(R.id.bottom_high).setBackgroundResource(R.drawable.bg_bt_app_color_4dp)
            findViewById<TextView>(R.id.bottom_high).isClickable = true
        } else {
            findViewById<TextView>(R.id.bottom_low).setBackgroundResource(R.drawable.bg_bt_unable_app_color_4dp)
            findViewById<TextView>(R.id.bottom_low).isClickable = false
            findViewById<TextView>(R.id.bottom_normal).setBackgroundResource(R.drawable.bg_bt_unable_app_color_4dp)
            findViewById<TextView>(R.id.bottom_normal).isClickable = false
            findViewById<TextView>(R.id.bottom_high).setBackgroundResource(R.drawable.bg_bt_unable_app_color_4dp)
            findViewById<TextView>(R.id.bottom_high).isClickable = false
        }
    }

    /**
     * A single row's priority button; outside batch mode only this row's address is marked.
     */
    override fun onItemMark(priority: String, priorityModel: PriorityModel) {
        handleSingleAndBatchMark(arrayListOf(priorityModel), priority)
    }

    /**
     * Keeps `checkedList` in step with the row ticks and turns the bottom buttons on only while at
     * least one row is checked.
     */
    override fun onItemChecked(isChecked: Boolean, item: PriorityModel) {
        if (isChecked) {
            checkedList.add(item)
        } else {
            checkedList.remove(item)
        }
        enableBottomAndUpRight(checkedList.isNotEmpty())
    }

    /**
     * Returns the addresses still unmarked under `EXTRA_DATA` with `RESULT_OK`.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(EXTRA_DATA, list)
        setResult(RESULT_OK, intent)
        finish()
        super.onBackPressed()
    }

    companion object {

        /**
         * Key used both for the incoming address list and for the result sent back.
         */
        const val EXTRA_DATA = "EXTRA_DATA"
        const val REQUEST_CODE = 1022

        /**
         * The fragment overload starts for a result with `REQUEST_CODE`, so the fragment receives
         * the remaining addresses when the user goes back.
         */
        @JvmStatic
        fun start(
            context: BaseFragment,
            listMails: List<MailAddress>,
        ) {
            val intent = Intent()
            intent.putExtra(EXTRA_DATA, listMails as Serializable)
            intent.setClass(context.requireContext(), PriorityBatchOptActivity::class.java)
            context.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * The context overload uses plain `startActivity`, so no result is delivered.
         */
        fun start(
            context: Context,
            listMails: List<MailAddress>,
        ) {
            val intent = Intent()
            intent.putExtra(EXTRA_DATA, listMails as Serializable)
            intent.setClass(context, PriorityBatchOptActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * One row: a sender, that sender's last mail (null when there is none) and its batch tick.
     * Since `isChecked` is a constructor property, it takes part in `equals` and `hashCode`.
     */
    data class PriorityModel(
        val mailAddress: MailAddress,
        val message: MessageListModel?,
        var isChecked: Boolean = false
    )

    /**
     * Draws a header at position 0 followed by one row per item in `data`. When `data` is empty
     * there are no rows at all, so the header is hidden too.
     */
    inner class OptAdapter(
        val listener: PriorityListener,
    ) :
        RecyclerView.Adapter<OptViewHolder>() {
        /**
         * Replaced wholesale by `initData` on each flow emission, and edited in place by marks and
         * event-bus updates.
         */
        var data = mutableListOf<PriorityModel>()
        /**
         * Copy of `data` made by `copyRevokeData`, restored by `revokeData`.
         */
        var revokeData = mutableListOf<PriorityModel>()

        // One extra row for the header when there is data
        override fun getItemCount(): Int {
            return when (data.isEmpty()) {
                true -> {
                    data.size
                }

                else -> {
                    data.size + 1
                }
            }
        }

        /**
         * Copies the row references, not the rows, so later changes to `isChecked` show in the
         * copy.
         */
        fun copyRevokeData() {
            revokeData.clear()
            revokeData.addAll(data)
        }

        fun revokeData() {
            data.clear()
            data.addAll(revokeData)
            notifyDataSetChanged()
        }

        /**
         * Position 0 is the header and every later position is a sender row.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position > 0) {
                true -> {
                    ITEM_TYPE_NORMAL
                }

                else -> {
                    ITEM_TYPE_HEADER
                }
            }
        }

        /**
         * Both view types use `OptViewHolder`, which decides what to wire by its `type`.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptViewHolder {
            return when (viewType) {
                ITEM_TYPE_NORMAL -> {
                    OptViewHolder(
                        viewType,
                        LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.priority_batch_opt_item_layout,
                                parent, false
                            ),
                        listener,
                    )
                }

                else -> {
                    OptViewHolder(
                        viewType,
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.priority_batch_opt_list_header, parent, false),
                        listener,
                    )
                }
            }
        }

        /**
         * With 3 rows, `getItemCount` is 4: position 0 binds the header and positions 1 to 3 bind
         * `data[0]` to `data[2]`.
         */
        override fun onBindViewHolder(holder: OptViewHolder, position: Int) {
            when (getItemViewType(position)) {
                // The header is given `data[0]` only because `bind` needs a model; the header
                // branch does not read it.
                ITEM_TYPE_HEADER -> holder.bind(data[position])
                else -> {
                    // Shift by one to skip the header row
                    holder.bind(data[position - 1])
                }
            }
        }
    }

    /**
     * View references stay null in header holders, because only the row branch of `bind` looks
     * them up.
     */
    inner class OptViewHolder(
        val type: Int,
        val itemView: View,
        val listener: PriorityListener,
    ) : RecyclerView.ViewHolder(itemView) {
        var header: AvatarView? = null
        var name: TextView? = null
        var email: TextView? = null
        var checkBox: FrameLayout? = null
        var select: View? = null
        var unSelect: View? = null
        var readFlag: ImageView? = null
        var sub: TextView? = null
        var time: TextView? = null
        var summary: TextView? = null
        var redFlag: ImageView? = null
        var tag: MailCellTagView? = null
        var attachContainer: AttachedLayout? = null
        var intercourseCount: TextView? = null
        var lowPriority: TextView? = null
        var normalPriority: TextView? = null
        var highPriority: TextView? = null
        var messageLayout: ConstraintLayout? = null

        /**
         * Row views are looked up again on every bind, then filled from `priorityModel` and the
         * current batch mode.
         */
        fun bind(priorityModel: PriorityModel) {
            when (type) {
                // The header only wires its explain link.
                ITEM_TYPE_HEADER -> {
                    itemView.findViewById<TextView>(R.id.explain).setOnClickListener {
                        showExplainDialog()
                    }
                }

                else -> {
                    checkBox = itemView.findViewById(R.id.checkbox)
                    select = itemView.findViewById(R.id.v_select)
                    unSelect = itemView.findViewById(R.id.v_un_select)
                    header = itemView.findViewById(R.id.head_view)
                    name = itemView.findViewById(R.id.name)
                    email = itemView.findViewById(R.id.email)
                    readFlag = itemView.findViewById(R.id.read_flag)
                    sub = itemView.findViewById(R.id.tv_mail_subject)
                    time = itemView.findViewById(R.id.sendTime)
                    summary = itemView.findViewById(R.id.tv_mail_summary)
                    redFlag = itemView.findViewById(R.id.is_red)
                    tag = itemView.findViewById(R.id.tag_view)
                    attachContainer = itemView.findViewById(R.id.attach_container)
                    intercourseCount = itemView.findViewById(R.id.intercourse_email_more)
                    lowPriority = itemView.findViewById(R.id.low_priority)
                    normalPriority = itemView.findViewById(R.id.normal_priority)
                    highPriority = itemView.findViewById(R.id.high_priority)
                    messageLayout = itemView.findViewById(R.id.intercourse_email_container)

                    handleHeader(priorityModel.message, header)
                    name?.text = priorityModel.mailAddress.displayName
                    email?.text = priorityModel.mailAddress.address
                    // In batch mode the checkbox shows the tick state and the three priority
                    // buttons are greyed out and made non-clickable.
                    if (isBatchMode) {
                        checkBox?.isVisible = true
                        if (priorityModel.isChecked) {
                            select?.isVisible = true
                            unSelect?.isVisible = false
                        } else {
                            select?.isVisible = false
                            unSelect?.isVisible = true
                        }
                        lowPriority?.setTextColor(
                            resources.getColor(R.color.button_background_color)
                        )
                        normalPriority?.setTextColor(
                            resources.getColor(R.color.button_background_color)
                        )
                        highPriority?.setTextColor(
                            resources.getColor(R.color.button_background_color)
                        )
                        // Listeners from an earlier non-batch bind stay attached; only
                        // clickability blocks them here.
                        lowPriority?.isClickable = false
                        normalPriority?.isClickable = false
                        highPriority?.isClickable = false
                    } else {
                        // Outside batch mode the checkbox is hidden, and each button marks just
                        // this row with its priority code.
                        checkBox?.isVisible = false
                        lowPriority?.setTextColor(resources.getColor(R.color.color_text_5))
                        normalPriority?.setTextColor(resources.getColor(R.color.color_text_5))
                        highPriority?.setTextColor(resources.getColor(R.color.color_text_5))
                        lowPriority?.isClickable = true
                        normalPriority?.isClickable = true
                        highPriority?.isClickable = true
                        lowPriority?.setOnClickListener {
                            listener.onItemMark(
                                "2",
                                priorityModel
                            )
                        }
                        normalPriority?.setOnClickListener {
                            listener.onItemMark(
                                "1",
                                priorityModel
                            )
                        }
                        highPriority?.setOnClickListener {
                            listener.onItemMark(
                                "0",
                                priorityModel
                            )
                        }
                    }
                    // Flips the tick, reports it, then rebinds this holder so the select and
                    // unselect views match the new state.
                    checkBox?.setOnClickListener {
                        priorityModel.isChecked = !priorityModel.isChecked
                        listener.onItemChecked(priorityModel.isChecked, priorityModel)
                        this.bind(priorityModel)
                    }
                    // Mail fields are filled only when the sender has a last mail.
                    priorityModel.message?.let { message ->
                        val context = this@PriorityBatchOptActivity
                        readFlag?.isVisible = !message.isRead()
                        // An empty subject shows the no-summary string instead.
                        sub?.text = when (TextUtils.isEmpty(message.subject)) {
                            true -> this@PriorityBatchOptActivity.getString(R.string.core__s_no_summary)
                            else -> message.subject
                        }
                        // A missing sent date shows an empty time.
                        time?.text = message.sentDate?.let {
                            TimeFormatter.timeDescriptionFromNow(
                                it
                            )
                        } ?: ""
                        summary?.text = message.summary
                        tag?.setData(message.userTags)
                        // The filled flag icon is shown when the mail is red-flagged.
                        val flagRes = when (message.isRedFlag()) {
                            true -> R.drawable.youxiang_hongqi2_16
                            else -> R.drawable.youxiang_hongqi_16
                        }
                        redFlag?.setImageResource(flagRes)
                        // Opens the mail detail with this mail as the only item in the list.
                        messageLayout?.setOnClickListener {
                            MessageDetailActivity.start(
                                context,
                                message.fid,
                                listOf(message),
                                message.id,
                                message.isThreadMessage(),
                                ""
                            )
                        }
                    }
                }
            }
            // Opens mail search in mode 1 for this sender's name and address; for a header holder
            // `intercourseCount` is null, so nothing is attached.
            intercourseCount?.setOnClickListener {
                ARouter.getInstance().build("/mail/search_mail")
                    .withString("relation_name", priorityModel.mailAddress.displayName)
                    .withInt("search_mode", 1)
                    .withString("relation_address", priorityModel.mailAddress.address)
                    .navigation()
            }
        }

        /**
         * Sets the avatar from the last mail's sender and the head image map, and makes it open
         * the contact details of the first sender address.
         */
        private fun handleHeader(
            message: MessageListModel?,
            headView: AvatarView?,
        ) {
            headView?.apply {
                // Converting to a set and back to a list removes duplicate addresses, so
                // `mailAddress[0]` below is the first distinct one.
                val mailAddress = message?.let { fetchMailAddressList(composeFrom(it)) }?.toSet()?.toList()
                val headMap = message?.fromHeadUrlMap
                // With no last mail or no head map, the avatar is neither set nor given a click
                // listener.
                if (mailAddress != null && headMap != null) {
                    dealHeadImage(mailAddress, headView, headMap)
                    setOnClickListener {
                        ARouter.getInstance().build("/contact/details")
                            .withString(
                                "contact_extra_email",
                                mailAddress[0].address
                            )
                            .withString("contact_extra_name", mailAddress[0].displayName)
                            .navigation(headView.context)
                    }
                }
            }
        }
    }
}
