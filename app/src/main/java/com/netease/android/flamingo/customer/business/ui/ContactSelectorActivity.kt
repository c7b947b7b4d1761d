/*
 * Lets the user pick contacts of one customer company and hands their addresses to the mail
 * compose screen. A paged contact list, a search overlay and a bottom sheet of picked contacts all
 * share selectedContactList as the record of what is chosen. Every tap in any of the three goes
 * through updateAllContactSelectState, which updates that list and then brings the other views
 * into line. A contact is identified by its contactId and email together, so one person with two
 * emails counts as two picks. The company id comes from the "companyID" extra that start() puts in
 * the intent.
 */
package com.netease.android.flamingo.customer.business.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbActivityContactSelectorBinding
import com.netease.android.flamingo.customer.business.databinding.CusbCustomerContactSeatchLayoutBinding
import com.netease.android.flamingo.customer.business.databinding.CusbItemSelectorContactBinding
import com.netease.android.flamingo.customer.business.model.ContactContent
import com.netease.android.flamingo.customer.business.model.ContactSelectorModel
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import kotlinx.coroutines.flow.map

/**
 * Selection state lives both in selectedContactList and in the selected flag of each row model,
 * and the code keeps them matched by hand.
 */
class ContactSelectorActivity : BaseViewBindingActivity<CusbActivityContactSelectorBinding>() {
    private val viewModel: CustomerBusinessViewModel by viewModels()
    /**
     * Stays null until initBottomSheet assigns it, so any earlier state change through ?. does
     * nothing.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Kept in the order contacts were picked, and that order carries through to the compose
     * screen.
     */
    private val selectedContactList = arrayListOf<ContactSelectorModel>()
    private lateinit var searchBinding: CusbCustomerContactSeatchLayoutBinding
    /**
     * Empty when the extra is missing, and it is still passed to the fetch, the search and the
     * add-contact page.
     */
    var companyId = ""

    override fun initViewBinding(): CusbActivityContactSelectorBinding {
        return CusbActivityContactSelectorBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        setStatusBarColor(AppContext.getColor(R.color.white))
        super.onCreate(savedInstanceState)
        // Must be set before initRecyclerView runs, because the paging fetch reads it.
        companyId = intent.getStringExtra("companyID") ?: ""
        binding.navigationRound.setOnClickListener {
            // While the search overlay is showing, the back arrow only closes the overlay.
            // Otherwise it finishes the activity.
            if (searchBinding.root.visibility == View.VISIBLE) {
                exitSearchState()
            } else {
                finish()
            }
        }
        initRecyclerView()
        initBottomSheet()
        initSearch()
        intSearchView()
        binding.ok.setOnClickListener {
            // A null email becomes an empty string. This activity stays open after the route is
            // launched.
            val mailList =
                selectedContactList.map { MailAddress(it.contact.contactName, it.contact.email ?: "") }
            ARouter.getInstance().build("/mail/compose")
                .withParcelableArray("mail_list", mailList.toTypedArray()).navigation()
        }
        binding.tvSelectNum.setOnClickListener { toggleBottomSheetLayout() }
        binding.expand.setOnClickListener { toggleBottomSheetLayout() }
        // Run once at start, so OK is disabled and the counter shows 0 before anything is picked.
        updateBottomView()
        binding.emptyLayout.btGoAddContact.setOnClickListener {
            WebContainerLauncher.launchCustomerAddContact(this, companyId, false)
        }
    }

    /**
     * Hides the overlay but keeps the search adapter's data, so the next search replaces it.
     */
    private fun exitSearchState() {
        binding.searchBar.getSearchEditView().clearFocus()
        binding.searchFragmentContainer.root.visibility = View.GONE
    }

    /**
     * Reloads the sheet from selectedContactList each time it opens, dims the status bar, shows
     * the touchOutside scrim and turns the arrow from 0 to 180 degrees over 300 ms.
     */
    private fun showBottomSheetLayout() {
        bottomSheetAdapter.setData(selectedContactList)
        setStatusBarColorResId(com.netease.android.flamingo.contact.R.color.c_000000_50)
        setStatusBarLightText()
        binding.selectedContactLayout.visibility = View.VISIBLE
        binding.touchOutside.visibility = View.VISIBLE
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        ObjectAnimator.ofFloat(binding.expand, "rotation", 0f, 180f).setDuration(300).start()
    }

    /**
     * Undoes everything showBottomSheetLayout did. It runs from the sheet callback, so setting
     * HIDDEN here again changes nothing.
     */
    private fun hideBottomSheetLayout() {
        setStatusBarColorResId(com.netease.android.flamingo.contact.R.color.white)
        setStatusBarDarkText()
        binding.selectedContactLayout.visibility = View.INVISIBLE
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        binding.touchOutside.visibility = View.INVISIBLE
        ObjectAnimator.ofFloat(binding.expand, "rotation", 180f, 0f).setDuration(300).start()
    }

