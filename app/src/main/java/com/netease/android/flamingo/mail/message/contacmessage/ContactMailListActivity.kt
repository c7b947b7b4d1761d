/*
 * Shows the mail exchanged with one contact in a paged list, filtered by a row of tabs, with
 * pull-to-refresh and load-more. onCreate first lets ARouter inject route extras, then reads the
 * launch extras itself, then builds the adapter and wires the observer, the list and the header in
 * that order. A tab change and a pull both map the selected tab to a ContactMailFilter and ask
 * ContactMailViewModel for a fresh first page. Each result on pageListLiveData is wrapped into
 * rows that replace or extend the adapter's data, and load-more stays enabled only after success
 * states.
 */
package com.netease.android.flamingo.mail.message.contacmessage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.ConvMailOpRepository
import com.netease.android.flamingo.mail.data.SingleMailOpRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailFMessageWanglaiBinding
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModelFactory
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 联系人邮件页面（往来邮件页面/联系人邮件页面）
 */
@Route(path = "/mail/search_mail")
class ContactMailListActivity : BaseViewBindingActivity<MailFMessageWanglaiBinding>() {

    /**
     * The adapter is built with this view model, so it works through the two mail operation
     * repositories given to the factory.
     */
    private val mailInfoViewModel: MailInfoViewModel by viewModels {
        MailInfoViewModelFactory(SingleMailOpRepository(), ConvMailOpRepository())
    }
    private val contactMailViewModel: ContactMailViewModel by viewModels()
    private lateinit var adapter: ContactMessageAdapter

    /**
     * Injected from "search_mode", but fetchIntent overwrites it from "model" afterwards; without
     * a "model" extra it ends as MODEL_SEARCH whatever was injected.
     */
    @Autowired(name = "search_mode")
    @JvmField
    var currentModel = MODEL_RELATION

    /**
     * Injected from "relation_address", then replaced in fetchIntent from "relationAddress" only
     * in relation mode; the view model receives the value left after both steps.
     */
    @Autowired(name = "relation_address")
    @JvmField
    var relationAddress = ""

    @Autowired(name = "relation_name")
    @JvmField
    var relationName = ""

    override fun initViewBinding() = MailFMessageWanglaiBinding.inflate(layoutInflater)

