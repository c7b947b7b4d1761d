/*
 * Hosts the client home tab: a two-page pager (recent and all clients) under a tab bar, with
 * content, empty, loading and error views swapped by visibility, plus toolbar actions to add a
 * client or open a management dialog. startLoading registers the observers and fires two requests:
 * the home list and a check on whether an initial client import is allowed. Each home list result
 * is flattened into allCompanyList, which drives the count label, the management dialog and
 * whether an error may replace visible content. When the import check passes, a selection dialog
 * appears; confirming it saves the chosen companies and reloads the list. Account changes, a bus
 * event and dialog changes also reload the list.
 */
package com.netease.android.flamingo.client.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.databinding.ClientFragmentClientHomeBinding
import com.netease.android.flamingo.client.event.ClientListRefresh
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.client.model.ClientHomeListModel
import com.netease.android.flamingo.client.model.ClientInitModel
import com.netease.android.flamingo.client.ui.activity.ClientDetailEditActivity
import com.netease.android.flamingo.client.ui.dialog.ClientInitDialog
import com.netease.android.flamingo.client.ui.dialog.ClientManagerDialog
import com.netease.android.flamingo.client.viewmodels.ClientDetailViewModel
import com.netease.android.flamingo.client.viewmodels.ClientHomeListViewModel
import com.netease.android.flamingo.client.viewmodels.ClientInitViewModel
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.resource.tool.tintSvg
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Registered with ARouter under this path so it can be created by route.
 */
@Route(path = "/client/home_fragment")
class ClientHomeTabFragment : LazyLoadFragment(), FakeStatusBar, ClientInitDialog.InitFinishListener {

    /**
     * Flattened companies from the last successful load; emptied when a load returns no companies,
     * so an empty list means no data is on screen.
     */
    val allCompanyList = arrayListOf<ClientCompany>()
    private val binding: ClientFragmentClientHomeBinding by viewBinding(ClientFragmentClientHomeBinding::bind)
    /**
     * True until the first successful non-empty load after entering or an account change; it gates
     * the one-time jump to the "all" page.
     */
    private var firstEnter = true
    /**
     * Set only while firstEnter is true, from whether the recent list came back empty.
     */
    private var recentlyIsEmpty = false

    override fun getLayoutResId(): Int = R.layout.client__fragment_client_home

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // account listener
        AccountManager.addAccountListener(this, accountListener)

        // init tab layout view
        initTab()

        // init client avatar
        if (childFragmentManager.findFragmentById(R.id.avatar_container) == null) {
            // The guard keeps a second avatar fragment from being stacked on top of the one the
            // child fragment manager restores after recreation.
            childFragmentManager.beginTransaction()
                .add(R.id.avatar_container, AvatarFragment.newInstance("customer")).commit()
        }

