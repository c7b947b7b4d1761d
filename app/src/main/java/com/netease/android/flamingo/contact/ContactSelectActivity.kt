/*
 * Runs a contact picker that reads its SelectParams from the launching intent, loads any
 * preselected items, and then shows a home fragment or a department tree in the main container,
 * with team, group and customer lists pushed onto the fragment back stack. Every add and remove
 * override first updates one shared SelectedContactHolder and then calls the IContactSelector
 * default. onAdded and onRemoved keep the bottom avatar bar, the expandable bottom sheet, the
 * count on the OK button and the fragment adapters in step with that holder. Search results appear
 * in their own container over the main content. Confirming, or the first pick in single choice,
 * can pass through an interceptor taken from ContactSelector.holderMap. It then delivers either
 * the raw lists or contacts flattened by ContactManager through the callback registered under
 * selectParams.id.
 */
package com.netease.android.flamingo.contact

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.views.AvatarView
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam
import com.netease.android.flamingo.contact.data.Organization
import com.netease.android.flamingo.contact.databinding.ContactActivityContactSelectBinding
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.contact.selector.SelectedContactHolder
import com.netease.android.flamingo.contact.viewmodels.TeamViewModel
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import java.io.Serializable
import java.util.Collections

/**
 * Registered with ARouter under this path. The activity also implements the stack interfaces, so
 * child fragments can ask it to show or push department, group, customer and team screens.
 */
