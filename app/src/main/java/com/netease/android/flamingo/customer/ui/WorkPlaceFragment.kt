/*
 * Hosts the workbench screen, a pull-to-refresh list of panels loaded through WorkBenchViewModel
 * and fed to WorkPlaceAdapter. When a panel changes its time scope, the adapter calls back here,
 * and the fragment fetches just that panel and pushes the new item to its row as a change payload.
 * A shared loading dialog is shown before fetches and hidden on each result. Full reloads run on
 * first inflation, on pull-to-refresh, and on login or account change.
 */
package com.netease.android.flamingo.customer.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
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
import com.netease.android.flamingo.customer.http.model.TimeScope
import com.netease.android.flamingo.customer.model.ui.MyBenchItem
import com.netease.android.flamingo.customer.model.ui.PkBenchItem
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem

@Route(path = "/workbench/home_fragment")
class WorkPlaceFragment : BaseViewBindingFragment<CustomerFragmentWorkTableBinding>(), FakeStatusBar {

    private val viewModel by viewModels<WorkBenchViewModel>()
    /**
     * Built on the first showLoadingDialog call and reused after that; until then it is null, so
     * hiding it does nothing.
     */
    private var ml: Dialog? = null

    /**
     * SiriusLoading gets its own hideDialog, and any other Dialog falls back to dismiss. The field
     * is copied to a local so the smart cast holds.
     */
    private fun hideLoadingDialog() {
        val ml = ml
        if (ml is SiriusLoading) {
            ml.hideDialog()
        } else {
            ml?.dismiss()
        }
    }

    override fun initViewBinding(): CustomerFragmentWorkTableBinding {
        return CustomerFragmentWorkTableBinding.inflate(layoutInflater)
    }

    /**
     * The lambda given to J reloads every panel and resyncs authority. It shows no loading dialog,
     * though refreshData still hides it.
     */
    private fun initSmartLayout() {
        viewBinding.myRecyclerView.adapter = adapter
        viewBinding.smartLayout.apply {
            F(84f)
            A(false)
            B(false)
            J {
                refreshData()
                AuthorityManager.syncAuthority()
            }
        }
    }

    private fun initTool() {
        childFragmentManager.beginTransaction()
            .add(
                R.id.avatar_container,
                AvatarFragment.newInstance("work_bench")
            )
            .commit()
        viewBinding.toolbar.btnMenu.setOnClickListener {
            viewBinding.toolbar.btnMenu.showMenu(
                "workbench",
                CreateActionView.newView(
                    requireContext()
                )
            )
        }
    }

    /**
     * Each call observes a new LiveData from the view model. Every emission hides the loading
     * dialog first, then applies the result by its state.
     */
    private fun refreshData() {
        viewModel.refreshWorkBenchData().observe(this) {
            hideLoadingDialog()
            // state: 0 = first load, 1 = appended page, 2 = no permission
            when (it.state) {
                0 -> {
                    // An empty first load keeps the current rows and leaves the permission message
                    // as it was.
                    if (it.listItem.isNotEmpty()) {
                        adapter.setData(it.listItem)
                        viewBinding.llPermissionMsg.root.visibility = View.GONE
                    }
                }

                1 -> {
                    adapter.append(it.listItem)
                }

                2 -> {
                    viewBinding.llPermissionMsg.root.visibility = View.VISIBLE
                }
            }
        }
        // Called straight after starting the request, not when the results arrive.
        viewBinding.smartLayout.o()
    }

    /**
     * Reloads only the personal panel for the chosen scope. A failed result or a result with null
     * data leaves the row untouched.
     */
    private fun refreshMyData(timeScope: TimeScope) {
        showLoadingDialog()
        viewModel.refreshMyPanelData(timeScope).observe(this) {
            hideLoadingDialog()
            if (!it.isSuccess) {
                return@observe
            }
            // Pairing the data with its scope gives findItemIdx an item to match against the
            // existing row. The item is then sent as a payload to that position.
            val item = it.data?.let { d -> MyBenchItem(d, timeScope) }
            item?.let { tmp ->
                val adapterPosition = adapter.findItemIdx(tmp)
                adapter.notifyItemChanged(adapterPosition, tmp)
            }
        }
    }

    /**
     * The adapter's callback passes the scope first, so the lambda where the adapter is created
     * swaps the arguments into this order.
     */
    private fun refreshPkData(pkItem: PkItem, timeScope: TimeScope) {
        showLoadingDialog()
        viewModel.refreshPkPanelData(timeScope, pkItem).observe(this) {
            hideLoadingDialog()
            if (!it.isSuccess) {
                return@observe
            }
            val item = it.data?.let { d -> PkBenchItem(d, timeScope, pkItem) }
            item?.let { tmp ->
                val adapterPosition = adapter.findItemIdx(tmp)
                adapter.notifyItemChanged(adapterPosition, tmp)
            }
        }
    }

    /**
     * Same flow as refreshMyData, applied to the team panel.
     */
    private fun refreshTeamData(timeScope: TimeScope) {
        showLoadingDialog()
        viewModel.refreshTeamPanelData(timeScope).observe(this) {
            hideLoadingDialog()
            if (!it.isSuccess) {
                return@observe
            }
            val item = it.data?.let { d -> TeamBenchItem(d, timeScope) }
            item?.let { tmp ->
                val adapterPosition = adapter.findItemIdx(tmp)
                adapter.notifyItemChanged(adapterPosition, tmp)
            }
        }
    }

    /**
     * requireContext means this must run while the fragment is attached. The dialog is cancelable,
     * so the user can close it before a result arrives.
     */
    private fun showLoadingDialog() {
        if (ml == null) {
            ml =
                SiriusLoading.Builder(requireContext()).setCancelable(true)
                    .create()
        }
        val ml = ml
        if (ml is SiriusLoading) {
            ml.showDialog()
        } else {
            ml?.show()
        }
    }

    /**
     * Created along with the fragment, so it already exists when initSmartLayout attaches it. Its
     * three callbacks send each panel's scope change to the matching refresh method.
     */
    private var adapter = WorkPlaceAdapter(
        refreshMyDataAction = { it -> refreshMyData(it) },
        refreshTeamAction = { it -> refreshTeamData(it) },
        refreshPkData = { s, p -> refreshPkData(p, s) },
    )

    /**
     * Order matters here. The list must be set up before refreshData writes to the adapter, and
     * the dialog must be shown before the first result hides it.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        initSmartLayout()
        initTool()
        showLoadingDialog()
        refreshData()
        AccountManager.addAccountListener(this,accountListener)
    }

    /**
     * A login or a user switch triggers a full reload so the panels match the new account. This
     * reload shows no loading dialog.
     */
    private val accountListener = object :AccountListener{
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            refreshData()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            refreshData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): WorkPlaceFragment {
            return WorkPlaceFragment()
        }
    }
}
