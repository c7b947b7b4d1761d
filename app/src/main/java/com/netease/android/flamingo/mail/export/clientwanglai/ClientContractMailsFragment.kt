/*
 * Shows one client's mails as a paged list with pull-to-refresh, backed by CustomerViewModel. The
 * client id comes from the arguments and goes into the view model in onCreate. onViewCreated then
 * sets up the views, subscribes to the view model's LiveData and starts the first load behind a
 * blocking dialog. Each result dismisses the dialog, ends the spinners, replaces or appends
 * adapter data according to its load state, and switches the empty view and load-more. Contact or
 * filter changes reload the same way, and bus message events update rows in place.
 */
package com.netease.android.flamingo.mail.export.clientwanglai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.common.dialog.SiriusLoading
import com.netease.android.flamingo.common.export.mail.MailFragment
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlin.jvm.JvmStatic

private const val ARG_CLIENT_ID = "ARG_CLIENT_ID"

class ClientContractMailsFragment : MailFragment() {

    /**
     * Scoped to this fragment, so the paging position and request survive view recreation but not
     * the fragment.
     */
    private val customerViewModel: CustomerViewModel by viewModels()
    /**
     * Passed to the adapter, which receives it along with this fragment.
     */
    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CustomerMailAdapter
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var emptyLayout: View
    private lateinit var loadingDialog: SiriusLoading

