/*
 * Shows a paged list of synced contacts, lets the user upload the phone's contacts once
 * READ_CONTACTS is granted, delete one or all entries, and see a tip with the last sync time and
 * count. The sync path is doSync, then checkPermission, then loadLocalContacts. Separately, lists
 * from the view model's local-contacts LiveData arrive in onContactsLoaded, which uploads them. A
 * successful upload in onSyncResult reloads both the sync history and the remote list. Between
 * onContactsLoaded and the delete actions, the view toggles between the content and empty layouts.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.permission.EasyPermission
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CubsWaBinding
import com.netease.android.flamingo.customer.business.model.WaContact
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert
import kotlinx.coroutines.Job

@Route(path = "/contactscenter/home_fragment")
class WaHomeFragment : BaseViewBindingFragment<CubsWaBinding>(), FakeStatusBar {

    private val viewModel by viewModels<WaContactsViewModel>()
    private lateinit var adapter: WaContactsAdapter
    /**
     * Holds the running collection of the remote contacts flow so a later reload can cancel it
     * before starting a new one.
     */
    private var remoteContactsJob: Job? = null
    /**
     * The last list passed to an upload, compared by identity so a LiveData redelivery of the same
     * list object, such as to a new observer after the view is recreated, does not upload it
     * again.
     */
    private var lastHandledContacts: List<ContactPostModel>? = null

    private fun showContent() {
        viewBinding.content.isVisible = true
        viewBinding.emptyLayout.isGone = true
        viewBinding.toolbar.btnSync.isVisible = true
        viewBinding.toolbar.btnClean.isVisible = true
    }

    /**
     * The empty layout also serves as the sync screen; with showBack true it gets a back button
     * that returns to the list.
     */
    private fun showEmpty(showBack: Boolean = false) {
        viewBinding.content.isGone = true
        viewBinding.emptyLayout.isVisible = true
        viewBinding.toolbar.btnSync.isGone = true
        viewBinding.toolbar.btnClean.isGone = true

        if (showBack) {
            viewBinding.back.isVisible = true
            viewBinding.back.setOnClickListener {
                showContent()
            }
        } else {
            viewBinding.back.isGone = true
        }
    }

    override fun initViewBinding(): CubsWaBinding {
        return CubsWaBinding.inflate(layoutInflater)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        initToolBar()
        viewModel.getLocalContactsList().observe(viewLifecycleOwner, ::onContactsLoaded)

        adapter = WaContactsAdapter { item ->
            viewModel.deleteContact(DeletePostModel(listOf(item.id))).observe(this, {
                if (it.isSuccess) {
                    val items = adapter.snapshot().items
                    val waContacts = items.toMutableList()
                    waContacts.remove(item)
                    if (waContacts.isEmpty()) {
                        showEmpty()
                    }
                    adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.from(waContacts))
                } else {
                    toast(getString(R.string.core__s_delete_fail))
                }
            })
        }
        // Runs on every load-state change. The empty layout is shown only when appending has
        // reached the end and no item is loaded; any other state, including loading, shows the
        // list.
        adapter.addLoadStateListener {
            if (it.append.endOfPaginationReached && adapter.isEmpty()) {
                showEmpty()
            } else {
                showContent()
            }
        }

        viewBinding.rvContactList.adapter = adapter

        viewBinding.doSync.setOnClickListener {
            checkPermission()
        }

        viewBinding.toolbar.btnClean.setOnClickListener {
            showConfirmDialog()
        }

        viewBinding.toolbar.btnSync.setOnClickListener {
            // The sync button does not sync; it opens the empty layout with a back button, where
            // doSync starts the real sync.
            showEmpty(true)
        }

        viewBinding.close.setOnClickListener {
            viewBinding.syncTips.isVisible = false
            // Closing the tip sets the shared flag, so onSyncHistoryLoaded will not show the tip
            // again.
            isShowTips = true
        }

        viewBinding.filterChinaPhone.setOnClickListener {
            // The checked state is read only at upload time in onContactsLoaded, as the filter
            // option sent with the contacts.
            viewBinding.filterChinaPhone.toggle()
        }

        loadSycnHistory()
        loadRemoteContacts()
    }

    private fun checkPermission() {
        if (EasyPermission.hasPermission(Manifest.permission.READ_CONTACTS)) {
            loadLocalContacts()
        } else {
            // Without the permission, an explanatory dialog comes first; loading starts only from
            // the request callback after the user taps OK.
            DialogBuilder().title(getString(R.string.cusb__s_contact_permission_title))
                .message(getString(R.string.cusb__s_contact_permission_content)).disMissOutClick(false)
                .cancelBtnText(getString(R.string.core__s_not_allow)).setContentCenter()
                .okBtnText(getString(R.string.core__ok)).okClickCallBack { dialog, button ->
                    SiriusPermission.requestPermissionAndThen(Manifest.permission.READ_CONTACTS) {
                        loadLocalContacts()
                    }
                    dialog.dismiss()
                }.build()
                .showAlert(this.requireActivity())
        }
    }

    private fun initToolBar() {
        viewBinding.toolbar.toolbarTvTitle.text = TabEnum.ContactsCenter.tabName

        // After recreation the child fragment manager may already hold the restored avatar
        // fragment, so one is added only when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance(TabEnum.ContactsCenter.tag))
                .commit()
        }
    }

    private fun onContactsLoaded(contacts: List<ContactPostModel>) {
        if (contacts === lastHandledContacts) return
        lastHandledContacts = contacts
        // A non-empty list is uploaded with the filter flag; an empty list only shows a toast and
        // nothing is sent.
        if (contacts.isNotEmpty()) {
            viewModel.syncAllContacts(
                UploadContactPostMode(
                    contacts,
                    viewBinding.filterChinaPhone.isChecked
                )
            ).observe(this, ::onSyncResult)
        } else {
            toast("没有同步到指定条件号码，请重新同步")
        }
    }

    private fun onSyncResult(r: Resource<*>) {
        if (r.isSuccess) {
            toast(getString(R.string.cusb__s_sync_success))
            showContent()
            loadSycnHistory()
            loadRemoteContacts()
        } else {
            // A message from the result is preferred over the generic failure text.
            val msg = r.message ?: getString(R.string.cusb__s_sync_fial)
            toast(msg)
        }
        // Reached on both success and failure, so the loading dialog is dismissed either way.
        dismissLoadingDialog()
    }

    private fun showConfirmDialog() {
        DialogBuilder().title(getString(R.string.cusb__delete_all_tips)).disMissOutClick(false)
            .cancelBtnText(getString(R.string.core__cancel)).setContentCenter()
            .okBtnText(getString(R.string.core__ok)).okClickCallBack { dialog, button ->
                viewModel.deleteAllContact().observe(this) {
                    if (it.isSuccess) {
                        // An empty PagingData clears the list at once, without waiting for a
                        // reload.
                        adapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())
                        showEmpty()
                    } else {
                        toast(AppContext.getString(R.string.core__s_delete_fail))
                    }
                }
                dialog.dismiss()
            }.build().showAlert(this.requireActivity())
    }

    private fun loadLocalContacts() {
        viewModel.listContacts()
    }

    private fun loadRemoteContacts() {
        // Called at inflation and again after each successful sync. Each call cancels the
        // previous collection and starts a new collection of the remote contacts.
        remoteContactsJob?.cancel()
        // The job is tied to the fragment's lifecycle, and collection is suspended while the
        // lifecycle is below CREATED.
        remoteContactsJob = lifecycleScope.launchWhenCreated {
            viewModel.fetchWaContacts().collect {
                // submitData suspends until the flow emits a new PagingData, which then replaces
                // the current one.
                adapter.submitData(it)
            }
        }
    }

    private fun loadSycnHistory() {
        viewModel.syncHistory().observe(this, ::onSyncHistoryLoaded)
    }

    private fun onSyncHistoryLoaded(r: Resource<LastSyncInfo>) {
        val info = r.data
        // The tip appears only when data is present, the user has not closed it and at least one
        // contact was synced; a null last-sync time is shown as an empty string.
        if (info != null && !isShowTips && info.syncCount > 0) {
            viewBinding.tips.text = AppContext.getString(
                com.netease.android.flamingo.customer.business.R.string.cusb___wa_contacts_sync_tips,
                info.lastSyncAt ?: "",
                info.syncCount
            )
            viewBinding.syncTips.isVisible = true
        }
    }

    /**
     * Because it is in the companion object, the flag is shared by every instance of this fragment
     * and lasts as long as the process, not just one screen.
     */
    companion object {
        // Set once the user closes the sync tips bar, so it is not shown again
        private var isShowTips = false
    }
}
