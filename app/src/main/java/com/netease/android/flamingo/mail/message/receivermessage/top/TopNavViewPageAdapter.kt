/*
 * Backs a paged top navigation panel for mail: each NavItemModel becomes one page, whose layout is
 * picked by the ordinal of its TopNavType. doBind then routes the page to a bind method for
 * folders, tags, subordinate mail, customer mail or starred contacts. Each page sizes its list
 * from the screen height and sends clicks to the OnItemSelectListener passed in, and the companion
 * helpers also log tracking events. Folder data can arrive before or after the folder page is
 * bound, because setFoldListData keeps a copy in pendingCategories that bindFoldRv replays into
 * each new MailFoldSelectorListHelper.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.base.ui.page_state.PageStatusLayout
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.folder.FolderManagementActivity
import com.netease.android.flamingo.mail.message.tag.CreateTagActivity
import com.netease.android.flamingo.mail.message.tag.TagManagementActivity
import com.netease.android.flamingo.mail.message.tag.TagModel

/**
 * selectOwner is shared with the subordinate and tag adapters this class creates, so they can read
 * the current selection.
 */
class TopNavViewPageAdapter(
    private val onItemSelectListener: OnItemSelectListener,
    private val selectOwner: CurrentSelectOwner
) :
    BaseRecyclerAdapter<NavItemModel>() {

    /**
     * Holds the adapter that bindCusNav installs, so every rebind of the customer page reuses the
     * same adapter.
     */
    val customerOwner = CustomerAdapterOwner(onItemSelectListener)
    /**
     * Holds the adapter that bindStarNav installs on the starred contact list each time that page
     * is bound.
     */
    val starContactOwner = StarContactAdapterOwner(onItemSelectListener)
    /**
     * Inflated on the first bind with an empty starred list and reused by later empty binds, so
     * the empty state view is built once.
     */
    private var starEmptyLayout: View? = null

    /**
     * Stays null until the folder page is first bound, and each later bind replaces it with a new
     * helper; setFoldListData skips the push while it is null.
     */
    var foldMailMenuMailSelector: MailFoldSelectorListHelper? = null

    /**
     * 文件夹列表的待设置数据
     * 在 bindFoldRv 创建新的 MailFoldSelectorListHelper 时用它来设置数据
     */
    private val pendingCategories = ArrayList<Category>()

    /**
     * The enum ordinal is the view type, so getView must compare against the same ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].type.ordinal
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        // An unknown view type falls back to the customer mail layout.
        return when (viewType) {
            TopNavType.FOLD.ordinal -> inflate(
                R.layout.mail_dialog_navigation_fold_selector_item,
                parent
            )

            TopNavType.MAIL_TAG.ordinal -> inflate(
                R.layout.mail_dialog_navigation_tag_selector_item,
                parent
            )

            TopNavType.SUB_MAIL.ordinal -> inflate(
                R.layout.mail_dialog_navigation_sub_selector_item,
                parent
            )

            TopNavType.CUSTOM_MAIL.ordinal -> inflate(
                R.layout.mail_dialog_navigation_cus_selector_item,
                parent
            )

            TopNavType.STAR_CONTACT.ordinal -> inflate(
                R.layout.mail_dialog_navigation_star_selector_item,
                parent
            )

            else -> inflate(
                R.layout.mail_dialog_navigation_cus_selector_item,
                parent
            )
        }
    }



    override fun doBind(holder: BaseViewHolder, position: Int, itemData: NavItemModel, viewType: Int) {
        // The tag, customer and starred branches bind only when the item is the matching subclass;
        // otherwise the inflated page is left unbound.
        when (itemData.type) {
            TopNavType.FOLD -> {
                bindFoldRv(holder)
            }

            TopNavType.MAIL_TAG -> {
                itemData.takeIf { it is MailTagNav }?.let {
                    bindMailTag(holder, it as MailTagNav)
                }
            }

            TopNavType.SUB_MAIL -> {
                bindSub(holder, itemData)
            }

            TopNavType.CUSTOM_MAIL -> {
                itemData.takeIf { it is CustomMailNav }?.let {
                    bindCusNav(holder, it as CustomMailNav)
                }
            }

            TopNavType.STAR_CONTACT -> {
                itemData.takeIf { it is StarContactMailNav }?.let {
                    bindStarNav(holder, itemData)
                }
            }

            else -> {}
        }
    }

    private fun bindStarNav(holder: BaseViewHolder, itemData: NavItemModel) {
        val starContactMailNav = itemData as StarContactMailNav
        // An empty list shows the shared empty view with a selector background, and a non-empty
        // list clears that background and shows the content again. Both cases are needed because a
        // recycled holder may still carry the other state.
        if (starContactMailNav.starContactList.isEmpty()) {
            if (starEmptyLayout == null) {
                starEmptyLayout =
                    View.inflate(holder.context, R.layout.mail__layout_star_contact_empty, null)
            }
            holder.getView<PageStatusLayout>(R.id.page_status_layout)
                .setBackgroundResource(R.drawable.common_bg_top_selector)
            holder.getView<PageStatusLayout>(R.id.page_status_layout).showEmpty(
                PageStatusConfig(
                    customView = starEmptyLayout,
                    imageResId = R.drawable.page_status_img_search_empty,
                )
            )
            // The listener is set again on each empty bind, because the cached view outlives any
            // one bind.
            starEmptyLayout?.findViewById<View>(R.id.add_star_contact_from_empty)?.setOnClickListener {
                addStarContactEmptyClick(this, it)
            }
        } else {
            holder.getView<PageStatusLayout>(R.id.page_status_layout).background = null
            holder.getView<PageStatusLayout>(R.id.page_status_layout).showContent()
        }

        holder.getView<View>(R.id.manage_star_contact)
            .setOnClickListener { manageStarContactClick(this, it) }
        holder.getView<View>(R.id.add_star_contact)
            .setOnClickListener { addStarContactClick(this, it) }
        // The list height is the screen height minus four title bar heights minus the bottom bar
        // height; for example, 2000 - 4 * 150 - 100 = 1300 px.
        val starContactRecyclerView =
            holder.getView<MaxHeightRecyclerView>(R.id.rv_star_contact).apply {
                layoutParams.height = AppContext.screenHeight() -
                    holder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4 -
                    holder.context.resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
            }
        // ensureNoneNullAdapter hands back the owner's adapter, so the list keeps its data between
        // binds.
        starContactRecyclerView.adapter = starContactOwner.ensureNoneNullAdapter()

    }

    private fun bindCusNav(holder: BaseViewHolder, itemData: CustomMailNav) {
        val recyclerView = holder.getView<MaxHeightRecyclerView>(R.id.mail_cus_rv)

        // Uses the same height formula as the other pages.
        recyclerView.layoutParams.height =
            AppContext.screenHeight() -
                holder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4 -
                holder.context.resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
        recyclerView.adapter =
            customerOwner.ensureNoneNullAdapter()

        holder.getView<View>(R.id.bt_go_search_customer).setOnClickListener {
            goSearchCustomerClick(this@TopNavViewPageAdapter, it)
        }
    }

    private fun bindMailTag(holder: BaseViewHolder, itemData: MailTagNav) {
        holder.getView<View>(R.id.manageTag)
            .setOnClickListener { openTagManagementClick(holder, it) }
        renderTagInTabs(holder, itemData)
    }

    /**
     * A new SubRecyclerViewAdapter is built on every bind, and its data is filled only when the
     * item is a SubMailNav; any other item leaves the list empty.
     */
    private fun bindSub(holder: BaseViewHolder, itemData: NavItemModel) {
        val recyclerView =
            holder.itemView.findViewById<MaxHeightRecyclerView>(R.id.mail_sub_rv).apply {
                layoutParams.height =
                    AppContext.screenHeight() -
                        holder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4 -
                        holder.context.resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
            }
        val adapter: BaseRecyclerAdapter<ColleagueUiModel> = SubRecyclerViewAdapter(onItemSelectListener, selectOwner)
        recyclerView.adapter = adapter
        if (itemData is SubMailNav) {
            adapter.setData(itemData.subList)
        }
    }

    private fun bindFoldRv(holder: BaseViewHolder) {
        holder.getView<View>(R.id.manageFolder)
            .setOnClickListener { openFolderManagementClick(holder, it) }
        val recyclerView =
            holder.itemView.findViewById<MaxHeightRecyclerView>(R.id.mail_navigation_rv).apply {
                layoutParams.height =
                    AppContext.screenHeight() -
                        holder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4 -
                        holder.context.resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
            }

        // Each bind makes a new helper and drops the old one. Picking a folder wraps its folder in
        // FoldSelectItemData, and the tail row calls onTailItemSelect.
        foldMailMenuMailSelector = MailFoldSelectorListHelper(
            recyclerView, { category ->
                val data = FoldSelectItemData(category.folder)
                onItemSelectListener.onItemSelect(data)
            }, {
                onItemSelectListener.onTailItemSelect()
            }).apply {
            // Replays the latest list, so a page bound after setFoldListData still shows current
            // folders; newFolderParentId is not replayed.
            setData(pendingCategories)
        }

    }

    /**
     * Can be called before the folder page exists: the list is saved to pendingCategories, and
     * only an existing helper receives it at once, together with newFolderParentId, which defaults
     * to -1.
     */
    fun setFoldListData(
        categories: List<Category>,
        newFolderParentId: Int = -1
    ) {
        // Clearing and then refilling keeps one list instance, and it holds only the newest
        // categories.
        pendingCategories.clear()
        pendingCategories.addAll(categories)
        foldMailMenuMailSelector?.setData(
            categories,
            newFolderParentId
        )
    }

    /**
     * 在 tab 页面渲染 标注列表
     */
    private fun renderTagInTabs(
        viewHolder: BaseViewHolder,
        tagNav: MailTagNav
    ) {

        // 根据计算出的高度来设置 RecyclerView 的高度
        val rvTags: MaxHeightRecyclerView =
            viewHolder.getView(R.id.mail_navigation_tags_rv) as MaxHeightRecyclerView
        // The height is set before the adapter is attached, using the same screen-based formula as
        // the other pages.
        val params = rvTags.layoutParams
        params.height =
            AppContext.screenHeight() - viewHolder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4 -
                viewHolder.context.resources.getDimensionPixelOffset(R.dimen.top_tag_bottom_height)
        // A new adapter is made per bind, so the click listener must be attached again below.
        val tagsAdapter = TagsSelector.TagSelectorAdapter(selectOwner)

        rvTags.adapter = tagsAdapter

        tagsAdapter.onTagItemClickListener = object : MailNavigationView.OnTagItemClickListener {
            override fun click(tagModel: TagModel) {
                // A tapped tag is wrapped in TagSelectItemData and sent to the shared listener.
                val data = TagSelectItemData(tagModel)
                onItemSelectListener.onItemSelect(data)
            }
        }

        viewHolder.getView<View>(R.id.bt_create_new_tag)
            .setOnClickListener { createTagClick(it) }
        val emptyView = viewHolder.getView<View>(R.id.ll_empty)
        // The empty view leaves out the bottom bar height that the list subtracts, so it is taller
        // than the list area.
        emptyView.layoutParams.height =
            AppContext.screenHeight() - viewHolder.context.resources.getDimensionPixelOffset(R.dimen.title_bar_height) * 4
        tagsAdapter.setData(tagNav.tagModelList)
        // A null tag list is treated the same as an empty one and shows the empty view.
        if (tagNav.tagModelList == null || tagNav.tagModelList.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }

    }

    companion object {

        /**
         * The companion helpers take the adapter as a parameter, which lets them reach its private
         * listener without capturing state. This one also logs a search action event.
         */
        private fun goSearchCustomerClick(adapter: TopNavViewPageAdapter, view: View) {
            adapter.onItemSelectListener.onGoSearchCustomerListener()
            EventTracker.trackEvent(
                "app_waimao_mail_customerMail_action",
                mapOf("target" to "search")
            )
        }

        /**
         * Opens folder management from the holder's context and logs the click.
         */
        private fun openFolderManagementClick(holder: BaseViewHolder, view: View) {
            FolderManagementActivity.start(holder.context)
            EventTracker.trackEvent("click_folderList_manageFolders")
        }

        /**
         * Opens tag management from the holder's context and logs the click.
         */
        private fun openTagManagementClick(holder: BaseViewHolder, view: View) {
            TagManagementActivity.start(holder.context)
            EventTracker.trackEvent("click_tagManagement_tagListPage")
        }

        private fun manageStarContactClick(adapter: TopNavViewPageAdapter, view: View) {
            adapter.onItemSelectListener.onManageStarContactClick()
            EventTracker.trackEvent("click_folderList_manageFolders")
        }

        private fun addStarContactClick(adapter: TopNavViewPageAdapter, view: View) {
            // The label passed here marks the header add button as the source, which keeps it
            // apart from the empty state button.
            adapter.onItemSelectListener.onAddStarContactClick("邮箱-添加星标联系人")
            EventTracker.trackEvent("click_folderList_manageFolders")
        }
        /**
         * Sends a different source label from addStarContactClick and logs no event.
         */
        private fun addStarContactEmptyClick(adapter: TopNavViewPageAdapter, view: View) {
            adapter.onItemSelectListener.onAddStarContactClick("邮箱-星标联系人空态页")
        }
        /**
         * Starts tag creation from the clicked view's context, with no tracking event.
         */
        private fun createTagClick(view: View) {
            CreateTagActivity.start(view.context)
        }
    }
}
