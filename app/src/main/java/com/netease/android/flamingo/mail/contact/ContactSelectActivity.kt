/*
 * Hosts a contact picker whose body shows either a personal-contact list or the organization tree,
 * with a search fragment laid over it while the search box has focus, and a bottom bar plus bottom
 * sheet showing what has been picked. Selection state lives in ContactManager. This activity
 * registers contactListener in onCreate and through it mirrors each add or remove into the avatar
 * strip, the sheet list, the counts and any fragment that is a SelectionListenerOwner. Confirming,
 * or a single-choice pick, hands the selected contacts and selectType to
 * ContactManager.dispatchSelected and finishes. onDestroy clears the shared selection and
 * unregisters the listener.
 */
package com.netease.android.flamingo.mail.contact

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.data.db.entity.Organization
import com.netease.android.flamingo.mail.util.MailAddress
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory

import app.shared.android.core.extension.clearText
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil.dp2px
import app.shared.android.core.extension.visible
import app.shared.android.core.keyboard.hideKeyboard
import app.shared.android.core.text.SimpleTextWatcher
import app.shared.android.core.ui.page.status.StatusConfig
import app.shared.android.feature.ext.livedata.observeResource
import com.netease.android.flamingo.common.toast
import app.shared.android.feature.mail.R
import app.shared.android.feature.mail.avatar.loadAvatar
import app.shared.android.feature.mail.listener.ContactSelectCallback
import app.shared.android.feature.mail.listener.OrganizationSelectCallback
import app.shared.android.feature.mail.listener.SelectionListenerOwner

import kotlin.LazyThreadSafetyMode.NONE

/**
 * Serves as ContactSelectCallback and OrganizationSelectCallback; the overrides near the end open
 * or show organizations and set the select-all label.
 */
class ContactSelectActivity : BaseActivity(), ContactSelectCallback, OrganizationSelectCallback {

    /**
     * Created by the first openOrganization call and reused afterwards; it stays null while only
     * personal contacts are shown, and the back and select-all paths then skip it.
     */
    private var departmentFragment: DepartmentFragment? = null
    private var personalFragment: PersonalSelectFragment? = null
    private var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Read from the intent; when false, the bottom confirm bar is shown and the fragments are
     * created in multi-choice mode.
     */
    private var singleChoice = false
    /**
     * Upper bound passed by the caller, 500 when absent; here it is only used in the limit toast
     * text.
     */
    private var maxSelectCount = 0
    /**
     * Passed unchanged to ContactManager.dispatchSelected; it stays CONTACT_TYPE_NORMAL when the
     * caller sends no type.
     */
    private var selectType: ContactManager.SelectType = ContactManager.SelectType.CONTACT_TYPE_NORMAL
    private var includePersonalContact = true

    private val contactViewModel: ContactViewModel by viewModels {
        ContactViewModelFactory(MailRepository(MessageDatabase.getInstance()))
    }

    /* 全局搜索 */
    private val searchFragment: ContactSearchFragment by lazy(NONE) {
        // Built on first use, which only happens from the search box listeners, so singleChoice
        // and includePersonalContact already hold the intent values by then.
        ContactSearchFragment.newInstance(true, singleChoice, includePersonalContact)
    }

    companion object {
        /**
         * Avatar side length in pixels for the selected strip, computed once from 33 dp.
         */
        private val avatarSize = dp2px(33)

        fun start2(
            context: Context?,
            title: String,
            maxSelectCount: Int,
            type: ContactManager.SelectType?,
            singleChoice: Boolean,
            includePersonalContact: Boolean,
        ) {
            // A null context makes the call do nothing; the extra keys here must match the ones
            // readIntentExtras reads.
            context?.apply {
                val intent = Intent(this, ContactSelectActivity::class.java)
                intent.putExtra("title_text", title)
                intent.putExtra("max_select_count", maxSelectCount)
                intent.putExtra("select_type", type)
                intent.putExtra("single_choice", singleChoice)
                intent.putExtra("include_personal_contact", includePersonalContact)
                startActivity(intent)
            }
        }
    }