        // init viewpager2
        adapter = ClientAdapter(childFragmentManager, lifecycle)
        // Swiping is off, so pages change only through the tab bar's selection callback set in
        // initTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // switch to the "all" tab once when there are no recent clients
                if (position == 0 && firstEnter && recentlyIsEmpty) {
                    binding.tab.setCurrentItem(1)
                    firstEnter = false
                }
            }
        })
        // Any ClientListRefresh posted on this key reloads the home list while this fragment is
        // observing.
        LiveEventBus.get("KEY_REFRESH_CLIENT_LIST", ClientListRefresh::class.java).observe(this) {
            clientHomeListViewModel.getClientHomeList()
        }

        // show action 2 area
        showAction2(allCompanyList.isNotEmpty())

        // init tool bar
        binding.toolbar.action2.setImageDrawable(
            R.drawable.daohanglan_kehuguanli_24.tintSvg(
                R.color.color_fill_8
            )
        )
        binding.toolbar.action1.setOnClickListener {
            // 点击加号
            ClientDetailEditActivity.start(requireContext())
            EventTracker.trackEvent("click_addNewCustomer_titleBar_customerHomePage")
        }
        binding.toolbar.action1.setImageDrawable(
            R.drawable.daohanglan_tianjiakehu_24.tintSvg(
                R.color.color_fill_8
            )
        )
        // The gear does nothing until allCompanyList has data; each tap builds a new dialog, and
        // the list reloads on dismiss only if the dialog reports a change.
        binding.toolbar.action2.setOnClickListener {
            // 点击客户管理齿轮
            if (allCompanyList.isNotEmpty()) {
                clientManagerDialog = ClientManagerDialog.Builder(requireContext()).build()
                clientManagerDialog!!.setData(allCompanyList)
                clientManagerDialog!!.setFragment(this)
                clientManagerDialog!!.show()
                clientManagerDialog!!.setOnDismissListener {
                    if (clientManagerDialog!!.hasChanged) {
                        clientHomeListViewModel.getClientHomeList()
                    }
                }
                EventTracker.trackEvent("click_customerManagement_titleBar_customerHomePage")
            }
        }
    }

    /**
     * Safe to call again on account change for the three field observers: LiveData ignores an
     * observer already registered with the same owner. It shows the loading view before both
     * requests start.
     */
    override fun startLoading() {
        showLoading()
        clientHomeListViewModel.clientHomeList.observe(this, clientHomeListObserver)
        clientInitViewModel.clientInitSave.observe(this, initSaveObserver)
        clientInitViewModel.clientInitList.observe(this, initListObserver)
        clientHomeListViewModel.getClientHomeList()
        clientInitViewModel.fetchInitAllow()
            .observe(this) { resources ->
                if (resources.status == Status.SUCCESS) {
                    // An import-allow status of 0 triggers fetching the candidate clients, whose
                    // result reaches initListObserver.
                    resources.data?.let { data ->
                        if (data.status == 0) {
                            clientInitViewModel.fetchInitClients()
                        }
                    }
                    // The fetch button is hidden only when hasRecData is exactly false; a null
                    // data or null flag leaves it visible.
                    if (resources.data?.hasRecData == false) {
                        binding.tvFetchClient.visibility = View.GONE
                    } else {
                        binding.tvFetchClient.visibility = View.VISIBLE
                    }
                }
            }
    }

    private fun initTab() {
        // Maps the first selected tab index straight to the pager page; an empty selection changes
        // nothing.
        binding.tab.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                selectIndexList.firstOrNull()?.let { binding.viewPager.currentItem = it }
            }
        }
    }


    private fun showContent() {
        binding.homeContent.visibility = View.VISIBLE
        binding.homeEmpty.visibility = View.GONE
        binding.error.visibility = View.GONE
    }

    /**
     * Loading lives inside the error container, so the container is shown with only its loading
     * child visible.
     */
    private fun showLoading() {
        binding.homeContent.visibility = View.GONE
        binding.homeEmpty.visibility = View.GONE
        binding.error.visibility = View.VISIBLE

        binding.loading.visibility = View.VISIBLE
        binding.loadError.visibility = View.GONE
        binding.netError.visibility = View.GONE
    }

    private fun showEmpty() {
        binding.homeContent.visibility = View.GONE
        binding.homeEmpty.visibility = View.VISIBLE
        binding.error.visibility = View.GONE

        binding.loading.visibility = View.GONE
        binding.loadError.visibility = View.GONE
        binding.netError.visibility = View.GONE

        // The listeners are reattached each time the empty view is shown; the fetch button's
        // loading dialog is dismissed by initListObserver.
        binding.tvNewClient.setOnClickListener {
            ClientDetailEditActivity.start(requireContext())
        }
        binding.tvFetchClient.setOnClickListener {
            showLoadingDialog()
            clientInitViewModel.fetchInitClients()
        }
    }

    private fun showNetError() {
        binding.homeContent.visibility = View.GONE
        binding.homeEmpty.visibility = View.GONE
        binding.error.visibility = View.VISIBLE

        binding.loading.visibility = View.GONE
        binding.loadError.visibility = View.GONE
        binding.netError.visibility = View.VISIBLE

        // Both retry buttons show a loading dialog that clientHomeListObserver dismisses on its
        // next result.
        binding.clientRefresh.setOnClickListener {
            showLoadingDialog()
            clientHomeListViewModel.getClientHomeList()
        }

    }

    private fun showFailure() {
        binding.homeContent.visibility = View.GONE
        binding.homeEmpty.visibility = View.GONE
        binding.error.visibility = View.VISIBLE

        binding.loading.visibility = View.GONE
        binding.loadError.visibility = View.VISIBLE
        binding.netError.visibility = View.GONE

        binding.tryAgain.setOnClickListener {
            showLoadingDialog()
            clientHomeListViewModel.getClientHomeList()
        }
    }

    private fun showFirstDialog(data: List<ClientInitModel>) {
        ClientInitDialog.Builder(requireContext())
            .setInitFinishListener(this)
            .setData(data)
            .build()
            .show()
    }

    /**
     * Appends the count to the all-label, capped at 999: 0 gives the bare label, 42 gives label
     * plus " 42", 1500 gives label plus " 999".
     */
    private fun updateText(data: Int) {
        if (data <= 0) binding.all.text = getString(R.string.core__s_all)
        else if (data >= 999) binding.all.text =
            getString(R.string.core__s_all).plus(" 999")
        else binding.all.text =
            getString(R.string.core__s_all).plus(" ").plus(data)
    }

    /**
     * Collects the company_id of each selected model (map is used only for its side effect) and
     * saves them; a true save result makes initSaveObserver reload the list.
     */
    override fun onConfirm(result: List<ClientInitModel>) {
        val ids = arrayListOf<String>()
        result.map {
            ids.add(it.company_id)
        }
        clientInitViewModel.saveInitClients(ids)
    }

    private var clientManagerDialog: ClientManagerDialog? = null


    /**
     * Login and user switch reset firstEnter so the empty-recent jump can happen again, then
     * reload everything; logout only clears the inherited isDataLoaded flag.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            firstEnter = true
            startLoading()
        }

        override fun onLogout(user: User) {
            super.onLogout(user)
            isDataLoaded = false
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            firstEnter = true
            startLoading()
        }
    }

    /**
     * Every result dismisses any loading dialog first, since the retry and fetch paths all open
     * one.
     */
    private val clientHomeListObserver =
        Observer<Resource<ClientHomeListModel>> { response ->
            dismissLoadingDialog()
            when (response.status) {
                Status.SUCCESS -> {
                    val data = response.data
                    // Content is shown only when total_company_map is non-null and non-empty; a
                    // null data or empty map goes to the empty view.
                    if (data != null && !data.total_company_map.isNullOrEmpty()) {
                        showContent()

                        // recentlyIsEmpty is only recorded on the first load after entering or
                        // switching account, which is when the list jumps to index 1 once.
                        if (firstEnter) {
                            // A null recent list counts as not empty, so no jump happens then.
                            recentlyIsEmpty = data.recent_company_list?.isEmpty() == true
                            if (recentlyIsEmpty) {
                                binding.tab.setCurrentItem(1)
                            }
                            firstEnter = false
                        }

                        allCompanyList.clear()
                        // Concatenates every map value list: two entries holding 3 and 2 companies
                        // give 5 items and the label "… 5".
                        data.total_company_map?.entries?.forEach {
                            allCompanyList.addAll(it.value)
                        }
                        updateText(allCompanyList.size)
                        // Keeps an open management dialog in step with the fresh list.
                        clientManagerDialog?.setData(allCompanyList)

                        showAction2(true)
                    } else {
                        showEmpty()
                        allCompanyList.clear()

                        showAction2(false)
                    }
                }
                Status.ERROR -> {
                    // An error replaces the screen only when nothing was loaded before; otherwise
                    // the old content stays and the gear stays reachable.
                    if (allCompanyList.isEmpty()) {
                        showFailure()
                    }
                    showAction2(true)
                }
                Status.NET_ERROR -> {
                    if (allCompanyList.isEmpty()) {
                        showNetError()
                    }
                    showAction2(true)
                }
                else -> {
                }
            }
        }

    private fun showAction2(boolean: Boolean) {
        binding.toolbar.action2.autoVisibility(boolean)
    }

    /**
     * Scoped to this fragment; NewInstanceFactory builds each view model with its no-argument
     * constructor.
     */
    val clientHomeListViewModel: ClientHomeListViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    val clientDetailViewModel: ClientDetailViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private val clientInitViewModel: ClientInitViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * Fixed two pages: position 0 is the recent list and every other position is the full list.
     */
    inner class ClientAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                RecentContactFragment()
            } else {
                AllContactFragment()
            }
        }
    }

    /**
     * Dismisses the fetch loading dialog and opens the selection dialog only for a non-null,
     * non-empty candidate list.
     */
    private val initListObserver = Observer<List<ClientInitModel>?> { resource ->
        dismissLoadingDialog()
        if (!resource.isNullOrEmpty()) {
            showFirstDialog(resource)
        }
    }
    private val initSaveObserver = Observer<Boolean> { it ->
        if (it) clientHomeListViewModel.getClientHomeList()
    }

    private lateinit var adapter: ClientAdapter

}