    override fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before fetchIntent so the explicit "model" and "relation…" extras win
        // over the route values.
        ARouter.getInstance().inject(this)
        fetchIntent()
        setStatusBarDarkText()
        // The adapter must exist before initObserver and registerMessageAction, which both use it.
        adapter = ContactMessageAdapter(mailInfoViewModel, this)
        // The address reaches the view model before any tab change or pull can trigger a refresh.
        contactMailViewModel.setContactMailAddress(relationAddress)
        initObserver()
        initRecyclerView()
        ClientMailEventRegistry.registerMessageAction(this, adapter)
        initHeadContainer()
    }

    private fun fetchIntent() {
        // A missing "model" extra gives MODEL_SEARCH (0); the relation fields then keep their
        // injected values or "".
        currentModel = intent.getIntExtra("model", MODEL_SEARCH)
        if (currentModel == MODEL_RELATION) {
            relationName = intent.getStringExtra("relationName") ?: ""
            relationAddress = intent.getStringExtra("relationAddress") ?: ""
        }
    }

    private fun initHeadContainer() {
        binding.searchContainer.isVisible = false
        binding.relationshipHeadContainer.isVisible = true
        binding.tvTitleName.text = String.format(getString(R.string.mail__s_with_s_comminicate_mail), relationName)
        initSearchFilter()

        binding.navigation.setOnClickListener {
            finish()
        }
    }

    private fun initObserver() {
        // Every emission first hides the loading and empty views and ends both the load-more and
        // refresh animations, so each branch below only sets the rows and the load-more switch.
        contactMailViewModel.pageListLiveData.observe(this) {
            hideLoading()
            hideEmptyMsg()
            binding.searchSmartLayout.finishLoadMore(true)
            binding.searchSmartLayout.finishRefresh()
            when (it.loadState) {
                LoadState.RefreshSuccess -> {
                    adapter.setData(it.list.map { m ->
                        MessageListModelWrapper(model = m, false)
                    })
                    binding.searchSmartLayout.setEnableLoadMore(true)
                }

                // Example: three messages give three rows, and only the third gets isLastInList =
                // true; an empty list flags nothing because lastOrNull is null.
                LoadState.RefreshNotFull -> {
                    val list = it.list.map { m ->
                        MessageListModelWrapper(model = m, isLastInList = false)
                    }
                    adapter.setData(list.apply {
                        lastOrNull()?.isLastInList = true
                    })
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                // The possibly empty list still replaces the data, so rows from the previous
                // filter do not stay visible under the empty view.
                LoadState.RefreshEmpty -> {
                    showEmptyMsg()
                    adapter.setData(it.list.map { m ->
                        MessageListModelWrapper(model = m, false)
                    })
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                LoadState.RefreshError -> {
                    adapter.setData(it.list.map { m ->
                        MessageListModelWrapper(model = m, false)
                    })
                    showEmptyMsg()
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                // appendData keeps the rows already shown and adds the new page after them.
                LoadState.LoadMoreSuccess -> {
                    adapter.appendData(it.list.map { m ->
                        MessageListModelWrapper(model = m, false)
                    })
                    binding.searchSmartLayout.setEnableLoadMore(true)
                }


                LoadState.LoadMoreNotFull -> {
                    val list = it.list.map { m ->
                        MessageListModelWrapper(model = m, isLastInList = false)
                    }
                    adapter.appendData(list.apply { lastOrNull()?.isLastInList = true })
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                // LoadMoreEmpty and LoadMoreError leave the rows untouched and only stop further
                // load-more.
                LoadState.LoadMoreEmpty -> {
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                LoadState.LoadMoreError -> {
                    binding.searchSmartLayout.setEnableLoadMore(false)
                }

                else -> {}
            }
        }
    }

    private fun hideEmptyMsg() {
        binding.llEmpty.isVisible = false
    }

    private fun showEmptyMsg() {
        binding.llEmpty.isVisible = true
    }

    private fun showLoading() {
        binding.llSearchLoad.isVisible = true
    }

    private fun hideLoading() {
        binding.llSearchLoad.isVisible = false
    }

    private fun initRecyclerView() {
        binding.mailList.adapter = adapter

        binding.searchSmartLayout.apply {
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
            resetNoMoreData()
            setHeaderHeight(84f)
            // Re-reads the current tab before refreshing, so a pull reloads with the filter the
            // tab row shows.
            setOnRefreshListener {
                configViewModelFilter()
                contactMailViewModel.refreshLoadMessageList()
            }
            setOnLoadMoreListener {
                contactMailViewModel.loadMoreMessageList()
            }
        }
    }

    /**
     * 1.全部 2.收件 3.发件 4.红旗 5.有附件
     */
    private fun selectTabName(index: Int?) = when (index) {
        // Indexes are 0-based here: 0 is All and 4 is With-attachment; null or any other index
        // gives "" as the tracked tab name.
        0 -> getString(R.string.core__s_all)
        1 -> getString(R.string.core__s_mail_received)
        2 -> getString(R.string.core__s_mail_sent)
        3 -> getString(R.string.mail__s_red_flag)
        4 -> getString(R.string.mail__s_with_file)
        else -> ""
    }

    private fun initSearchFilter() {
        binding.filterLayout.configTabLayoutConfig {
            // Each selection change reloads the list and then tracks the name of the first
            // selected tab.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                startSearch()
                EventTracker.trackEvent(
                    "click_tab_correspondencesPage",
                    mapOf("tabName" to selectTabName(selectIndexList.firstOrNull()))
                )
            }
        }
    }

    private fun startSearch() {
        // Clears the old rows and the no-more-data flag before refreshing, so a new filter never
        // extends the previous filter's list; the loading view stays until the observer's next
        // emission hides it.
        binding.containerLabel.isVisible = false
        hideEmptyMsg()
        showLoading()

        adapter.clear()
        binding.searchSmartLayout.setNoMoreData(false)
        configViewModelFilter()
        contactMailViewModel.refreshLoadMessageList()
    }


    private fun configViewModelFilter() {
        // An index outside 0..4 switches nothing, so the view model keeps its previous filter.
        when (binding.filterLayout.currentItemIndex) {
            1 -> contactMailViewModel.switchFilter(ContactMailFilter.SelfReceive)
            2 -> contactMailViewModel.switchFilter(ContactMailFilter.SelfSend)
            3 -> contactMailViewModel.switchFilter(ContactMailFilter.RedFlag)
            4 -> contactMailViewModel.switchFilter(ContactMailFilter.WithAttachment)
            0 -> contactMailViewModel.switchFilter(ContactMailFilter.All)
        }
    }

    companion object {
        private const val MODEL_SEARCH = 0
        private const val MODEL_RELATION = 1
        /**
         * A null context starts nothing. A call with only a context resolves to this overload
         * rather than the defaulted one below, so it always opens in search mode.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, ContactMailListActivity::class.java)
                intent.putExtra("model", MODEL_SEARCH)
                context.startActivity(intent)
            }
        }

        /**
         * Uses the extra keys that fetchIntent reads ("model", "relationName", "relationAddress"),
         * not the injected route names.
         */
        fun start(context: Context?, displayName: String = "", emailAddress: String = "") {
            context?.let {
                val intent = Intent(context, ContactMailListActivity::class.java)
                intent.putExtra("model", MODEL_RELATION)
                intent.putExtra("relationName", displayName)
                intent.putExtra("relationAddress", emailAddress)
                context.startActivity(intent)
            }
        }
    }

    /**
     * isLastInList is mutable because the NotFull branches set it on the last wrapper after
     * mapping.
     */
    class MessageListModelWrapper(var model: MessageListModel, var isLastInList: Boolean) :
        BaseModel

}