    /**
     * Any state other than EXPANDED opens the sheet. Closing only asks the sheet to hide, and the
     * cleanup follows in the callback.
     */
    private fun toggleBottomSheetLayout() {
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet()
        } else {
            showBottomSheetLayout()
        }
    }

    private fun hideBottomSheet() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun initBottomSheet() {
        binding.bottomSheet.rvList.adapter = bottomSheetAdapter
        val bottomSheetBehavior =
            BottomSheetBehavior.from(binding.bottomSheet.root)
        // The sheet starts hidden. With skipCollapsed set, a swipe down from expanded goes
        // straight to HIDDEN, which also fires the cleanup.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only HIDDEN matters here, so the status bar, scrim and arrow are restored
                // however the sheet was closed: close button, scrim tap, toggle or swipe.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomSheetLayout()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        behavior = bottomSheetBehavior
        binding.bottomSheet.close.setOnClickListener {
            hideBottomSheet()
        }
        binding.touchOutside.setOnClickListener {
            hideBottomSheet()
        }
    }

    /**
     * Newly built paged or search rows start from this check. For example, with contact X at a@
     * picked, a search returning X at a@ shows it checked, but X at b@ shows it unchecked.
     */
    fun isChecked(contactContent: ContactContent): Boolean {
        return selectedContactList.any { it.contact.contactId == contactContent.contactId && it.contact.email == contactContent.email }
    }

    private fun initRecyclerView() {
        binding.selectedRv.layoutManager = LinearLayoutManager(this)
        binding.selectedRv.adapter = pageAdapter
        lifecycleScope.launchWhenCreated {
            // Each page is wrapped using the picks known at the moment it is mapped. Later changes
            // reach the rows through updatePageAdapter.
            viewModel.fetchCustomerContacts(companyId).map {
                it.map { contact ->
                    ContactSelectorModel(isChecked(contact), contact)
                }
            }.collect { contactSelectorList ->
                pageAdapter.submitData(contactSelectorList)
            }
        }
        lifecycleScope.launchWhenStarted {
            pageAdapter.loadStateFlow.collect { loadState ->
                if (loadState.append is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    if (pageAdapter.itemCount < 1) {
                        binding.emptyLayout.root.visibility = View.VISIBLE
                        binding.bottomGroup.visibility = View.GONE
                        binding.tvTips.visibility = View.GONE
                    } else {
                        binding.emptyLayout.root.visibility = View.GONE
                        binding.bottomGroup.visibility = View.VISIBLE
                        binding.tvTips.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate uses it. The
     * tapped model is passed on as it is, and its selected flag is read as the new state.
     */
    private val pageAdapter =
        ContactSelectorAdapter { _, itemData, _ ->
            updateAllContactSelectState(itemData)
        }

    /**
     * The order matters: the shared list changes first, then the same contact is flagged in the
     * paged and search lists, then the counter and the sheet are refreshed from the list.
     */
    fun updateAllContactSelectState(contact: ContactSelectorModel) {
        updateSelectedList(contact)
        updatePageAdapter(contact)
        updateSelectStateInSearch(contact)
        updateBottomView()
        updateBottomSelect()
    }

    private fun updateBottomSelect() {
        //底部选中更新
        bottomSheetAdapter.setData(selectedContactList)
    }

    /**
     * Removal matches on contactId and email and drops just the first match. Adding appends the passed
     * model itself.
     */
    private fun updateSelectedList(contact: ContactSelectorModel) {
        // A deselect removes the stored entry even when it is a different object from the one
        // tapped, for example a search row against a paged row.
        if (!contact.selected) {
            selectedContactList.firstOrNull { it.contact.contactId == contact.contact.contactId && it.contact.email == contact.contact.email }
                ?.let {
                    selectedContactList.remove(it)
                }
        } else {
            selectedContactList.add(contact)
        }
    }

    private fun updateBottomView() {
        // OK is enabled only with at least one pick. The counter text is formatted with the list
        // size.
        binding.ok.isEnabled = selectedContactList.isNotEmpty()
        binding.tvSelectNum.text = String.format(
            AppContext.getString(com.netease.android.flamingo.contact.R.string.core__s_select_contact_selected_with_count),
            selectedContactList.size
        )
    }

    private fun updatePageAdapter(contact: ContactSelectorModel) {
        val contactId = contact.contact.contactId
        // Snapshot entries can be null placeholders, hence the ?. calls. If the tapped model is
        // itself the paged row, this assignment changes nothing.
        pageAdapter.snapshot().firstOrNull { it?.contact?.contactId == contactId && it?.contact?.email == contact.contact.email }?.selected =
            contact.selected
        // Uses the same contactId-and-email match to find the row to redraw.
        val index = pageAdapter.snapshot().indexOfFirst { it?.contact?.contactId == contactId && it?.contact?.email == contact.contact.email }
        pageAdapter.notifyItemChanged(index)
    }

    /***********************************搜索页维护数据*********************************************************************/
    private fun updateSelectStateInSearch(contact: ContactSelectorModel) {
        val contactId = contact.contact.contactId
        // Before any search, dataList is empty, so nothing happens. Only the first matching row is
        // updated and redrawn.
        searchAdapter.dataList.firstOrNull { it.contact.contactId == contactId && it.contact.email == contact.contact.email }?.apply {
            selected = contact.selected
            val index = searchAdapter.dataList.indexOfFirst { it.contact.contactId == contactId && it.contact.email == contact.contact.email }
            searchAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Lists the picked contacts. Tapping a row flips its flag, usually to false, and the shared
     * update then removes it from the list and from the reloaded sheet.
     */
    private val bottomSheetAdapter =
        object : BaseRecyclerAdapter<ContactSelectorModel>() {
            override fun doBind(
                holder: BaseViewHolder,
                position: Int,
                itemData: ContactSelectorModel,
                viewType: Int,
            ) {
                // Fills the row from the same item layout that getView inflates.
                CusbItemSelectorContactBinding.bind(holder.itemView).run {
                    email.text = itemData.contact.email
                    name.text = itemData.contact.contactName
                    checkTextView.isChecked = itemData.selected
                }
                holder.itemView.setOnClickListener {
                    itemData.selected = !itemData.selected
                    updateAllContactSelectState(itemData)
                }
            }

            override fun getView(parent: ViewGroup, viewType: Int): View {
                return CusbItemSelectorContactBinding.inflate(layoutInflater!!, parent, false).root
            }
        }

    private fun intSearchView() {
        searchBinding =
            CusbCustomerContactSeatchLayoutBinding.bind(binding.searchFragmentContainer.root)
        searchBinding.rvResult.adapter = searchAdapter
    }


    /**
     * Each search shows the overlay, sets the adapter and a new layout manager again, and replaces
     * all the result rows.
     */
    fun showSearchResult(searchResultList: List<ContactSelectorModel>) {
        binding.searchFragmentContainer.root.visibility = View.VISIBLE
        searchBinding.rvResult.adapter = searchAdapter
        searchBinding.rvResult.layoutManager = LinearLayoutManager(this)
        searchAdapter.setData(searchResultList)
    }

    private val searchAdapter =
        object : BaseRecyclerAdapter<ContactSelectorModel>() {
            override fun doBind(
                holder: BaseViewHolder,
                position: Int,
                itemData: ContactSelectorModel,
                viewType: Int,
            ) {
                // Looks views up by id in the same item layout that the bottom sheet uses.
                holder.getView<TextView>(R.id.name).text = itemData.contact.contactName
                holder.getView<TextView>(R.id.email).text = itemData.contact.email
                holder.getView<CheckedTextView>(R.id.checkTextView).isChecked = itemData.selected
                holder.itemView.setOnClickListener {
                    itemData.selected = !itemData.selected
                    updateAllContactSelectState(itemData)
                }
            }

            override fun getView(parent: ViewGroup, viewType: Int): View {
                return CusbItemSelectorContactBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false).root
            }
        }

    private fun initSearch() {
        binding.searchBar.setHintText(
            getString(com.netease.android.flamingo.customer.business.R.string.contact__hint_search_contact))
        binding.searchBar.disableRealTimeSearch()
        binding.searchBar.setOnSearchListener(onSearchListener)
        // The clean button and the cancel button both just leave search state.
        binding.searchBar.setOnCloseViewClickListener(object : SiriusSearchBar.OnCleanTextClickListener {
            override fun onCleanClick(view: View) {
                exitSearchState()
            }
        })
        binding.searchBar.showCancelButton()
        binding.searchBar.setCancelButtonClickListener {
            exitSearchState()
        }
    }

    private val onSearchListener = object : SiriusSearchBar.OnSearchListener {
        override fun onSearch(query: String?) {
            // The query is read from the search bar rather than from the parameter. Each search
            // observes a newly returned LiveData tied to this activity's lifecycle.
            viewModel.searchCustomer(companyId, binding.searchBar.getQuery()).observe(this@ContactSelectorActivity) { resource ->
                if (resource.isSuccess) {
                    val searchResultList =
                        resource.data?.map { ContactSelectorModel(isChecked(it), it) }
                            ?: emptyList()
                    showSearchResult(searchResultList)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, companyId: String) {
            context.startActivity(Intent(context, ContactSelectorActivity::class.java).apply {
                // Uses the same key that onCreate reads.
                putExtra("companyID", companyId)
            })
        }
    }

}
