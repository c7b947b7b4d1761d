/*
 * Shows a full-screen bottom sheet where client companies are listed and can be edited, or deleted
 * one at a time or in batches. onFinishInflate binds the layout and calls initView, which creates
 * the adapter, so setData only works after inflation. A delete request from a row or from the
 * batch bar opens an alert through showDeleteConfirm, and confirming it calls confirmDelete.
 * confirmDelete sends the joined ids to the fragment's view model and, on success, removes the
 * rows from the adapter. setFragment must therefore be called before any delete is confirmed.
 */
package com.netease.android.flamingo.client.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.adapter.ClientManagerAdapter
import com.netease.android.flamingo.client.databinding.ClientDialogManageBinding
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.client.ui.activity.ClientDetailEditActivity
import com.netease.android.flamingo.client.ui.fragment.ClientHomeTabFragment
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker

class ClientManagerDialog(context: Context) : BaseBottomSheetDialog(context) {

    private var mBinding: ClientDialogManageBinding? = null

    private lateinit var data: ArrayList<ClientCompany>

    private lateinit var clientManageAdapter: ClientManagerAdapter

    /**
     * Set to true as soon as a delete request is sent, before its result is known, so it is also
     * true when the delete fails.
     */
    var hasChanged = false

    /**
     * lateinit: confirmDelete reads it for both the view model and the observing lifecycle, and
     * throws if setFragment was never called.
     */
    private lateinit var fragment: ClientHomeTabFragment

    fun setFragment(fragment: ClientHomeTabFragment) {
        this.fragment = fragment
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        // After super.show the sheet container exists. It is stretched to MATCH_PARENT and forced
        // to STATE_EXPANDED so it fills the screen instead of stopping at the peek height. Each
        // step is null-safe when the window or view is missing.
        val bottomSheet = dialogWindow?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.layoutParams = layoutParams

        bottomSheet?.let { BottomSheetBehavior.from(it) }?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }


    private fun initView() {
        mBinding?.root?.setPadding(0, 0, 0, 0)

        mBinding?.btnCancel?.setOnClickListener {
            dismiss()
        }

        // delete
        mBinding?.tvBatchDelete?.setOnClickListener {
            // Copies checkedList so the list passed on stays unchanged when confirmDelete later
            // removes entries from checkedList while iterating it.
            val deleteList = mutableListOf<ClientCompany>()
            deleteList.addAll(clientManageAdapter.checkedList)
            showDeleteConfirm(true, deleteList)
            EventTracker.trackEvent("click_deleteMultiCustomer_customerManagementPage")
        }

        // list
        clientManageAdapter = ClientManagerAdapter()
        clientManageAdapter.setEventListener(object : ManageEventListener {
            override fun onItemDelete(client: ClientCompany) {
                EventTracker.trackEvent("click_deleteCustomer_customerManagementPage")

                val deleteList = mutableListOf<ClientCompany>()
                deleteList.add(client)
                showDeleteConfirm(false, deleteList)
            }

            override fun onItemEdit(client: ClientCompany) {
                EventTracker.trackEvent("click_editCustomer_customerManagementPage")

                ClientDetailEditActivity.start(context, client.company_id)
            }

            override fun onCheckChange(checkedCount: Int) {
                // The batch delete bar shows only while at least one row is checked.
                mBinding?.llBatchDelete?.setVisibility(
                    if (checkedCount > 0) View.VISIBLE else View.GONE
                )
            }
        })
        mBinding?.rvList?.adapter = clientManageAdapter
    }


