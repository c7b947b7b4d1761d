/*
 * Shows a workbench list of "my", team and PK panels in a pull-to-refresh RecyclerView and lets
 * each panel reload for a chosen date range. On inflation it shows a loading dialog and asks the
 * view model for the whole list, and the state of each emitted resource decides whether rows are
 * replaced, appended or a permission message is shown. A panel's date control opens
 * DateSelectActivity, and the adapter callback records which panel asked in currentType (plus
 * pkItem for PK). onActivityResult reads that shared state to reload just that panel and redraw
 * its row. Login and account switches reload the whole list.
 */
package com.netease.android.flamingo.customer.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.ui.views.CreateActionView
import com.netease.android.flamingo.customer.R
import com.netease.android.flamingo.customer.WorkBenchViewModel
import com.netease.android.flamingo.customer.databinding.CustomerFragmentWorkTableBinding
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel
import com.netease.android.flamingo.customer.model.ui.MyBenchItem
import com.netease.android.flamingo.customer.model.ui.PkBenchItem
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem

@Route(path = "/workbench/home_fragment")
class WorkBenchFragment : BaseViewBindingFragment<CustomerFragmentWorkTableBinding>(), FakeStatusBar {
    private val viewModel: WorkBenchViewModel by viewModels()
    /**
     * Every full reload uses this range; its number and flag are passed through as they stand.
     */
    private val defaultDateRangeModel = DateRangeUiModel(AppContext.getString(R.string.customer__this_month), 4, true)
    private var pkItem: PkItem? = null
    private var currentType = TYPE_MY

    /**
     * All three callbacks launch the picker with the same request code CODE, so only currentType,
     * and pkItem for the PK panel, tells onActivityResult which panel to reload.
     */
    private var adapter: WorkBenchAdapter = WorkBenchAdapter({
        DateSelectActivity.startForResult(this, it, CODE)
        currentType = TYPE_MY
    }, {
        DateSelectActivity.startForResult(this, it, CODE)
        currentType = TYPE_TEAM
    }, { pk, dateRange ->
        DateSelectActivity.startForResult(this, dateRange, CODE)
        pkItem = pk
        currentType = TYPE_PK
    })

    /**
     * Login and user switch both reload the full list with the default range, not any range picked
     * earlier.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            refreshData()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            refreshData()
        }
    }

    /**
     * loadingDialog is inherited; a SiriusLoading uses its own hide call, any other Dialog is
     * dismissed, and null is skipped.
     */
    private fun hideLoadingDialog() {
        if (loadingDialog is SiriusLoading) {
            (loadingDialog as SiriusLoading).hideDialog()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Load-more is off, so rows are added only through append states delivered to refreshData; a
     * pull reloads the list and re-syncs authority.
     */
    private fun initSmartLayout() {
        viewBinding.myRecyclerView.adapter = adapter
        viewBinding.smartLayout.apply {
            setEnableRefresh(true)
            setEnableAutoLoadMore(false)
            setEnableLoadMore(false)
            setOnRefreshListener {
                refreshData()
                AuthorityManager.syncAuthority()
            }
        }
    }

    private fun initTool() {
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance("work_bench"))
                .commit()
        }

        viewBinding.toolbar.btnMenu.setOnClickListener { v: View? ->
            viewBinding.toolbar.btnMenu.showMenu(
                "workbench",
                CreateActionView.newView(requireContext())
            )
        }
    }

    /**
     * Each call observes a new LiveData and every emission hides the dialog; state 0 replaces rows
     * only when the list is non-empty, so an empty result keeps the old rows. State 1 appends,
     * state 2 shows the permission message, and other states change nothing.
     */
    private fun refreshData() {
        viewModel.refreshWorkBenchData(defaultDateRangeModel).observe(this@WorkBenchFragment) { resource ->
            hideLoadingDialog()
            when (resource.state) {
                0 -> if (resource.listItem.isNotEmpty()) {
                    adapter.setData(resource.listItem)
                    viewBinding.llPermissionMsg.root.visibility = View.GONE
                }
                1 -> adapter.append(resource.listItem)
                2 -> viewBinding.llPermissionMsg.root.visibility = View.VISIBLE
            }
        }
        // Runs right after subscribing, not when data arrives, so the refresh spinner stops before
        // the result is shown.
        viewBinding.smartLayout.finishRefresh()
    }