    /**
     * Back is handled in priority order: hide the selected-contacts sheet if it is showing, else
     * pop a department level, else drop search-box focus (the focus listener then hides the
     * overlay and keyboard), and only then leave the activity.
     */
    override fun onBackPressed() {
        val sheet = findViewById<CoordinatorLayout>(R.id.selectedContactLayout)
        if (sheet.visibility == View.VISIBLE) {
            collapseBottomSheet()
        } else {
            if (departmentFragment?.popBackStackIfPossible() == true) {
                return
            }
            if (findViewById<EditText>(R.id.searchBox).hasFocus()) {
                findViewById<EditText>(R.id.searchBox).clearFocus()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so singleChoice and the other flags are set before the search box, recycler
        // and fragments that depend on them are built.
        readIntentExtras()

        bindSearchBox()
        initSelectedRecycler()
        bindClickListeners()

        ContactManager.addSelectListener(contactListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selection lives in ContactManager outside this activity, so it is cleared here to
        // keep a later picker from starting with old picks.
        ContactManager.clearSelectedContacts()
        ContactManager.removeSelectListener(contactListener)
    }

    private fun initSelectedRecycler() {
        // Horizontal strip of picked avatars, spaced 9 dp apart.
        val selectedLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.selectedRv).run {
            layoutManager = selectedLinearLayoutManager
            addItemDecoration(SpaceItemDecoration(dp2px(9)))
            adapter = selectedAdapter
        }
        initContactList()
    }

    private fun initContactList() {
        findViewById<RecyclerView>(R.id.rvList).adapter = contactListAdapter
        // The sheet starts hidden, and skipCollapsed sends a downward drag straight to hidden, so
        // the panel has only expanded and hidden states.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottomSheet))
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheet?.skipCollapsed = true
        bottomSheet?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Every path that hides the sheet (dragging, tapping outside, back, or
                // collapseBottomSheet) ends here, so the overlay and status bar are reset in one
                // place.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideSelectedPanel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // The dimmed area over the rest of the screen acts as a dismiss target.
        findViewById<View>(R.id.touch_outside).setOnClickListener {
            collapseBottomSheet()
        }
    }

    private val selectedAdapter by lazy(NONE) {
        SelectedContactAdapter()
    }

    inner class SelectedContactAdapter : BaseRecyclerAdapter<Contact>() {
        override fun onCreateItemView(group: ViewGroup, viewType: Int): View {
            // The root of the item layout is the ImageView that onBindItem casts to.
            return inflateView(R.layout.mail__item_contact_added, group)
        }

        override fun onBindItem(holder: BaseViewHolder, position: Int, t: Contact, viewType: Int) {
            // Only the avatar is shown, built from the contact's name and address.
            loadAvatar(
                holder.itemView as ImageView,
                MailAddress(t.name, t.email()),
                avatarSize,
                avatarSize
            )
        }
    }

    private val contactListAdapter by lazy(NONE) {
        // Lists the picks inside the sheet with checkboxes. Tapping a row removes the contact
        // through ContactManager rather than from the adapter; the row itself is dropped in
        // onContactRemoved.
        ContactListAdapter(showCheckBox = true, clickEvent = { _, rawContact ->
            ContactManager.removeSelectedContact(rawContact as Contact)
        })
    }

    private val contactListener = object : ContactManager.ContactListener {
        override fun onContactAdded(contact: Contact, isSingle: Boolean) {
            // In single-choice mode the first pick completes the screen: the whole current
            // selection is dispatched and the activity closes, so the strip is never updated.
            if (isSingle) {
                ContactManager.dispatchSelected(selectType, ContactManager.getSelectedContacts())
                finish()
            } else {
                selectedAdapter.addItem(contact)
                // Scrolls to the end so the newest avatar, which is appended last, stays visible.
                findViewById<RecyclerView>(R.id.selectedRv).scrollToPosition(selectedAdapter.itemCount - 1)
                updateSelectedCount(ContactManager.getSelectedCount())
            }
        }

        override fun onContactRemoved(contact: Contact) {
            // Both adapters drop the contact, and every fragment with a selection listener is
            // told, so their checkboxes stay in step with ContactManager.
            selectedAdapter.removeItem(contact)
            contactListAdapter.removeItem(contact)
            dispatchSelectedContacts(listOf(contact))
            updateSelectedCount(ContactManager.getSelectedCount())
        }

        override fun onLimitReached() {
            // The message uses maxSelectCount from the intent, for example 500 when no limit was
            // passed.
            toast("最多选择${maxSelectCount}名联系人")
        }

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.ok).setOnClickListener {
            // Confirms the multi-choice selection; updateSelectedCount enables this button only
            // while at least one contact is picked.
            ContactManager.dispatchSelected(selectType, ContactManager.getSelectedContacts())
            finish()
        }
        findViewById<ImageView>(R.id.expand).setOnClickListener {
            if (isBottomSheetExpanded()) {
                collapseBottomSheet()
            } else {
                showSelectedPanel()
            }
        }

        findViewById<TextView>(R.id.selectAll).setOnClickListener {
            // Toggles by comparing the label's current text, and each branch flips the label
            // through setSelectAllText; the list is untouched while no department fragment exists.
            if (findViewById<TextView>(R.id.selectAll).text == "全选") {
                departmentFragment?.setAllSelected(false)
                setSelectAllText(false)
            } else {
                departmentFragment?.setAllSelected(true)
                setSelectAllText(true)
            }
        }

        findViewById<ImageView>(R.id.navigationRound).setOnClickListener {
            onBackPressed()
        }
    }

    /* 绑定全局搜索框 */
    private fun bindSearchBox() {
        //监听搜索关键字
        findViewById<EditText>(R.id.searchBox).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Reads the box itself rather than s. The clear icon shows only while there is
                // text, and every change, including clearing, is forwarded to the search fragment.
                val searchText = findViewById<EditText>(R.id.searchBox).text.toString()
                findViewById<ImageView>(R.id.clean).visible(searchText.isNotEmpty())
                searchFragment.search(searchText)
            }
        })
        //监听焦点
        findViewById<EditText>(R.id.searchBox).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                findViewById<FrameLayout>(R.id.searchFragmentContainer).visible(hasFocus, true)
                // The search fragment is added the first time the box gains focus, with a callback
                // that lets it hide the keyboard. On later focus it is already attached and just
                // returns to its first tab.
                if (hasFocus) {
                    if (!searchFragment.isAdded) {
                        searchFragment.setSearchListener(object : ContactSearchFragment.OnKeyboardHideListener {
                            override fun onHideKeyboard() {
                                hideKeyboard(findViewById<EditText>(R.id.searchBox).windowToken)
                            }
                        })
                        addFragment(R.id.searchFragmentContainer, searchFragment)
                    } else {
                        searchFragment.selectFirstTab()
                    }
                } else {
                    // Losing focus, for example from a back press, hides the keyboard, while the
                    // visibility call above hides the overlay.
                    hideKeyboard(findViewById<EditText>(R.id.searchBox).windowToken)
                }
            }
        findViewById<ImageView>(R.id.clean).setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon and passes the
            // cleared text to the search.
            findViewById<EditText>(R.id.searchBox).clearText()
        }
    }

    private fun readIntentExtras() {
        setStatusBarColor(R.color.c_F5F5F5)
        setDarkStatusBarText()
        intent.apply {
            // Defaults are up to 500 picks, multi-choice, and personal contacts included.
            maxSelectCount = getIntExtra("max_select_count", 500)
            singleChoice = getBooleanExtra("single_choice", false)
            includePersonalContact = getBooleanExtra("include_personal_contact", true)
            // A null type passed to start2 keeps the default select type.
            (getSerializableExtra("select_type") as? ContactManager.SelectType)?.let { selectType = it }
            // Only multi-choice needs the confirm bar, because single choice finishes on the first
            // pick.
            if (!singleChoice) {
                findViewById<Group>(R.id.bottomGroup).visibility = View.VISIBLE
            }
            getStringExtra("title_text")?.let {
                findViewById<TextView>(R.id.tvTitle).text = it
            }

            // Chooses the initial body: the personal list, or the organization tree loaded through
            // the view model. The department fragment only comes into being through
            // openOrganization.
            if (getBooleanExtra("include_personal_contact", true)) {
                personalFragment = PersonalSelectFragment.factory.newInstance(true, singleChoice)
                addFragment(R.id.fragment_container, personalFragment!!)
            } else {
                loadDepartmentData()
            }
        }

    }

    private fun isBottomSheetExpanded() = bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED

    private fun loadDepartmentData() {
        // Shows the loading state here, which is why showLoading is false below.
        findViewById<PageStatusLayout>(R.id.pageStatusLayout).showLoading()
        observeResource(
            {
                contactViewModel.getRootOrganization(AccountManager.getAccountId(), AccountManager.getOrgId() ?: "")
            },
            {
                findViewById<PageStatusLayout>(R.id.pageStatusLayout).apply {
                    when {
                        // A null result returns without changing the page status.
                        it == null -> {
                            return@observeResource
                        }
                        it.isEmpty() -> {
                            showEmpty(StatusConfig("管理员暂未添加部门", null, null))
                        }
                        else -> {
                            // Opens the first root organization without a back-stack entry, so it
                            // becomes the base level of the body.
                            openOrganization(it.first(), false)
                            showContent()
                        }
                    }
                }
            },
            onError = {
                findViewById<PageStatusLayout>(R.id.pageStatusLayout).showError(StatusConfig("网络不可用，无法显示通讯录", null, action = {
                    loadDepartmentData()
                }))
            },
            showLoading = false
        )
    }

    private fun showSelectedPanel() {
        // Copies the current selection into the sheet list each time it opens; while it is open,
        // removals keep it in step through onContactRemoved.
        contactListAdapter.setItems(ContactManager.getSelectedContacts())
        findViewById<TextView>(R.id.selectedContactViewTitle).text = "已选中(${ContactManager.getSelectedCount()})"
        // Darkens the status bar to match the dim overlay; hideSelectedPanel restores both.
        setStatusBarColor(R.color.c_000000_70)
        setLightStatusBarText()
        findViewById<CoordinatorLayout>(R.id.selectedContactLayout).visibility = View.VISIBLE
        findViewById<View>(R.id.touch_outside).visibility = View.VISIBLE
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        // Turns the expand arrow from 0 to 180 degrees over 300 ms; hideSelectedPanel turns it
        // back.
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.expand), "rotation", 0f, 180f).apply {
            duration = 300
            start()
        }
    }

    private fun hideSelectedPanel() {
        setStatusBarColor(R.color.c_F5F5F5)
        setDarkStatusBarText()
        // Set to INVISIBLE rather than GONE; onBackPressed tests this view's visibility to decide
        // whether to close the sheet.
        findViewById<CoordinatorLayout>(R.id.selectedContactLayout).visibility = View.INVISIBLE
        findViewById<View>(R.id.touch_outside).visibility = View.INVISIBLE
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.expand), "rotation", 180f, 0f).apply {
            duration = 300
            start()
        }
    }

    /**
     * Example: removing the last pick gives a size of 0, so the button reads 确认(0) and is
     * disabled. An open sheet is also hidden, and the sheet callback then resets the overlay.
     */
    private fun updateSelectedCount(size: Int) {
        findViewById<TextView>(R.id.selectedContactViewTitle).text = "已选中($size)"
        findViewById<TextView>(R.id.ok).text = "确认($size)"
        findViewById<TextView>(R.id.ok).isEnabled = size > 0
        if (size <= 0 && isBottomSheetExpanded()) {
            collapseBottomSheet()
        }
    }

    override fun getLayoutId() = R.layout.activity_contact_select

    override fun setSelectAllText(selectAll: Boolean) {
        findViewById<TextView>(R.id.selectAll).text = if (selectAll) "全选" else "取消全选"
    }

    override fun setSelectAllVisible(show: Boolean) {
        findViewById<TextView>(R.id.selectAll).visible(show)
    }

    private fun collapseBottomSheet() {
        // Only changes the sheet state; the visual reset happens in the STATE_HIDDEN callback.
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun dispatchSelectedContacts(contacts: List<Contact>) {
        // Every attached fragment that is a SelectionListenerOwner with a non-null listener is
        // notified; the others are skipped.
        for (fm in supportFragmentManager.fragments) {
            (fm as? SelectionListenerOwner)?.getSelectionListener()?.run {
                onContactsRemoved(contacts)
            }
        }
    }

    override fun openOrganization(organization: Organization, saveHistory: Boolean) {
        // The fragment is built once, with the first organization. Later calls reuse it for the
        // container replace, and showing other organizations goes through onOrganizationSelected.
        if (departmentFragment == null) {
            departmentFragment = DepartmentFragment.newInstance(organization, true, singleChoice)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, departmentFragment!!, "organization")
            .let {
                // Only history-saving opens add a back-stack entry, so back can return to the
                // previous body.
                if (saveHistory) {
                    it.addToBackStack(null)
                }
                it.commit()
            }
    }

    override fun onOrganizationSelected(organization: Organization) {
        // Ignored while no department fragment exists.
        departmentFragment?.showOrganization(organization)
    }

}
