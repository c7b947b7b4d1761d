/*
 * Shows the user's starred contacts and contact groups and lets them drag rows to reorder, select
 * and delete rows, add new stars and save the new order. loadStarContacts collects the view
 * model's result, wraps each contact or group in an InAdapterModel and hands the list to the
 * adapter. The toolbar switches between normal, edit and empty states. Adapter callbacks and
 * onMove feed selection and drag changes back into the screen. Saves and deletes go through the
 * view model and are broadcast on LiveEventBus, and this activity also listens for those events to
 * reload itself.
 */
package com.netease.android.flamingo.contact.business.star

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.event.StarContactEvent
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.AddStarContactHelper
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.business.R
import com.netease.android.flamingo.contact.business.databinding.CbActivityStarContactManagerBinding
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.viewmodels.StarContactViewModel
import com.netease.android.flamingo.resource.toast.showSuccessToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

@Route(path = "/contact/star_manager")
class StarContactManagerActivity : BaseViewBindingActivity<CbActivityStarContactManagerBinding>(), ItemTouchListener {

    private val starContactViewModel by viewModels<StarContactViewModel>()

    /**
     * Holds the "star_manager_is_edit" extra, read after the first successful non-empty load. When
     * true, saving or closing finishes the activity instead of returning to the normal list.
     */
    private var enterEditState = false

    private val addStarContactHelper = AddStarContactHelper()