@Route(path = "/contact_base/chat_create_group")
class ContactSelectActivity : BaseActivity(), IContactSelector,
    DepartmentStack, ContactGroupStack, CustomerStack, IContactSelectDelegate {

    private val binding by viewBinding(ContactActivityContactSelectBinding::bind)

    /**
     * Stays null until initBottomSelectedLayout runs. Because every later use is a null-aware
     * call, hiding the sheet or checking whether it is expanded does nothing before that point.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * These fragment references are kept so they can be reused across transactions, asked to pop
     * their own inner stacks on back, and notified of removals.
     */
    private var departmentSelectFragment: DepartmentSelectFragment? = null
    private var contactSelectHomeFragment: ContactSelectHomeFragment? = null
    private var teamSelectFragment: TeamSelectFragment? = null
    private var contactGroupSelectFragment: GroupSelectFragment? = null
    private var customerSelectHomeFragment: CustomerSelectHomeFragment? = null

    //选中的联系人信息
    private var selectedContactHolder = SelectedContactHolder()
    /**
     * Holds the default parameters until initParams replaces them with the parcelled extra. Every
     * later step of onCreate reads this field, so initParams must run first.
     */
    private var selectParams: ContactSelector.SelectParams = ContactSelector.DEFAULT_SELECT_PARAMS
    /**
     * This is lazy, so the fragment is built with selectParams at first access. Every access is in
     * a listener or condition that runs only after onCreate, so the fragment always receives the
     * parameters from the intent and never the defaults.
     */
    private val contactSearchFragment: ContactSelectSearchFragment by lazy(LazyThreadSafetyMode.NONE) {
        ContactSelectSearchFragment.newInstance(selectParams)
    }

    /**
     * The adapter behind the horizontal avatar bar. Its itemCount is also the number shown on the
     * OK button and in the sheet title.
     */
    private val bottomAvatarAdapter by lazy(LazyThreadSafetyMode.NONE) { BottomSelectedAvatarAdapter() }
    /**
     * The list inside the expanded bottom sheet. Its item callback passes the tapped item to
     * removeContactItem, so tapping an entry in the sheet deselects it.
     */
    private val bottomSheetAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MixedContactSelectAdapter(this, true, false, false, false, true,
            { _, item, _ ->
                this.removeContactItem(item)
            })
    }

    //是否需要保留上次的搜索结果，默认是false，在搜索结果中选中后置为true，下一次输入非空搜索词时重置为false
    private var holdSearchResult = false

    /**
     * The ViewBinding class ContactActivityContactSelectBinding is generated from this layout, and
     * the binding delegate above binds to it.
     */
    override fun getLayoutResId(): Int {
        return R.layout.contact__activity_contact_select;
    }

    companion object {
        /**
         * Launches the picker with the given params under the extra key "select_params". A null
         * context does nothing.
         */
        internal fun start(
            context: Context?,
            selectParams: ContactSelector.SelectParams
        ) {
            context?.let {
                val extras: List<Pair<String, Any?>> = arrayListOf(
                    "select_params" to selectParams
                )
                val intent = Intent(context, ContactSelectActivity::class.java)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK. Without it, Android throws at startActivity.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The branch order matters because the first match wins. Intent and Bundle are
                // Parcelable and String is a CharSequence, so the specific checks must come before
                // the general ones. SelectParams is read back with getParcelableExtra, so it goes
                // through the Parcelable branch. A null value falls to else and is silently
                // skipped.
                extras.forEach { (name, value) ->
                    when (value) {
                        is Int -> intent.putExtra(name, value)
                        is Byte -> intent.putExtra(name, value)
                        is Char -> intent.putExtra(name, value)
                        is Short -> intent.putExtra(name, value)
                        is Boolean -> intent.putExtra(name, value)
                        is Long -> intent.putExtra(name, value)
                        is Float -> intent.putExtra(name, value)
                        is Double -> intent.putExtra(name, value)
                        is String -> intent.putExtra(name, value)
                        is CharSequence -> intent.putExtra(name, value)
                        is BooleanArray -> intent.putExtra(name, value)
                        is ByteArray -> intent.putExtra(name, value)
                        is ShortArray -> intent.putExtra(name, value)
                        is CharArray -> intent.putExtra(name, value)
                        is IntArray -> intent.putExtra(name, value)
                        is LongArray -> intent.putExtra(name, value)
                        is FloatArray -> intent.putExtra(name, value)
                        is DoubleArray -> intent.putExtra(name, value)
                        is Bundle -> intent.putExtra(name, value)
                        is Intent -> intent.putExtra(name, value as Parcelable)
                        is Parcelable -> intent.putExtra(name, value)
                        is Array<*> -> intent.putExtra(name, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                        is Serializable -> intent.putExtra(name, value)
                        else -> Unit
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * When no fragment tagged "teamSelect" remains in the manager (for example, after the team
     * list is popped), the title-bar right view is shown again, but only if the holder for this
     * selector id supplies one.
     */
    private val onBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        val contactSelectFragment = supportFragmentManager.findFragmentByTag("teamSelect")
        if (contactSelectFragment == null) {
            val holder = ContactSelector.holderMap[selectParams.id]
            if (holder?.titleBarRightView != null) {
                binding.rightView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The order of these steps matters. initParams must come before initUI and initSearchBox
     * because both read selectParams, and initUI may add the preselected items before the bottom
     * adapters are set on their RecyclerViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams()
        initUI()
        initSearchBox()
        initBottomSelectedLayout()
        setClickListener()

        supportFragmentManager.addOnBackStackChangedListener(onBackStackChangedListener)
    }

    /**
     * The listener is removed first, and then ContactSelector.clean receives the same id that keys
     * holderMap and getCallback in this class.
     */
    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackChangedListener)
        ContactSelector.clean(selectParams.id)
    }

    /**
     * Back presses are handled by layer, from the top down. An open bottom sheet closes first. A
     * visible search panel is dismissed next and its query cleared. Then each sub-screen with its
     * own inner stack may consume the press if canPop returns true. Only after all of these does
     * the activity itself go back.
     */
    override fun onBackPressed() {
        if (binding.selectedContactLayout.visibility == View.VISIBLE) {
            hideBottomSheet()
            return
        }

        if (binding.searchFragmentContainer.visibility == View.VISIBLE) {
            binding.searchFragmentContainer.visibility = View.GONE
            binding.searchBar.getSearchEditView().clearFocus()
            binding.searchBar.getSearchEditView().setText("")
            return
        }

        if (departmentSelectFragment?.canPop() == true) {
            return
        }

        if (contactGroupSelectFragment?.canPop() == true) {
            return
        }

        if (customerSelectHomeFragment?.canPop() == true) {
            return
        }

        super.onBackPressed()
    }

    fun setTitleText(titleText: CharSequence) {
        binding.tvTitle.text = titleText
    }

    /**
     * Hides the soft keyboard while the focused view's window token is still valid. Once the
     * window is gone, it can no longer be dismissed this way.
     */
    override fun finish() {
        currentFocus?.let {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        super.finish()
    }

    /**
     * Every add and remove override below follows the same pattern: update the local holder first,
     * then call the interface default implementation explicitly. So any code reached from the
     * default already sees the new holder state.
     */
    override fun addContact(contactUiModel: ContactUiModel) {
        selectedContactHolder.addContact(contactUiModel)
        super<IContactSelector>.addContact(contactUiModel)
    }

    override fun addContactGroup(contactGroup: ContactGroup) {
        selectedContactHolder.addContactGroup(contactGroup)
        super<IContactSelector>.addContactGroup(contactGroup)
    }

    override fun addCustomer(customerUiModel: CustomerUiModel) {
        selectedContactHolder.addCustomer(customerUiModel)
        super<IContactSelector>.addCustomer(customerUiModel)
    }

    override fun addCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        selectedContactHolder.addCustomerContact(customerContactUiModel)
        super<IContactSelector>.addCustomerContact(customerContactUiModel)
    }

    override fun addDepartment(department: ItemDepartment) {
        selectedContactHolder.addDepartment(department)
        super<IContactSelector>.addDepartment(department)
    }

    override fun addTeam(itemTeam: ItemTeam) {
        selectedContactHolder.addTeam(itemTeam)
        super<IContactSelector>.addTeam(itemTeam)
    }

    override fun removeContact(contactUiModel: ContactUiModel) {
        selectedContactHolder.removeContact(contactUiModel)
        super<IContactSelector>.removeContact(contactUiModel)
    }

    override fun removeContactGroup(contactGroup: ContactGroup) {
        selectedContactHolder.removeContactGroup(contactGroup)
        super<IContactSelector>.removeContactGroup(contactGroup)
    }

    override fun removeCustomer(customerUiModel: CustomerUiModel) {
        selectedContactHolder.removeCustomer(customerUiModel)
        super<IContactSelector>.removeCustomer(customerUiModel)
    }

    override fun removeCustomerContact(customerContactUiModel: CustomerContactUiModel) {
        selectedContactHolder.removeCustomerContact(customerContactUiModel)
        super<IContactSelector>.removeCustomerContact(customerContactUiModel)
    }

    override fun removeDepartment(department: ItemDepartment) {
        selectedContactHolder.removeDepartment(department)
        super<IContactSelector>.removeDepartment(department)
    }

    override fun removeTeam(itemTeam: ItemTeam) {
        selectedContactHolder.removeTeam(itemTeam)
        super<IContactSelector>.removeTeam(itemTeam)
    }

    /**
     * Selection limits are decided by the holder. canNotCancelCount() is passed along so it can be
     * weighed against maxSelectCount, and showArrivedMaxCountTips controls whether the holder
     * shows the limit tip.
     */
    override fun canBeSelected(contactItem: ContactItemType): Boolean {
        return selectedContactHolder.canBeSelected(
            selectParams.id,
            contactItem,
            selectParams.canNotCancelCount(),
            selectParams.maxSelectCount,
            selectParams.showArrivedMaxCountTips
        )
    }

    /**
     * Only ContactUiModel and ContactGroup can be locked. A contact is locked by its yunxin id, by
     * its qiye account id, or by its main email if loadSelectedContact added that email. A group
     * is locked by its groupId. Every other item type returns false.
     */
    override fun canNotCancelSelect(contactItem: ContactItemType): Boolean {
        if (contactItem is ContactUiModel) {
            if (selectParams.cannotCancelYunxinIdList?.contains(contactItem.yunxinAccountId) == true) {
                return true
            }
            if (selectParams.cannotCancelContactIdList?.contains(contactItem.qiyeAccountId) == true
                || selectedContactHolder.cannotCancelSelectEmail.contains(contactItem.mainEmail)
            ) {
                return true
            }
        } else if (contactItem is ContactGroup) {
            if (selectParams.cannotCancelGroupIdList?.contains(contactItem.groupId) == true) {
                return true
            }
        }
        return false
    }

    override fun hasSelected(contactItem: ContactItemType): Boolean {
        return selectedContactHolder.hasSelect(contactItem)
    }

    /**
     * In single-choice mode, the first added item ends the picker. An interceptor, if registered,
     * gets a proceed lambda that runs doCallback and a cancel lambda that only finishes; the
     * method then returns without calling anything itself. Without an interceptor, it calls
     * doCallback and then finish directly.
     */
    override fun onAdded(contactItem: ContactItemType) {
        if (selectParams.singleChoice) {
            val btnOkInterceptor = ContactSelector.holderMap[selectParams.id]?.btnOkInterceptor
            if (btnOkInterceptor != null) {
                btnOkInterceptor.invoke(
                    {
                        doCallback()
                    },
                    {
                        finish()
                    }
                )
                return
            }
            doCallback()
            finish()
        } else {
            // In multi-choice mode, the fragment adapters are refreshed first.
            notifyFragmentDataAdded(listOf(contactItem))
            // Appends to the avatar bar unless both ignoreSelectedContactCount is set and the item
            // is locked. This is the same filter getNeedShowContactList applies, so incremental
            // updates match a full rebuild. For example, adding one new contact to a bar of 2
            // gives a count of 3.
            if (!selectParams.ignoreSelectedContactCount || !canNotCancelSelect(contactItem)) {
                bottomAvatarAdapter.appendData(contactItem)
                binding.selectedRv.scrollToPosition(bottomAvatarAdapter.itemCount - 1)
                updateSelectCount(selectedCount = getShowSelectedContactCount())
            }
            if (contactItem is ItemTeam) {
                ContactManager.getContact(Collections.singletonList(contactItem), null)
            }
            // When the pick came from a visible search panel, holdSearchResult is set before the
            // text is cleared. The empty-query branch in onSearch then returns early, and the
            // previous results stay on screen.
            if (binding.searchFragmentContainer.visibility == View.VISIBLE && contactSearchFragment.isAdded) {
                holdSearchResult = true
                binding.searchBar.getSearchEditView().cleanText()
            }
        }
    }

    /**
     * Removal undoes the add in both lists and the fragments. The count is recomputed from the
     * avatar adapter, so it drops by one only if the bar actually held the item.
     */
    override fun onRemoved(contactItem: ContactItemType) {
        bottomAvatarAdapter.remove(contactItem)
        bottomSheetAdapter.remove(contactItem)
        notifyFragmentDataRemoved(listOf(contactItem))
        updateSelectCount(selectedCount = getShowSelectedContactCount())
    }

    /**
     * If the extra is missing, the default params stay in place.
     */
    private fun initParams() {
        val params = intent.getParcelableExtra<ContactSelector.SelectParams>("select_params")
        if (params != null) {
            selectParams = params
        }
    }

    /**
     * Nothing starts rendering here: the bottom bar is shown only in multi-choice mode. The
     * optional title-bar and top views come from the holder registered for this selector id.
     */
    private fun initUI() {
        setStatusBarDarkText()
        binding.pageStatusLayout.setContentView(binding.fContainer)
        if (!selectParams.singleChoice) {
            binding.bottomGroup.visibility = View.VISIBLE
        }

        binding.tvTitle.text = selectParams.selectPageTitleText
        val holder = ContactSelector.holderMap[selectParams.id]
        if (holder != null) {
            val titleBarRightView = holder.titleBarRightView
            if (titleBarRightView != null) {
                binding.rightView.addView(
                    titleBarRightView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                binding.rightView.visibility = View.VISIBLE
            }

            val topExtraView = holder.topExtraView
            if (topExtraView != null) {
                binding.customLayout.addView(topExtraView)
                binding.customLayout.visibility = View.VISIBLE
            }
        }
        // The fragments are created later, in renderUI, which runs directly when there are no
        // preselected ids or after the preselected items have loaded.
        loadSelectedContact()
    }

    /**
     * In raw-data mode, the preset locked ids are dropped from the result only when
     * returnOnlyNewSelected is set and the id list is not empty. For example, with locked ids [A]
     * and selected contacts A and B, only B is returned. Teams and departments are passed as they
     * are. Any other mode goes through flatContact, which expands everything into plain contacts.
     */
    private fun doCallback() {
        if (selectParams.returnPrimitiveData) {
            val contactList = mutableListOf<ContactUiModel>()
            val cannotCancelContactList = this.selectParams.cannotCancelContactIdList
            if (cannotCancelContactList != null && cannotCancelContactList.isNotEmpty() && this.selectParams.returnOnlyNewSelected) {
                val selectContactList = this.selectedContactHolder.listContact
                selectContactList.forEach {
                    if (!cannotCancelContactList.contains(it.qiyeAccountId)) {
                        contactList.add(it)
                    }
                }
            } else {
                contactList.addAll(this.selectedContactHolder.listContact)
            }

            val groupList = mutableListOf<ContactGroup>()
            val cannotCancelGroupList = this.selectParams.cannotCancelGroupIdList
            if (cannotCancelGroupList != null && cannotCancelGroupList.isNotEmpty() && this.selectParams.returnOnlyNewSelected) {
                val selectGroupList = this.selectedContactHolder.listContactGroup
                selectGroupList.forEach {
                    if (!cannotCancelGroupList.contains(it.groupId)) {
                        groupList.add(it)
                    }
                }
            } else {
                groupList.addAll(this.selectedContactHolder.listContactGroup)
            }

            ContactSelector.getCallback(this.selectParams.id)?.invoke(
                contactList,
                this.selectedContactHolder.listTeam,
                this.selectedContactHolder.listDepartment,
                groupList,
                false
            )
            finish()
        } else {
            this.flatContact(this.selectedContactHolder)
        }
    }

    /**
     * Shared by every list fragment, so that scrolling any list clears focus from the search box.
     * The focus listener then hides the keyboard.
     */
    private val onRecyclerViewScrollerChangedListener = object : OnRecyclerViewScrollerChangedListener {
        override fun onScrolling() {
            //滚动时，关闭键盘
            binding.searchBar.getSearchEditView().clearFocus()
        }
    }


    /**
     * Shows the loading dialog only if flattening takes longer than the 300 ms delay set in
     * flatContact.
     */
    private val loadTask = Runnable {
        showLoadingDialog()
    }

    /**
     * The result always starts with the directly selected contacts. If the holder reports that
     * nothing needs expanding, the callback fires immediately with empty team, department and
     * group lists. Otherwise ContactManager expands teams, departments, groups, customers and
     * customer contacts, and its result is appended before the callback fires.
     */
    private fun flatContact(contactHolder: SelectedContactHolder) {
        val selectResult = mutableListOf<ContactUiModel>()
        selectResult.addAll(contactHolder.listContact)
        if (!contactHolder.needFlatContact()) {
            ContactSelector.getCallback(this.selectParams.id)
                ?.invoke(selectResult, emptyList(), emptyList(), emptyList(), false)
            this@ContactSelectActivity.finish()
            return
        }

        // Posted with a delay so that fast results never flash a dialog. The pending task is
        // removed once the result arrives.
        UIThreadHelper.postDelayed(loadTask, 300)

        ContactManager.flatContact(
            contactHolder.listTeam,
            this@ContactSelectActivity.selectParams.filterPublicContactAndEmailGroup,
            this@ContactSelectActivity.selectParams.includeMe,
            contactHolder.listDepartment,
            contactHolder.listContactGroup,
            contactHolder.listCustomer,
            contactHolder.listCustomerContact
        ).observe(this) { contactList ->
            selectResult.addAll(contactList)
            UIThreadHelper.removePendingTask(loadTask)
            ContactSelector.getCallback(this.selectParams.id)
                ?.invoke(selectResult, emptyList(), emptyList(), emptyList(), false)
            this@ContactSelectActivity.finish()
        }
    }

    /**
     * 获取在底部如联系人栏展示的数据：已选中的联系人数据（ignoreSelectedContactCount 时再去掉不可取消选择的）
     */
    private fun getNeedShowContactList(): MutableList<ContactItemType> {
        // Collects every kind the holder tracks, in a fixed order. For example, with three
        // contacts of which one is locked and ignoreSelectedContactCount set, two are shown and
        // the count reads 2.
        var listNeedShow = mutableListOf<ContactItemType>().apply {
            addAll(selectedContactHolder.listContact)
            addAll(selectedContactHolder.listTeam)
            addAll(selectedContactHolder.listDepartment)
            addAll(selectedContactHolder.listContactGroup)
            addAll(selectedContactHolder.listCustomer)
            addAll(selectedContactHolder.listCustomerContact)
        }

        if (this.selectParams.ignoreSelectedContactCount) {
            listNeedShow = listNeedShow.filter {
                !this@ContactSelectActivity.canNotCancelSelect(it)
            }.toMutableList()
        }

        return listNeedShow
    }

    /**
     * Reached only from the sheet callback when the state becomes HIDDEN. It restores the white
     * status bar, hides the overlay, and rotates the arrow back from 180 to 0 degrees.
     */
    private fun hideBottomSheetLayout() {
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()
        binding.selectedContactLayout.visibility = View.INVISIBLE
        binding.touchOutside.visibility = View.INVISIBLE
        ObjectAnimator.ofFloat(binding.expand, "rotation", 180f, 0f).setDuration(300).start()
    }

    private fun initBottomSelectedLayout() {
        binding.selectedRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.selectedRv.addItemDecoration(SpaceItemDecoration(9.dp2px()))
        binding.selectedRv.adapter = bottomAvatarAdapter
        binding.bottomSheet.rvList.adapter = bottomSheetAdapter

        // The sheet starts hidden, and skipCollapsed makes it move straight between expanded and
        // hidden with no peek state. The callback restores the page layout whenever it becomes
        // hidden, whether by drag or by hideBottomSheet.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomSheetLayout()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        behavior = bottomSheetBehavior
        // The close button and a tap on the dim overlay both go through hideBottomSheet. That only
        // changes the state, and the callback does the rest.
        binding.bottomSheet.close.setOnClickListener {
            hideBottomSheet()
        }

        binding.touchOutside.setOnClickListener {
            hideBottomSheet()
        }
    }

    /**
     * The cancel button starts hidden. Pressing it clears focus, hides the keyboard and hides the
     * results, but the query text stays.
     */
    private fun initSearchBox() {
        binding.searchBar.hideCancelButton()
        binding.searchBar.setCancelButtonClickListener {
            binding.searchBar.getSearchEditView().clearFocus()
            binding.searchBar.changeCancelButtonVisibility(false)
            hideSoftInput(binding.searchBar.getSearchEditView().windowToken)
            binding.searchFragmentContainer.visibility = View.GONE
        }
        // The default hint applies unless the params give a non-empty hint.
        binding.searchBar.setHintText(R.string.contact__hint_search_contact)
        val hintText = selectParams.searchBarHintText
        if (hintText != null && hintText.isNotEmpty()) {
            binding.searchBar.setHintText(hintText)
        }

        binding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            // A null query is treated as empty. An empty query normally runs an empty search and
            // hides the results container, which works like back. A non-empty query resets
            // holdSearchResult, so the hold lasts only until the next typed character.
            override fun onSearch(text: String?) {
                val query = text.orEmpty()
                if (query.isEmpty()) {
                    //用户清空输入框 & 需要保留上次的搜索结果，就return，否则清空输入框就相当于用户按返回键
                    if (holdSearchResult) {
                        return
                    }
                } else {
                    holdSearchResult = false
                }
                contactSearchFragment.performSearch(query)
                binding.searchFragmentContainer.autoVisibility(query.isNotEmpty(), true)
            }
        })

        // The first focus adds the search fragment to its container. A later focus with text still
        // present shows the panel again and reruns the query. Losing focus hides the keyboard.
        binding.searchBar.getSearchEditView().setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!contactSearchFragment.isAdded) {
                    contactSearchFragment.setOnRecyclerViewScrollerChangedListener(
                        onRecyclerViewScrollerChangedListener
                    )
                    replaceFragment(
                        binding.searchFragmentContainer.id,
                        contactSearchFragment
                    )
                } else if (binding.searchBar.getQuery().isNotEmpty()) {
                    binding.searchFragmentContainer.visibility = View.VISIBLE
                    contactSearchFragment.performSearch(binding.searchBar.getQuery())
                }
            } else {
                hideSoftInput(binding.searchBar.getSearchEditView().windowToken)
            }
        }
    }

    /**
     * Loading is needed only when at least one of the four preselected lists is non-empty.
     * Otherwise the page renders immediately.
     */
    private fun loadSelectedContact() {
        val canLoadData = (selectParams.selectedContactIdList?.isNotEmpty() == true
                || selectParams.selectedEmailList?.isNotEmpty() == true
                || selectParams.selectedYunxinIdList?.isNotEmpty() == true
                || selectParams.selectedGroupIdList?.isNotEmpty() == true)
        if (!canLoadData) {
            renderUI()
            return
        }

        binding.pageStatusLayout.showLoading()
        // Contacts are deduplicated by qiye account id and customer contacts by contact id, marked
        // checked, and added through the overrides. That fills the holder before renderUI builds
        // the bottom lists. A null result still renders the page, just with no preselection.
        ContactManager.viewModel.listContact(
            selectParams.selectedContactIdList,
            selectParams.selectedEmailList,
            selectParams.selectedYunxinIdList,
            selectParams.selectedGroupIdList
        ).observe(this) { listContact ->
            if (listContact != null) {
                listContact.filterIsInstance<ContactUiModel>().distinctBy { it.qiyeAccountId }.forEach {
                    it.checked = true
                    addContact(it)
                }
                // When filterSelectedEmail is set, the emails of these preloaded contacts become
                // locked through canNotCancelSelect.
                if (selectParams.filterSelectedEmail) {
                    selectedContactHolder.cannotCancelSelectEmail.addAll(listContact.filterIsInstance<ContactUiModel>()
                        .distinctBy { it.qiyeAccountId }
                        .map { it.mainEmail })
                }
                listContact.filterIsInstance<CustomerContactUiModel>().distinctBy { it.contactId }
                    .forEach {
                        it.checked = true
                        addCustomerContact(it)
                    }
                listContact.filterIsInstance<ContactGroup>().forEach {
                    addContactGroup(it)
                }
            }
            renderUI()
            binding.pageStatusLayout.showContent()
        }
    }

    /**
     * Notifies every adapter of each attached fragment that implements IContactSelectedFragment.
     * The home fragment is also reached through its held reference, so it is updated even when a
     * back-stack replace has removed it from the manager's list.
     */
    private fun notifyFragmentDataAdded(contactList: List<ContactItemType>) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if (fragment is IContactSelectedFragment) {
                fragment.getContactAdapterList()?.forEach {
                    it.onAdded(contactList)
                }
            }
        }

        val contactSelectFragment = contactSelectHomeFragment
        if (contactSelectFragment != null && contactSelectFragment is IContactSelectedFragment) {
            contactSelectFragment.getContactAdapterList()?.forEach {
                it.onAdded(contactList)
            }
        }
    }

    /**
     * Removal reaches more fragments than addition does: the group and customer fragments are also
     * notified through their held references. A deselect from the bottom sheet therefore updates
     * them even while another screen is on top.
     */
    private fun notifyFragmentDataRemoved(contactList: List<ContactItemType>) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is IContactSelectedFragment) {
                fragment.getContactAdapterList()?.forEach {
                    it.onRemoved(contactList)
                }
            }
        }

        val contactSelectFragment = contactSelectHomeFragment
        if (contactSelectFragment != null && contactSelectFragment is IContactSelectedFragment) {
            contactSelectFragment.getContactAdapterList()?.forEach {
                it.onRemoved(contactList)
            }
        }

        val groupSelectFragment = contactGroupSelectFragment
        if (groupSelectFragment != null && groupSelectFragment is IContactSelectedFragment) {
            groupSelectFragment.getContactAdapterList()?.forEach {
                it.onRemoved(contactList)
            }
        }

        val customerHomeFragment = customerSelectHomeFragment
        if (customerHomeFragment != null && customerHomeFragment is IContactSelectedFragment) {
            customerHomeFragment.getContactAdapterList()?.forEach {
                it.onRemoved(contactList)
            }
        }
    }

    /**
     * When neither personal contacts nor IM teams are included, the department tree is loaded
     * directly, but only if company contacts are enabled. Otherwise the home fragment is used.
     * Either way, the bottom bar and sheet are rebuilt from the holder and the count is refreshed.
     */
    private fun renderUI() {
        if (!selectParams.includePersonalContact && !selectParams.includeIMTeam) {
            if (AuthorityManager.get().enableCompanyContacts()) {
                loadDepartmentData()
            }
        } else {
            contactSelectHomeFragment = ContactSelectHomeFragment.newInstance(selectParams)
            contactSelectHomeFragment?.setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener)
            replaceFragment(R.id.fContainer, contactSelectHomeFragment!!)
        }

        val needShowList = this.getNeedShowContactList()
        bottomAvatarAdapter.setData(needShowList)
        bottomSheetAdapter.setData(needShowList)
        this.updateSelectCount(selectedCount = getShowSelectedContactCount())
    }

    /**
     * OK runs through the registered interceptor when there is one, passing a proceed lambda that
     * runs doCallback and a cancel lambda that finishes. Without one, doCallback runs directly.
     */
    private fun setClickListener() {
        binding.ok.setOnClickListener {
            val holder = ContactSelector.holderMap[selectParams.id]
            if (holder != null && holder.btnOkInterceptor != null) {
                holder.btnOkInterceptor?.invoke(
                    {
                        doCallback()
                    },
                    {
                        finish()
                    }
                )
            } else {
                doCallback()
            }
        }

        // The expand arrow does nothing while OK is disabled, which is when the shown count is 0.
        // So an empty sheet is never opened.
        binding.expand.setOnClickListener {
            if (!binding.ok.isEnabled) {
                return@setOnClickListener
            }
            if (isBottomSheetExpanded()) {
                hideBottomSheet()
            } else {
                showBottomSheetLayout()
            }
        }

        binding.navigationRound.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The sheet list is refreshed from the holder before opening, so it matches the current
     * selection. The status bar is dimmed to match the overlay.
     */
    private fun showBottomSheetLayout() {
        this.bottomSheetAdapter.setData(this.getNeedShowContactList())
        binding.bottomSheet.selectedContactViewTitle.text = String.format(
            getString(R.string.core__s_select_contact_selected_with_count),
            getShowSelectedContactCount()
        )
        setStatusBarColorResId(R.color.c_000000_50)
        setStatusBarLightText()
        binding.selectedContactLayout.visibility = View.VISIBLE
        binding.touchOutside.visibility = View.VISIBLE
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        ObjectAnimator.ofFloat(binding.expand, "rotation", 0f, 180f).setDuration(300).start()
    }

    /**
     * Both labels use the same count. With a count of 0, OK is disabled and an open sheet closes
     * itself. With a count of 3, both labels show 3 and OK is enabled.
     */
    private fun updateSelectCount(selectedCount: Int) {
        binding.bottomSheet.selectedContactViewTitle.text = String.format(
            getString(R.string.core__s_select_contact_selected_with_count),
            selectedCount
        )
        binding.ok.text = String.format(
            getString(R.string.core__s_select_contact_confirm_with_count),
            selectedCount
        )
        binding.ok.isEnabled = selectedCount > 0
        if (selectedCount <= 0 && isBottomSheetExpanded()) {
            hideBottomSheet()
        }
    }

    /**
     * Counts what the bar shows, not what the holder holds, so locked items left out under
     * ignoreSelectedContactCount are not counted.
     */
    private fun getShowSelectedContactCount(): Int {
        return bottomAvatarAdapter.itemCount
    }


    private fun hideBottomSheet() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun isBottomSheetExpanded(): Boolean {
        return behavior?.state == BottomSheetBehavior.STATE_EXPANDED
    }

    //联系人栏底部联系人头像列表adapter
    internal inner class BottomSelectedAvatarAdapter : BaseRecyclerAdapter<ContactItemType>() {
        /**
         * View types 0 and 8 get a plain 33 dp ImageView with the avatar id. Every other type
         * inflates the item layout. getItemViewType returns the item's own itemType, so the kind
         * of view created depends on that value.
         */
        override fun getView(
            parent: ViewGroup,
            viewType: Int
        ): View {
            return when (viewType) {
                0, 8 -> {
                    val iv = ImageView(parent.context)
                    iv.id = R.id.avatar
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    iv.layoutParams = ViewGroup.MarginLayoutParams(33.dp2px(), 33.dp2px()).apply {
                        topMargin = 4.dp2px()
                        leftMargin = 2.dp2px()
                    }
                    iv
                }
                else -> {
                    inflate(R.layout.contact__item_contact_added, parent)
                }
            }
        }

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: ContactItemType,
            viewType: Int
        ) {
            // Departments and contact groups are bound as ImageView with fixed drawables. All
            // other kinds are bound as AvatarView, so their itemType must lead to a view whose
            // avatar id is an AvatarView.
            when (itemData) {
                is ItemDepartment -> {
                    holder.getView<ImageView>(R.id.avatar).apply {
                        setImageResource(R.drawable.gonggong_touxiang_zuzhijiagou)
                    }
                }
                is ContactUiModel -> {
                    holder.getView<AvatarView>(R.id.avatar).load(
                        itemData.avatar,
                        itemData.name,
                        itemData.mainEmail,
                        itemData.decorateUrl
                    )
                }
                is ContactGroup -> {
                    holder.getView<ImageView>(R.id.avatar).apply {
                        setImageResource(R.drawable.gonggong_touxiang_gerenfenzu)
                    }
                }
                is CustomerUiModel -> {
                    // A customer with an empty logo gets the fixed drawable. Otherwise its logo
                    // and company name are loaded with an empty email.
                    if (itemData.companyLogo.isEmpty()) {
                        holder.getView<AvatarView>(R.id.avatar).apply {
                            setImageResource(R.drawable.gonggong_touxiang_zuzhijiagou)
                        }
                    } else {
                        holder.getView<AvatarView>(R.id.avatar).load(
                            itemData.companyLogo,
                            itemData.companyName,
                            ""
                        )
                    }
                }
                is CustomerContactUiModel -> {
                    holder.getView<AvatarView>(R.id.avatar).load(
                        itemData.avatarUrl,
                        itemData.contactName,
                        itemData.email
                    )
                }
                is ItemTeam -> {
                    // For a team, the team icon and id are handed to TeamViewModel together with
                    // the AvatarView's inner avatarView.
                    holder.getView<AvatarView>(R.id.avatar).apply {
                        TeamViewModel.setTeamAvatar(
                            AppContext.application, itemData.teamData.team.icon,
                            itemData.teamData.team.id, avatarView
                        )
                    }
                }
            }

        }

        override fun getItemViewType(position: Int): Int {
            return getItem(position).itemType
        }
    }

    /**
     * Passing a null orgId when other organizations are included asks for the root organizations
     * without restricting them to the account's own org.
     */
    private fun loadDepartmentData() {
        binding.pageStatusLayout.showLoading()
        // An empty list shows the empty page. For a non-empty list, one organization opens
        // directly. For two or more, a null organization is passed with hasMultiCompany set, so
        // the fragment starts at a company level. A null list changes nothing.
        val onSuccess: (List<Organization>?) -> Unit = { list ->
            if (list == null) Unit
            else if (list.isEmpty()) {
                binding.pageStatusLayout.showEmpty(
                    PageStatusConfig(tipsMsg = getString(R.string.contact__s_manager_no_add_partment))
                )
            } else {
                showDepartmentFragment(
                    list.takeIf { it.size <= 1 }?.firstOrNull(),
                    false,
                    list.size > 1
                )
                binding.pageStatusLayout.showContent()
            }
        }

        // The error page's action calls this method again, which retries the whole load.
        val onNetError = {
            binding.pageStatusLayout.showNetError(
                PageStatusConfig(
                    tipsMsg = getString(R.string.core__s_net_cannot_show_contact_list),
                    action = {
                        loadDepartmentData()
                    }
                )
            )
        }

        val orgId =
            if (selectParams.includeOtherOrganization) null else AccountManager.orgId
        ContactManager.viewModel.listRootOrganization(orgId)
            .observe(this, Observer {
                // Only SUCCESS and NET_ERROR change the page. Any other status leaves the loading
                // view in place.
                when (it?.status) {
                    Status.SUCCESS -> {
                        onSuccess(it.data)
                    }
                    Status.NET_ERROR -> {
                        onNetError()
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * These push overloads forward to the held fragment. If it has not been created yet, they do
     * nothing.
     */
    override fun pushFragment(organization: Organization?) {
        departmentSelectFragment?.pushFragment(organization)
    }

    override fun showDepartmentFragment(
        organization: Organization?,
        addToBackStack: Boolean,
        hasMultiCompany: Boolean
    ) {
        // An existing department fragment is reused unless there are multiple companies, in which
        // case a fresh one is built for the new root.
        if (departmentSelectFragment == null || hasMultiCompany) {
            departmentSelectFragment = DepartmentSelectFragment.newInstance(
                organization,
                selectParams,
                hasMultiCompany
            ).apply {
                this.setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener)
            }
        }

        // The department fragment is tagged "organization". It joins the back stack only when
        // asked, so the first screen from loadDepartmentData is not added and back does not return
        // to an empty container.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fContainer,
                departmentSelectFragment!!, "organization"
            ).apply {
                if (addToBackStack) addToBackStack(null)
            }.commit()
    }


    override fun pushFragment(contactGroup: ContactGroup) {
        contactGroupSelectFragment?.pushFragment(contactGroup)
    }

    /**
     * The isFinishing guard stops a transaction from being committed while the activity is
     * closing. The fragment is created once and reused, and back returns to the previous screen.
     */
    override fun showContactGroupListFragment() {
        if (isFinishing) {
            return
        }
        if (contactGroupSelectFragment == null) {
            contactGroupSelectFragment = GroupSelectFragment.newInstance(selectParams)
            contactGroupSelectFragment?.setOnRecyclerViewScrollerChangedListener(
                onRecyclerViewScrollerChangedListener
            )
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fContainer,
                contactGroupSelectFragment!!,
                "contactGroupSelect"
            ).apply {
                addToBackStack(null)
            }.commit()
    }

    override fun pushFragment(customerUiModel: CustomerUiModel) {
        customerSelectHomeFragment?.pushFragment(customerUiModel)
    }

    /**
     * Follows the same pattern as the group list: the guard, a single fragment instance reused,
     * and a back-stack entry. It is tagged "customerSelect".
     */
    override fun showCustomerListFragment() {
        if (isFinishing) {
            return
        }
        if (customerSelectHomeFragment == null) {
            customerSelectHomeFragment = CustomerSelectHomeFragment.newInstance(selectParams)
            customerSelectHomeFragment?.setOnRecyclerViewScrollerChangedListener(
                onRecyclerViewScrollerChangedListener
            )
        }

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fContainer,
                customerSelectHomeFragment!!,
                "customerSelect"
            ).apply {
                addToBackStack(null)
            }.commit()
    }

    /**
     * The tag "teamSelect" is the one the back-stack listener looks for, so the title-bar right
     * view is shown again only after this fragment leaves the manager.
     */
    override fun showTeamListFragment() {
        if (isFinishing) {
            return
        }
        if (teamSelectFragment == null) {
            teamSelectFragment = TeamSelectFragment.newInstance(selectParams.supportCreateTeam)
            teamSelectFragment?.setOnRecyclerViewScrollerChangedListener(
                onRecyclerViewScrollerChangedListener
            )
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.fContainer, teamSelectFragment!!, "teamSelect").apply {
                addToBackStack(null)
            }.commit()
    }


}
