/*
 * Shows one company's customer mail exchanges as a paged list under sticky date headers. onCreate
 * reads the company id from the intent, sets up the RecyclerView and its header decoration, starts
 * collecting the view model's flow, and then asks for the first page. Pull-to-refresh, load-more
 * and the empty-state button only call the view model. Results come back through the flow into
 * listLoadDataHandler, which updates the adapter, the refresh layout and the error view for each
 * load state. Header labels are read through GroupNameCache, keyed by message id.
 */
package com.netease.android.flamingo.mail.message.waimao

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.ui.library.stickydecoration.PowerfulStickyDecoration
import com.netease.android.flamingo.mail.stickydecoration.library.listener.PowerGroupListener
import com.netease.android.flamingo.common.util.fetchGroupName
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.waimao.CusExchangeType
import com.netease.android.flamingo.mail.data.waimao.CusSenderType
import com.netease.android.flamingo.mail.data.waimao.WaimaoCustomerMailViewModel
import com.netease.android.flamingo.mail.message.receivermessage.GroupNameCache
import com.netease.android.flamingo.mail.message.receivermessage.IArriveBottom
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult
import com.netease.android.flamingo.mail.viewmodels.ListLoadState
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = "/mail/customer/exchanger_list")
class CustomerExchangesActivity : BaseActivity(), IArriveBottom {

    companion object {
        /**
         * Extra key shared by start and fetchDataFromIntent. Both must use the same key.
         */
        const val COMPANY_ID = "company_id"

        @JvmStatic
        fun start(context: Context, companyID: String) {
            val starter = Intent(context, CustomerExchangesActivity::class.java)
                .putExtra(COMPANY_ID, companyID)
            context.startActivity(starter)
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var smartRefreshLayout: SmartRefreshLayout

    private val waimaoCusMailViewModel by viewModels<WaimaoCustomerMailViewModel>()
    /**
     * Stays "" when the extra is missing. refreshData then sends the empty id.
     */
    private var companyID = ""
    /**
     * Created with the activity. The header decoration and listLoadDataHandler both read this
     * instance, so header positions always index the adapter's current data list.
     */
    val adapter = ExchangerMailAdapter(this, this)

    /**
     * Returns the group label for the row at position and writes it into tv when one is given.
     * Labels are cached per message id, so fetchGroupName runs once per message. A cached ""
     * counts as absent and is computed again.
     */
    private fun getDecorationString(position: Int, tv: TextView?): String {
        return try {
            // A position past the end of the list, or a null row, throws here. The catch below
            // turns that into an empty label instead of a crash.
            val messageModel: MessageListModel = adapter.getDataList()[position]!!
            var sortField = GroupNameCache.get(messageModel.id) ?: ""
            if (sortField.isEmpty()) {
                sortField = fetchGroupName(messageModel.sentDate ?: "")
                tv?.text = sortField
                GroupNameCache.put(messageModel.id, sortField)
            } else {
                tv?.text = sortField
            }
            sortField
        } catch (e: Exception) {
            tv?.text = ""
            ""
        }
    }

    private fun initBack() {
        findViewById<View>(R.id.bt_back)
            .setOnClickListener { onBackPressed() }
        // The empty-state button reruns the same refresh as pull-to-refresh, so its result also
        // arrives through the flow.
        findViewById<View>(R.id.bt_empty_refresh)
            .setOnClickListener { refreshData() }
    }

    private fun initDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            PowerfulStickyDecoration.Builder
                .init(object : PowerGroupListener {
                    @SuppressLint("InflateParams")
                    override fun getGroupView(position: Int): View {
                        // A fresh header view is inflated on every call. With a null parent,
                        // layout params from the XML root are not applied.
                        val view: View =
                            layoutInflater.inflate(R.layout.decoration_mail_fragment_list, null)
                        val tv = view.findViewById<View>(R.id.tv_decoration_list) as TextView
                        // The returned label is ignored here; only the text written into tv
                        // matters for the header view.
                        getDecorationString(position, tv)
                        return view
                    }

                    // Uses the same label as the header text but touches no view.
                    override fun getGroupName(position: Int): String {
                        // Rows whose labels are equal are treated as one group by the decoration,
                        // so the cache keeps each message's label stable.
                        return getDecorationString(position, null)
                    }
                })
                .setGroupBackground(Color.WHITE)
                .setGroupHeight(dp2px(32))
                .build()

        )
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = adapter
        // 设置布局管理器
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        initDecoration(recyclerView)
    }