    /**
     * Created lazily without synchronization. It is only used from onMove, which runs on the main
     * thread during drags.
     */
    private val vibrator: Vibrator by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getSystemService(this, Vibrator::class.java) as Vibrator
    }

    /**
     * Assigned in initView. onCreate calls loadStarContacts before initView, so the load must not
     * reach the adapter before then. launchWhenCreated holds that block until the lifecycle
     * reaches CREATED.
     */
    lateinit var adapter: StarContactAdapter

    /**
     * Created on first use in showLoadingDialog and reused for later saves and deletes.
     */
    private var ml: SiriusLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // This action replaces enterNormalState on the first non-empty load. The extra defaults to
        // true, so start(), which sets no extra, opens straight into edit mode.
        loadStarContacts(afterLoadAction = {
            enterEditState = intent.getBooleanExtra("star_manager_is_edit", true)
            if (enterEditState) {
                enterEditState()
            }
        })
        initView()
        setContactAndGroupChangeListener()
    }

    /**
     * Swaps the toolbar to close/save and shows the operation bar. Every row is reset to
     * UN_CHECKED, which clears any earlier selection.
     */
    private fun enterEditState() {
        binding.btManager.gone()
        binding.btAdd.gone()
        binding.btBack.gone()

        binding.btClose.visibility()
        binding.containerOperate.visibility()
        binding.btSave.visibility()
        binding.tvTitle.setText(R.string.common__s_manage_star_contact)

        adapter.data.forEach {
            it.state = CheckState.UN_CHECKED
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Applies normal state first, then shows the empty placeholder and hides the manage button,
     * leaving only add.
     */
    internal fun enterEmptyState() {
        enterNormalState()
        binding.containerEmpty.root.visibility()
        binding.btManager.gone()
        binding.btAdd.visibility()
    }

    /**
     * Restores the default toolbar, clears the select-all box and asks the adapter to drop its row
     * check states.
     */
    internal fun enterNormalState() {
        binding.btManager.visibility()
        binding.btAdd.visibility()
        binding.btBack.visibility()
        binding.btClose.gone()
        binding.btSave.gone()
        binding.containerOperate.gone()
        binding.containerEmpty.root.gone()
        binding.tvTitle.setText(R.string.cb__s_star_contact)
        binding.ckAll.isChecked = false
        adapter.resetNormalState()
    }

    /**
     * Returns the largest order among the listed contacts and groups, treating a null order as 0.
     * For example, orders 3, null and 7 give 7, and an empty list gives 0.
     */
    private fun findMaxMarked(): Int {
        if (adapter.data.isEmpty()) {
            return 0
        }
        return adapter.data.map { it.uiModel.contactItemType }.maxBy {
            it.order ?: 0
        }.order ?: 0
    }

    private fun hideLoadingDialog() {
        if (ml is SiriusLoading) {
            (ml as SiriusLoading).hideDialog()
        } else {
            ml?.dismiss()
        }
    }

    private fun initView() {
        // Registers this activity as the touch listener so that drag gestures on the list arrive
        // in onMove.
        val callBack = ItemTouchCallback()
        val itemTouchHelper = ItemTouchHelper(callBack)
        callBack.setTouchListener(this)
        itemTouchHelper.attachToRecyclerView(binding.rvStarList)
        binding.rvStarList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The first lambda runs whenever the selection changes. It enables the delete button and
        // sets its colour when at least one row is checked. The select-all box ends up checked
        // only when the checked count equals the row count; with no rows, both counts are 0 and it
        // is checked.
        val adapterCallback = AdapterCallback(itemTouchHelper, {
            val checkItems = adapter.fetchCheckedItem()
            if (checkItems.isNotEmpty()) {
                binding.btDelete.isEnabled = true
                binding.btDelete.setTextColor(AppContext.getColor(R.color.color_error_6))
            } else {
                binding.btDelete.isEnabled = false
                binding.btDelete.setTextColor(AppContext.getColor(R.color.color_error_4))
            }

            if (adapter.isAllChecked()) {
                binding.ckAll.isChecked = true
            }

            binding.ckAll.isChecked = adapter.fetchCheckedItem().size == adapter.data.size
        }, {
            // The second lambda handles a row tap, opening contact details by account id or the
            // group page with the group object.
            if (it is ContactUiModel) {
                ARouter.getInstance().build(
                    "/contact/details"
                ).withString(
                    "contact_extra_id", it.qiyeAccountId
                ).navigation(this)
            } else if (it is ContactGroup) {
                ARouter.getInstance().build("/contact/contact_group").withSerializable(
                    "members_group_id", it
                ).navigation(this)
            }
        })
        // Select-all toggle. If no row is UN_CHECKED, every checked row is unchecked; otherwise
        // all rows are checked. For example, with three rows and one unchecked, all three become
        // CHECKED.
        binding.containerCkAll.setOnClickListener {
            val checkItems = adapter.data.filter {
                it.state == CheckState.UN_CHECKED
            }
            if (checkItems.isEmpty()) {
                adapter.fetchCheckedItem().forEach {
                    it.state = CheckState.UN_CHECKED
                }
                binding.ckAll.isChecked = false
                binding.btDelete.setTextColor(AppContext.getColor(R.color.color_error_4))
            } else {
                adapter.data.forEach {
                    it.state = CheckState.CHECKED
                }
                binding.ckAll.isChecked = true
                binding.btDelete.setTextColor(AppContext.getColor(R.color.color_error_6))
            }
            adapter.notifyDataSetChanged()
        }
        adapter = StarContactAdapter(adapterCallback)
        binding.rvStarList.adapter = adapter
        binding.btSave.setOnClickListener {
            showLoadingDialog()
            // Sends the adapter's current order, including any drags, as the list to save. A new
            // observer is attached on each click.
            starContactViewModel.sortStarContact(adapter.data.map { it.uiModel.contactItemType }).observe(this, Observer {
                hideLoadingDialog()
                binding.btAdd.visibility()
                binding.btManager.visibility()
                binding.btBack.visibility()
                binding.containerOperate.gone()
                binding.btClose.gone()
                binding.btSave.gone()
                // When opened in edit mode the activity finishes below, so the rows are only reset
                // when it stays open.
                if (!enterEditState) {
                    adapter.resetNormalState()
                }
                notifyStarContactChanged()
                toastSuccess(AppContext.getString(R.string.core__s_save_success))
                if (enterEditState) {
                    finish()
                }
            })
        }
        binding.btManager.setOnClickListener {
            enterEditState()
        }
        // In edit-on-entry mode, closing leaves the screen. Otherwise it reloads from the view
        // model, discarding unsaved reorders and selections. With no afterLoadAction, that reload
        // ends in normal state.
        binding.btClose.setOnClickListener {
            if (enterEditState) {
                finish()
            } else {
                loadStarContacts()
            }
        }
        binding.btBack.setOnClickListener {
            onBackPressed()
        }
        binding.btDelete.setOnClickListener {
            // Each checked row's model is either a StarContact or a GroupContact, and it is
            // unwrapped to the contact or group the view model deletes.
            val deleteIdList = adapter.fetchCheckedItem().map {
                if (it.uiModel is StarContact) {
                    (it.uiModel as StarContact).contactUiModel
                } else {
                    (it.uiModel as GroupContact).group
                }
            }
            showLoadingDialog()
            starContactViewModel.deleteStarContact(deleteIdList).observe(this, Observer {
                hideLoadingDialog()
                if (it.isSuccess) {
                    EventTracker.trackEvent("click_delete_starContactManagePage")
                    showSuccessToast(AppContext.getString(R.string.core__s_delete_success))
                    // On success, the checked rows are removed locally rather than waiting for a
                    // reload.
                    val dataList = adapter.data.filter {
                        it.state != CheckState.CHECKED
                    }
                    adapter.setData(dataList)
                    if (adapter.data.isEmpty()) {
                        enterEmptyState()
                    }
                    // This broadcast is also observed by this activity, which triggers a full
                    // reload after the local removal.
                    notifyStarContactChanged()
                }
            })
        }
        binding.containerEmpty.addStarContact.setOnClickListener {
            startContactSelectActivity("通讯录-星标联系人空态页")
        }
        binding.btAdd.setOnClickListener {
            startContactSelectActivity("通讯录-星标联系人页-添加")
        }
    }

    private fun showLoadingDialog() {
        if (ml == null) {
            ml = SiriusLoading.Builder(this).setCancelable(false).create()
        }
        if (ml is SiriusLoading) {
            (ml as SiriusLoading).showDialog()
        } else {
            ml?.show()
        }
    }

    /**
     * Passes the account ids of the contacts already starred, the ids of the groups already
     * starred, the highest current order and a source label. The completion callback reloads the
     * list and broadcasts the change.
     */
    private fun startContactSelectActivity(source: String) {
        addStarContactHelper.startContactSelectActivity(
            this,
            starContactViewModel,
            this,
            adapter.data.map {
                it.uiModel.contactItemType
            }.filterIsInstance<ContactUiModel>().map { it.qiyeAccountId },
            adapter.data.map {
                it.uiModel.contactItemType
            }.filterIsInstance<ContactGroup>().map { it.groupId },
            findMaxMarked(),
            source,
            {
                loadStarContacts()
                notifyStarContactChanged()
            }
        )
    }

    /**
     * Moves one row by adjacent swaps so that the rows in between shift by one. Moving 1 to 4
     * swaps (1,2), (2,3) and (3,4); moving 4 to 1 swaps (4,3), (3,2) and (2,1). When both
     * positions are equal, neither loop runs. Collections.swap needs adapter.data to support
     * element replacement.
     */
    override fun onMove(prePosition: Int, postPosition: Int) {
        val dataSource = adapter.data
        if (prePosition < postPosition) {
            for (i in prePosition until postPosition) {
                Collections.swap(dataSource, i, (i + 1))
            }
        } else {
            for (i in prePosition downTo (postPosition + 1)) {
                Collections.swap(dataSource, i, (i - 1))
            }
        }
        adapter.notifyItemMoved(prePosition, postPosition)
        vibrate()
    }

    private fun vibrate() {
        // Android 8.0 and later take a 100 ms one-shot VibrationEffect at default amplitude; older
        // versions use the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } else {
            vibrator.vibrate(100)
        }
    }

    private fun notifyStarContactChanged() {
        // Other screens and this activity's own observer in setContactAndGroupChangeListener
        // receive this event, so every post also reloads this list.
        LiveEventBus.get<StarContactEvent>("EVENT_ON_STAR_CONTACT_CHANGED").post(StarContactEvent())
    }

    /**
     * Failed results are ignored. Null data shows the empty state. Items that are neither a
     * ContactUiModel nor a ContactGroup are dropped. Every row starts as CheckState.GONE, so any
     * reload leaves edit mode's selection behind.
     */
    private fun loadStarContacts(afterLoadAction: (() -> Unit)? = null) {
        lifecycleScope.launchWhenCreated {
            starContactViewModel.fetchStarContact().collect {
                if (it.isSuccess) {
                    val data = it.data
                    if (data == null) {
                        adapter.setData(emptyList())
                        enterEmptyState()
                    } else {
                        val uiModel = data.mapNotNull {
                            if (it is ContactUiModel) {
                                StarContact.obtain(it)
                            } else if (it is ContactGroup) {
                                GroupContact.obtain(it)
                            } else {
                                null
                            }
                        }.map {
                            InAdapterModel(CheckState.GONE, it)
                        }
                        adapter.setData(emptyList())
                        if (uiModel.isEmpty()) {
                            enterEmptyState()
                        } else {
                            adapter.setData(uiModel)
                            // invoke returns Unit, which is never null, so enterNormalState runs
                            // only when no afterLoadAction was given.
                            afterLoadAction?.invoke() ?: enterNormalState()
                        }
                    }
                }
            }
        }
    }

    private fun setContactAndGroupChangeListener() {
        // Each registration below passes this activity as the lifecycle owner and reloads the list
        // when contacts, groups or stars change.
        ContactManager.addOnContactChangeListener(this, object: ContactManager.OnContactChangeListener {
            override fun onContactChanged() {
                super.onContactChanged()
                loadStarContacts()
            }

        })
        LiveEventBus.get<Any>("EVENT_REFRESH_CONTACT_GROUP").observe(this) {
            loadStarContacts()
        }
        LiveEventBus.get<StarContactEvent>("EVENT_ON_STAR_CONTACT_CHANGED").observe(this) {
            loadStarContacts()
        }
    }

    /**
     * Visibility helpers scoped to this activity and used throughout for toolbar and container
     * switching.
     */
    fun View.gone() {
        this.visibility = View.GONE
    }

    fun View.visibility() {
        this.visibility = View.VISIBLE
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StarContactManagerActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initViewBinding(): CbActivityStarContactManagerBinding {
        return CbActivityStarContactManagerBinding.inflate(layoutInflater)
    }
}