    private fun refreshMyData(dateRage: DateRangeUiModel) {
        showLoadingDialog()
        // On success with data, a MyBenchItem carrying the chosen range is located with
        // findItemIdx and passed as the payload to notifyItemChanged, redrawing only that row; a
        // failure or null data just hides the dialog.
        viewModel.refreshMyPanelData(dateRage).observe(this@WorkBenchFragment) { resource ->
            hideLoadingDialog()
            if (!resource.isSuccess) {
                return@observe
            }
            resource.data?.let {
                val item = MyBenchItem(it, dateRage)
                val index = adapter.findItemIdx(item)
                adapter.notifyItemChanged(index, item)
            }
        }
    }

    private fun refreshPkData(pk: PkItem?, dateRage: DateRangeUiModel) {
        // With no PK item recorded yet it returns before any dialog is shown.
        pk ?: return
        showLoadingDialog()
        viewModel.refreshPkPanelData(dateRage, pk).observe(this@WorkBenchFragment) { resource ->
            hideLoadingDialog()
            if (!resource.isSuccess) {
                return@observe
            }
            resource.data?.let {
                val item = PkBenchItem(it, dateRage, pk)
                val index = adapter.findItemIdx(item)
                adapter.notifyItemChanged(index, item)
            }
        }
    }

    private fun refreshTeamData(dateRage: DateRangeUiModel) {
        showLoadingDialog()
        viewModel.refreshTeamPanelData(dateRage).observe(this@WorkBenchFragment) { resource ->
            hideLoadingDialog()
            if (!resource.isSuccess) {
                return@observe
            }
            resource.data?.let {
                val item = TeamBenchItem(it, dateRage)
                val index = adapter.findItemIdx(item)
                adapter.notifyItemChanged(index, item)
            }
        }
    }

    private fun showLoadingDialog() {
        // Built once, cancelable, then reused by every later show and hide.
        if (loadingDialog == null) {
            loadingDialog = SiriusLoading.Builder(requireContext()).setCancelable(true).create()
        }
        if (loadingDialog is SiriusLoading) {
            (loadingDialog as SiriusLoading).showDialog()
        } else {
            loadingDialog?.show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request and result codes are not checked; any returned Intent is read for the date range
        // extra, and a cancel that returns no Intent does nothing.
        if (null != data) {
            val dateRange = data.getSerializableExtra("EXTRA_DATE_RANGE_MODEL") as DateRangeUiModel
            // For example, after the team panel's callback currentType is TYPE_TEAM, so only the
            // team panel is reloaded with the picked range.
            when (currentType) {
                TYPE_MY -> refreshMyData(dateRange)
                TYPE_TEAM -> refreshTeamData(dateRange)
                TYPE_PK -> refreshPkData(pkItem, dateRange)
            }
        }
    }

    companion object {
        private const val CODE = 777
        private const val TYPE_MY = 0
        private const val TYPE_TEAM = 1
        private const val TYPE_PK = 2
        @JvmStatic
        fun newInstance(): WorkBenchFragment {
            return WorkBenchFragment()
        }
    }

    override fun initViewBinding(): CustomerFragmentWorkTableBinding {
        return CustomerFragmentWorkTableBinding.inflate(layoutInflater)
    }

    /**
     * The adapter is attached before the first load, and the dialog shown here is hidden by
     * refreshData's first emission; the listener is registered with this fragment as owner.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        initSmartLayout()
        initTool()
        showLoadingDialog()
        refreshData()
        AccountManager.addAccountListener(this, accountListener)
    }
}