    private var clientID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            clientID = it.getString(ARG_CLIENT_ID)
        }
        // A missing argument becomes an empty company id, not null.
        customerViewModel.setCompanyID(clientID ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.export_client_contract_mail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: the observer, the event registration and refreshWithLoading all
        // use the adapter and views it assigns.
        initView(view)
        initObserver()
        // This assigns loadingDialog before LiveData can deliver, since delivery waits for the
        // view lifecycle to reach STARTED; dismissLoadingDialog relies on that.
        refreshWithLoading()
        ClientMailEventRegisity.registerMessageAction(
            this,
            adapter,
            object : ClientMailEventRegisity.ITrimFilterMessage {
                // Runs after a flag is cancelled on the bus.
                override fun removeRedFlagMessageInFilter() {
                    // Only the red-flag filter drops messages that are no longer flagged
                    if (customerViewModel.currentReq().emailCategory == "FLAG") {
                        // Walks backwards so removeAt does not shift rows not yet checked.
                        // Example: for [flagged, unflagged, unflagged], indices 2 and then 1 are
                        // removed, leaving one row.
                        for (i in adapter.dataList.size - 1 downTo 0) {
                            val model = adapter.dataList[i] as MessageListModel
                            if (!model.isRedFlag()) {
                                adapter.dataList.removeAt(i)
                            }
                        }
                        adapter.notifyDataSetChanged()
                        if (adapter.dataList.isEmpty()) {
                            emptyLayout.visibility = View.VISIBLE
                        }
                    }
                }

                override fun removeReadMessageInFilter() {

                }

            })
    }

    override fun onDestroyView() {
        // Guarded because the dialog is lateinit and may never have been created; dismissing keeps
        // it from outliving the view.
        if (::loadingDialog.isInitialized) loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun refresh() {

    }

    override fun resetContract(contractList: List<String>) {
        customerViewModel.setContactList(contractList)
        // The new contact list takes effect on the reload started here.
        refreshWithLoading()
    }

    override fun resetFilter(string: String) {
        customerViewModel.setFilter(string)
        refreshWithLoading()
    }

    private fun refreshWithLoading() {
        // Posted so the scroll runs after the list's pending layout work.
        recyclerView.post {
            recyclerView.scrollToPosition(0)
        }
        showLoadingDialog()
        customerViewModel.refresh()
    }

    private fun showLoadingDialog(loadingString: String = getString(com.netease.android.core.R.string.core__loading)) {
        // Only one dialog is kept; any older one is dismissed before it is replaced.
        if (::loadingDialog.isInitialized) loadingDialog.dismiss()
        loadingDialog = SiriusLoading.Builder(requireContext())
            .setMessage(loadingString)
            .setCancelable(false)
            .create()
        loadingDialog.show()
    }

    private fun dismissLoadingDialog() =
        loadingDialog.dismiss()

    fun initObserver() {
        // Every result ends both spinners and turns load-more back on. The branches below and
        // handleEmptyLayout may then switch it off again.
        customerViewModel.liveData.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            smartRefreshLayout.finishLoadMore(true)
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.setEnableLoadMore(true)
            // The adapter gets the state before its data changes.
            adapter.loadState = result.state
            when (result.state) {
                CustomerViewModel.LoadState.RefreshSuccess ->
                    adapter.setData(result.msgList)

                CustomerViewModel.LoadState.RefreshNotFull -> {
                    adapter.setData(result.msgList)
                    // A short first page means there is nothing more to page in.
                    smartRefreshLayout.setEnableLoadMore(false)
                }

                CustomerViewModel.LoadState.RefreshEmpty ->
                    adapter.setData(result.msgList)

                CustomerViewModel.LoadState.RefreshError ->
                    adapter.setData(result.msgList)

                CustomerViewModel.LoadState.LoadMoreSuccess ->
                    adapter.appendData(result.msgList)

                CustomerViewModel.LoadState.LoadMoreNotFull -> {
                    adapter.appendData(result.msgList)
                    smartRefreshLayout.setEnableLoadMore(false)
                }

                CustomerViewModel.LoadState.LoadMoreEmpty -> {
                    adapter.appendData(result.msgList)
                    smartRefreshLayout.setEnableLoadMore(false)
                }

                CustomerViewModel.LoadState.LoadMoreError -> adapter.appendData(result.msgList)
                else -> {}
            }
            // Runs last, so its load-more settings override the branches above. For example,
            // RefreshError shows the empty view and disables load-more.
            handleEmptyLayout(result.state)
        }
    }

    fun initView(view: View) {
        initSmartLayout(view)
        initRecyclerView(view)
        initEmptyLayout(view)
    }

    private fun initSmartLayout(rootView: View) {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout)
        smartRefreshLayout.resetNoMoreData()
        // Header height is given as a float.
        smartRefreshLayout.setHeaderHeight(84f)
        // Pull-to-refresh reloads the first page
        smartRefreshLayout.setOnRefreshListener {
            customerViewModel.refresh()
        }
        // Scrolling to the bottom loads the next page
        smartRefreshLayout.setOnLoadMoreListener {
            customerViewModel.loadMore()
        }
    }

    private fun initRecyclerView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.recyclerView)
        adapter = CustomerMailAdapter(this, mailInfoViewModel)
        recyclerView.adapter = adapter

    }

    private fun initEmptyLayout(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.ll_error_msg)
        // The empty view's refresh button reloads with the dialog, unlike pull-to-refresh.
        rootView.findViewById<View>(R.id.bt_empty_refresh).setOnClickListener {
            refreshWithLoading()
        }
    }

    private fun handleEmptyLayout(state: CustomerViewModel.LoadState) {
        when (state) {
            // Only refresh results can show the empty view. Any load-more result hides it, because
            // earlier rows are still listed.
            CustomerViewModel.LoadState.RefreshEmpty,
            CustomerViewModel.LoadState.RefreshError,
            -> emptyLayout.visibility = View.VISIBLE

            else -> emptyLayout.visibility = View.GONE
        }
        when (state) {
            CustomerViewModel.LoadState.RefreshSuccess,
            CustomerViewModel.LoadState.LoadMoreSuccess,
            -> {
                smartRefreshLayout.setEnableLoadMore(true)
                smartRefreshLayout.setEnableAutoLoadMore(true)
            }

            // After an empty or failed refresh, load-more stays off until a later refresh
            // succeeds.
            CustomerViewModel.LoadState.RefreshEmpty,
            CustomerViewModel.LoadState.RefreshError,
            CustomerViewModel.LoadState.LoadMoreNotFull,
            -> {
                smartRefreshLayout.setEnableLoadMore(false)
                smartRefreshLayout.setEnableAutoLoadMore(true)
            }

            else -> {}
        }
    }

    companion object {
        private const val ARG_CLIENT_ID = "ARG_CLIENT_ID"

        /**
         * Stores the id under the key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(clientID: String): ClientContractMailsFragment {
            val fragment = ClientContractMailsFragment()
            val args = Bundle()
            args.putString(ARG_CLIENT_ID, clientID)
            fragment.arguments = args
            return fragment
        }
    }
}
