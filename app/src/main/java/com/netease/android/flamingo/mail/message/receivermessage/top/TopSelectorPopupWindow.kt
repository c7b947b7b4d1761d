/*
 * Shows a full-width drop-down navigation panel whose content is a MailNavigationView with tabs
 * for folders, tags, subscriptions and custom entries. initPopupWindow must run first: it stores
 * the context, sizes the window, builds the content view, loads the initial pages and registers
 * cleanup on the owner's destroy. navPageDataListHolder is the shared page list: each set or
 * remove method changes it, then passes it back to the view through setViewPageData.
 * showAsDropDown stores an indicator view, adjusts height on Android 7.0, shows the window and
 * plays a slide-down animation that rotates the indicator open, while dismissal rotates it closed.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.angcyo.tablayout.DslTabLayout
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.Category
import com.netease.android.flamingo.mail.message.tag.TagModel
import com.netease.android.flamingo.mail.util.FolderManager

class TopSelectorPopupWindow : PopupWindow() {

    companion object {
        private const val AnimationDuration = 300L
        /**
         * Converted with dp2px in initPopupWindow to set the window height; on Android 7.0
         * fixApi24Height replaces it before showing.
         */
        private const val WindowHeight = -56
        /**
         * Distance in dp above the final position where the slide-in starts; the view moves from
         * this offset down to 0.
         */
        private const val AnimationFromY = 605
    }

    /**
     * Page list that every public mutator passes to the view after changing it; the inject methods
     * sort it by TopNavType ordinal whenever they add an item.
     */
    private val navPageDataListHolder = mutableListOf<NavItemModel>()
    private var mailNavigationView: MailNavigationView? = null
    private var indicatorView: View? = null
    /**
     * Assigned only in initPopupWindow; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private fun fixApi24Height(anchor: View?) {
        if (anchor == null) {
            return
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) { // Android 7.0: height reaches from the anchor to the screen bottom
            val visibleRect = Rect()
            anchor.getGlobalVisibleRect(visibleRect)
            // For example, a 2340 px screen with the anchor's visible bottom at 200 gives a 2140
            // px window.
            val height = anchor.resources.displayMetrics.heightPixels - visibleRect.bottom
            setHeight(height)
        }
    }

    private fun initContentView() {
        val mailNavigationView = MailNavigationView(context)
        setContentView(mailNavigationView)
        // Tapping the holder area closes the popup, which fires the dismiss listener below.
        mailNavigationView.findViewById<View>(R.id.mail_navigation_holder).setOnClickListener {
            dismiss()
        }
        this.mailNavigationView = mailNavigationView
        // listen popWindow Dismiss
        setOnDismissListener {
            // Undoes the rotateOpen done in playShowAnimation.
            indicatorView?.rotateClose()
        }
        // Runs after mailNavigationView is assigned; otherwise the null-safe push to the view in
        // setPageNavData would be skipped.
        setPageNavData(fetchNavList())
    }

    /**
     * 注入一些外部数据
     */
    private fun injectCustomData() {
        val cusItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.CUSTOM_MAIL }
        // Adds at most one CustomMailNav, so repeated calls leave the list unchanged once the item
        // exists.
        if (cusItem == null) { // 自定义为空的时候，默认注入一个自定义item
            navPageDataListHolder.add(CustomMailNav())
            // A single-item list needs no sort; otherwise the new item moves to its enum position.
            if (navPageDataListHolder.size > 1) {
                navPageDataListHolder.sortBy { it.type.ordinal }
            }
        }
    }

    private fun injectStarContactData(starContacts: List<ContactItemType>) {
        val starContactItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.STAR_CONTACT }
        // Only updates an existing star-contact page; with no such page the contacts are dropped.
        // Contents are replaced, not appended.
        if (starContactItem is StarContactMailNav) {

            starContactItem.starContactList.clear()
            starContactItem.starContactList.addAll(starContacts)
        }
    }

    private fun injectSubData(subList: List<ColleagueUiModel>) {
        val cusItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.SUB_MAIL }
        // subList is used only when the page is created; once a SUB_MAIL item exists, later lists
        // are ignored here.
        if (cusItem == null) { // 订阅号为空的时候，默认注入订阅号item
            navPageDataListHolder.add(SubMailNav(subList))
            if (navPageDataListHolder.size > 1) {
                navPageDataListHolder.sortBy { it.type.ordinal }
            }
        }
    }

    private fun injectTagsData(tagModels: List<TagModel>) {
        val tagItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.MAIL_TAG }
        // Same replace-in-place rule as the star-contact page; without a MailTagNav page the tags
        // are dropped.
        if (tagItem is MailTagNav) {
            tagItem.tagModelList.clear()
            tagItem.tagModelList.addAll(tagModels)
        }
    }

    private fun playShowAnimation() {
        // Slides the content from AnimationFromY dp above to its place over 300 ms at constant
        // speed.
        val animator: Animation = TranslateAnimation(
            0f,
            0f,
            -AnimationFromY.dp2px().toFloat(),
            0f
        ).apply {
            duration = AnimationDuration
            interpolator = LinearInterpolator()
        }
        mailNavigationView?.startAnimation(animator)

        indicatorView?.rotateOpen()
        // Runs at 400 ms, after the 300 ms animation has ended, and sets the view's translationY
        // to 0.
        UIThreadHelper.postDelayed(
            {
                mailNavigationView?.translationY = 0f
            },
            AnimationDuration + 100L
        )
    }

    private fun registerLifecycle(mContext: Context) {
        // Only a Context that is a LifecycleOwner gets the cleanup; for any other Context the
        // content view stays set.
        if (mContext is LifecycleOwner) {
            mContext.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    contentView = null
                }
            })
        }
    }

    private fun setPageNavData(navItemModelList: List<NavItemModel>) {
        this.navPageDataListHolder.clear()
        this.navPageDataListHolder.addAll(navItemModelList)
        // Passes the incoming list, which at this point holds the same items as the holder.
        mailNavigationView?.setViewPageData(navItemModelList)
    }

    /**
     * Picks the tab from the selection: 0 for empty or folder selections, 1 for tags, 2 for
     * SubSelectItemData, 3 for CusSelectItemData. The itemType checks run before isTagType. A
     * FOLD_TYPE selection that is not FoldSelectItemData changes no tab.
     */
    fun anchorSelectedItem(selectData: SelectItemData) {
        mailNavigationView?.setCurrentSelectItem(selectData)
        clearFoldSelect()

        if (selectData.itemType == ItemType.EMPTY_TYPE) {
            mailNavigationView?.findViewById<DslTabLayout>(R.id.tabLayout)?.apply {
                setCurrentItem(0)
            }
            mailNavigationView?.setCurrentFoldAsReceiver()
        } else if (selectData.itemType == ItemType.FOLD_TYPE) {
            if (selectData is FoldSelectItemData) {
                mailNavigationView?.findViewById<DslTabLayout>(R.id.tabLayout)?.apply {
                    setCurrentItem(0)
                }
                mailNavigationView?.setCurrentFold(selectData.fold)
            }
        } else if (selectData.isTagType) {
            mailNavigationView?.findViewById<DslTabLayout>(R.id.tabLayout)?.apply {
                setCurrentItem(1)
            }
        } else if (selectData is SubSelectItemData) {
            mailNavigationView?.findViewById<DslTabLayout>(R.id.tabLayout)?.apply {
                setCurrentItem(2)
            }
        } else if (selectData is CusSelectItemData) {
            mailNavigationView?.findViewById<DslTabLayout>(R.id.tabLayout)?.apply {
                setCurrentItem(3)
            }
        }
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    /**
     * animationStyle 0 turns off the window animation, leaving playShowAnimation as the only one.
     * Focusable plus outside-touchable lets a tap outside dismiss the popup.
     */
    fun initPopupWindow(mContext: Context) {
        this.context = mContext
        width = AppContext.screenWidth(mContext)
        height = WindowHeight.dp2px()
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        animationStyle = 0
        initContentView()
        registerLifecycle(mContext)
    }

    fun removeCustomer() {
        val cusItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.CUSTOM_MAIL }
        // Removes only the first CUSTOM_MAIL item; the view is refreshed even when nothing was
        // removed.
        if (cusItem != null) {
            this.navPageDataListHolder.remove(cusItem)
        }
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    fun removeSub() {
        val cusItem = this.navPageDataListHolder.firstOrNull { it.type == TopNavType.SUB_MAIL }
        if (cusItem != null) {
            this.navPageDataListHolder.remove(cusItem)
        }
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    fun setCustomerData() {
        injectCustomData()
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    /**
     * Folders skip navPageDataListHolder and go straight to the pager adapter after FolderManager
     * rewrites their names.
     */
    fun setFoldData(categories: List<Category>, newFolderParentId: Int = -1) {
        FolderManager.replaceFoldName(categories)
        mailNavigationView?.viewpage2Adapter?.setFoldListData(categories, newFolderParentId)
    }

    fun setStarContactData(starContacts: List<ContactItemType>) {
        injectStarContactData(starContacts)
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    fun setSubData(subList: List<ColleagueUiModel>) {
        injectSubData(subList)
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    fun setTagsData(tagModels: List<TagModel>) {
        injectTagsData(tagModels)
        mailNavigationView?.setViewPageData(navPageDataListHolder)
    }

    fun showAsDropDown(anchor: View?, indicatorView: View) {
        // Stored before showing, so both the open rotation and the dismiss listener reach the
        // current indicator.
        this.indicatorView = indicatorView
        // The height must be set before showAsDropDown to apply to this showing.
        fixApi24Height(anchor)
        showAsDropDown(anchor)
        playShowAnimation()
    }

    private fun clearFoldSelect() {
        mailNavigationView?.clearFoldSelect()
    }

    fun findCustomerAdapter(): CusRecyclerViewAdapter? {
        return mailNavigationView?.cusAdapter?.ensureNoneNullAdapter()
    }

    fun findStarContactAdapter(): StarRecyclerViewAdapter? {
        return mailNavigationView?.viewpage2Adapter?.starContactOwner?.ensureNoneNullAdapter()
    }

    fun fitMagicSize() {
        // Uses the screenWidth overload that takes no context, unlike initPopupWindow.
        width = AppContext.screenWidth()
    }

    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener) {
        // Has no effect before initPopupWindow, since the content view does not exist yet.
        mailNavigationView?.setOnItemSelect(onItemSelectListener)
    }

    fun switch2Receive() {
        mailNavigationView?.switch2Receive()
    }
}