    private fun showDeleteConfirm(isBatchOpt: Boolean, deleteList: List<ClientCompany>) {
        // With no current activity no alert is shown, so the delete is dropped without notice.
        AppContext.currentActivity?.let { ac ->
            showAlert(
                ac, AppContext.getString(
                    if (isBatchOpt) R.string.client_manager_delete_batch_confirm else R.string.client_manager_delete_single_confirm
                ), null,
                AppContext.getString(R.string.cancel),
                AppContext.getString(R.string.ok),
                true, {
                    // The cancel callback only records the choice; nothing is deleted.
                    if (isBatchOpt) {
                        EventTracker.trackEvent(
                            "select_confirmOrNot_deleteMultiCustomerPage_customerManagementPage",
                            mapOf("options" to "取消")
                        )
                    } else {
                        EventTracker.trackEvent(
                            "select_confirmOrNot_deleteSingleCustomerPage_customerManagementPage",
                            mapOf("options" to "取消")
                        )
                    }
                }, {
                    // Deletion starts before the confirm choice is tracked.
                    confirmDelete(deleteList)
                    if (isBatchOpt) {
                        EventTracker.trackEvent(
                            "select_confirmOrNot_deleteMultiCustomerPage_customerManagementPage",
                            mapOf("options" to "确认")
                        )
                    } else {
                        EventTracker.trackEvent(
                            "select_confirmOrNot_deleteSingleCustomerPage_customerManagementPage",
                            mapOf("options" to "确认")
                        )
                    }
                })
        }
    }

    private fun confirmDelete(deleteList: List<ClientCompany>) {
        // An empty list returns early, so no request is sent and hasChanged keeps its value.
        if (deleteList.isEmpty()) {
            return
        }
        // Builds a comma-separated id string. For ids 7, 9 and 12 the result is "7,9,12"; count
        // only stops a comma from being placed before the first id.
        var deleteIds = ""
        var count = 0
        for (c in deleteList) {
            if (count != 0) {
                deleteIds = deleteIds.plus(",")
            }
            deleteIds = deleteIds.plus(c.company_id)
            count++
        }
        // Each confirmed delete adds a new observer tied to the fragment's lifecycle. The result
        // arrives only while that fragment is active.
        fragment.clientDetailViewModel.deleteClientDetail(deleteIds)
            .observe(fragment) {
                if (it == true) {
                    toast(AppContext.getString(R.string.core__s_delete_success))

                    // Removes each row from both the adapter's data and its checked list, so a
                    // checked row does not stay checked after it is gone.
                    for (c in deleteList) {
                        clientManageAdapter.remove(c)
                        clientManageAdapter.checkedList.remove(c)
                    }
                    clientManageAdapter.notifyDataSetChanged()

                    // The batch bar hides once nothing is left checked, for example after a single
                    // delete of the only checked row.
                    if (clientManageAdapter.checkedList.size == 0) {
                        mBinding?.llBatchDelete?.visibility = View.GONE
                    }

                    // When no rows remain, the empty layout replaces the list.
                    if (clientManageAdapter.dataList.size == 0) {
                        mBinding?.emptyLayout?.visibility = View.VISIBLE
                        mBinding?.rvList?.visibility = View.GONE
                    }
                } else {
                    toast(AppContext.getString(R.string.core__s_delete_fail))
                }
            }

        hasChanged = true
    }

    class Builder(private val context: Context) {

        /**
         * Only constructs the dialog; the fragment and data are still set separately.
         */
        fun build(): ClientManagerDialog {
            return ClientManagerDialog(context)
        }
    }

    /**
     * Implemented in initView. The adapter reports row delete, edit and check-count changes
     * through it.
     */
    interface ManageEventListener {
        fun onItemDelete(client: ClientCompany)

        fun onItemEdit(client: ClientCompany)

        fun onCheckChange(checkedCount: Int)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.client__dialog_manage
    }

    override fun onFinishInflate(contentView: View) {
        // The binding must exist before initView, which reads it for every click listener and the
        // list.
        mBinding = ClientDialogManageBinding.bind(contentView)
        initView()
    }

    override fun shouldMatchScreen(): Boolean {
        return true
    }

    /**
     * Keeps the caller's list reference and hands it to the adapter created in initView.
     */
    fun setData(allCompanyList: ArrayList<ClientCompany>) {
        this.data = allCompanyList
        clientManageAdapter.setData(data)
    }
}