    private fun initSmartLayout() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        // Refresh listener: reloads the list
        smartRefreshLayout.setOnRefreshListener { refreshData() }
        smartRefreshLayout.setOnLoadMoreListener { loadMoreData() }
        // Clears any earlier no-more-data state so load-more can fire again.
        smartRefreshLayout.resetNoMoreData()
        smartRefreshLayout.setHeaderHeight(84f)
    }

    /**
     * Refresh states replace the adapter data with setData, and load-more states add rows with
     * appendData. Load-more stays enabled only after RefreshSuccess and LoadMoreSuccess; every
     * other handled state turns it off. For example, RefreshNotFull and RefreshSuccess both
     * replace the rows, but only RefreshSuccess lets the user page further.
     */
    fun listLoadDataHandler(
        result: MessagePageResult,
        adapter: ExchangerMailAdapter,
        smartRefreshLayout: SmartRefreshLayout,
        errorView: View
    ) {
        // The error view is hidden on every emission. Only RefreshEmpty and RefreshError show it
        // again.
        errorView.visibility = View.GONE
        when (result.loadState) {
            ListLoadState.RefreshSuccess -> {
                smartRefreshLayout.setEnableLoadMore(true)
                adapter.setData(result.data)
                smartRefreshLayout.finishRefresh()
            }
            ListLoadState.RefreshEmpty -> {
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                adapter.setData(emptyList())
                smartRefreshLayout.setEnableLoadMore(false)
                // This is the same view passed in as errorView when the call comes from
                // observerFlow.
                findViewById<View>(R.id.ll_error_msg).visibility = View.VISIBLE
            }
            ListLoadState.LoadMoreSuccess -> {
                smartRefreshLayout.setEnableLoadMore(true)
                adapter.appendData(result.data)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
            }
            ListLoadState.LoadMoreEmpty -> {
                smartRefreshLayout.setEnableLoadMore(false)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                // Appending an empty list keeps the rows already loaded.
                adapter.appendData(emptyList())
            }
            ListLoadState.RefreshError -> {
                // A failed refresh drops the rows from any earlier page.
                adapter.setData(emptyList())
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.setEnableLoadMore(false)
                findViewById<View>(R.id.ll_error_msg).visibility = View.VISIBLE
            }
            ListLoadState.LoadMoreNotFull -> {
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.setEnableLoadMore(false)
                adapter.appendData(result.data)
            }
            ListLoadState.RefreshNotFull -> {
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.setEnableLoadMore(false)
                adapter.setData(result.data)
            }
            else -> {
            }
        }
    }

    private fun loadMoreData() {
        // Asks for the next page with both filters set to All. Unlike refreshData, no company id
        // is passed; results arrive through the flow.
        waimaoCusMailViewModel.loadMoreCustomerMail(CusExchangeType.All, CusSenderType.All)
    }

    private fun refreshData() {
        // Restarts the list for companyID with both filters set to All. The page is not returned
        // here; it is emitted on the view model's flow.
        waimaoCusMailViewModel.refreshList(companyID, CusExchangeType.All, CusSenderType.All)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColorResId(com.netease.android.flamingo.common.R.color.white)
        setContentView(R.layout.activity_customer_relation_ship)
        // companyID must be read before refreshData uses it two lines below.
        fetchDataFromIntent()
        initRecyclerView()
        // The collector uses smartRefreshLayout, which is only assigned later by initSmartLayout.
        // launchWhenCreated starts the block after the lifecycle reaches CREATED, which happens
        // once onCreate returns. initSmartLayout must therefore stay inside onCreate.
        observerFlow()
        refreshData()
        initSmartLayout()
        initBack()
    }

    private fun fetchDataFromIntent() {
        companyID = intent.getStringExtra(COMPANY_ID) ?: ""
    }

    private fun observerFlow() {
        lifecycleScope.launchWhenCreated {
            // lifecycleScope runs on the main dispatcher, so every emission is handled on the main
            // thread. Collection stops when the activity is destroyed and the scope is cancelled.
            waimaoCusMailViewModel.flow.collect { result ->
                listLoadDataHandler(
                    result, adapter, smartRefreshLayout,
                    findViewById<View>(R.id.ll_error_msg)
                )
            }
        }
    }

    /**
     * Whether the list has reached its end is decided by the view model, not by scroll position.
     */
    override fun isArriveToBottom(): Boolean {
        return waimaoCusMailViewModel.arriveBottom()
    }
}
