/*
 * Holds the top navigation of the mailbox list page: a tab row above a ViewPager2 whose pages come
 * from TopNavViewPageAdapter. setViewPageData fills the adapter and then shows only the tabs whose
 * type is in the list. Tab changes move the pager and send tracking events. Page selections are
 * saved into currentSelect before they go to the external listener, and the adapter reads that
 * saved value back through CurrentSelectOwner. Folder actions go through the adapter's fold
 * selector and do nothing while it is null.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel
import com.netease.android.core.runners.OnceRunner
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.databinding.MailDialogNavigationViewBinding
import com.netease.android.flamingo.mail.message.tag.TagModel

/**
 * 邮箱列表页的顶部导航
 */
class MailNavigationView : FrameLayout {

    class Empty : BaseModel

    private val binding: MailDialogNavigationViewBinding

    private var onItemSelect: OnItemSelectListener? = null

    private var currentSelect: SelectItemData = EmptySelectItemData()

    /**
     * The first listener saves the selection before forwarding it, so any code that queries
     * currentSelected() during the forwarded call already sees the new item. Events that arrive
     * before setOnItemSelect is called are dropped.
     */
    var viewpage2Adapter = TopNavViewPageAdapter(object : OnItemSelectListener {
        override fun onItemSelect(selectData: SelectItemData) {
            setCurrentSelectItem(selectData)

            onItemSelect?.onItemSelect(selectData)
        }

        override fun onTailItemSelect() {
            onItemSelect?.onTailItemSelect()
        }

        override fun onGoSearchCustomerListener() {
            onItemSelect?.onGoSearchCustomerListener()
        }

        override fun onManageStarContactClick() {
            onItemSelect?.onManageStarContactClick()
        }

        override fun onAddStarContactClick(source: String) {
            onItemSelect?.onAddStarContactClick(source)
        }

    }, object : CurrentSelectOwner {
        override fun currentSelected(): SelectItemData {
            return currentSelect
        }
    })

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        binding = MailDialogNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.rvTab.adapter = viewpage2Adapter
        // Swiping is off, so only the tab row can change the page.
        binding.rvTab.isUserInputEnabled = false
        // The pager gets the screen height minus four title-bar heights; for example, 2000 px
        // minus 4 × 100 px gives 1600 px.
        binding.rvTab.layoutParams.height =
            AppContext.screenHeight() - resources.getDimensionPixelOffset(
                R.dimen.title_bar_height
            ) * 4

        binding.tabLayout.configTabLayoutConfig {
            onSelectIndexChange = { _, _, _, trackList ->
                val index = binding.tabLayout.currentItemIndex
                if (trackList) {
                    // Both branches move the pager to the same index without animation; only the
                    // trackList branch also records the switch event.
                    binding.rvTab.setCurrentItem(binding.tabLayout.currentItemIndex, false)
                    EventTracker.trackEvent("switch_folderOrTag_folderListPage")
                } else {
                    binding.rvTab.setCurrentItem(index, false)
                }

                val type = viewpage2Adapter.getDataList()[binding.tabLayout.currentItemIndex].type

                val map = when (type) {
                    TopNavType.FOLD -> hashMapOf("tabName" to "文件夹")
                    TopNavType.MAIL_TAG -> hashMapOf("tabName" to "标签")
                    TopNavType.STAR_CONTACT -> hashMapOf("tabName" to "星标联系人邮件")
                    TopNavType.SUB_MAIL -> {
                        EventTracker.trackEvent("app_waimao_mail_teamMail")
                        emptyMap()
                    }
                    TopNavType.CUSTOM_MAIL -> {
                        EventTracker.trackEvent("app_waimao_mail_customerMail")
                        emptyMap()
                    }
                }
                EventTracker.trackEvent("switch_topTab_folderMenu_mail", map)

                if (viewpage2Adapter.getItem(index) is CustomMailNav) {
                    EventTracker.trackEvent("app_waimao_mail_customerMail")
                }
                if (viewpage2Adapter.getItem(index) is SubMailNav) {
                    EventTracker.trackEvent("app_waimao_mail_teamMail")
                }
                val starContactItem = viewpage2Adapter.getItem(index)
                if (starContactItem is StarContactMailNav) {
                    binding.starBadge.visibility = View.INVISIBLE
                    binding.tabStarText.setTextColor(AppContext.getColor(R.color.app_color))
                    binding.tabStarText.setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    binding.tabStarText.setTextColor(AppContext.getColor(R.color.color_text_4))
                    binding.tabStarText.setTypeface(Typeface.DEFAULT)
                }
            }
        }

        // The badge is shown only through the runner registered under this key.
        OnceRunner.getOnceRunner("top_filter_star_guide").run {
            showStarBadge(binding)
        }
    }

    /**
     * Hides every child of the tab row, then shows each tab whose type appears at least once in
     * navList. With fetchOrgNavList, only the folder and tag tabs end up visible.
     */
    private fun topFilterConfig(navList: List<NavItemModel>) {
        binding.tabLayout.let { view ->
            for (index in 0 until view.childCount) {
                view.getChildAt(index).visibility = View.GONE
            }
        }

        if (navList.count { it.type == TopNavType.FOLD } > 0) {
            binding.tabFold.visibility = VISIBLE
        }

        if (navList.count { it.type == TopNavType.MAIL_TAG } > 0) {
            binding.tabFlag.visibility = VISIBLE
        }

        if (navList.count { it.type == TopNavType.SUB_MAIL } > 0) {
            binding.tabSubMail.visibility = VISIBLE
        }

        if (navList.count { it.type == TopNavType.CUSTOM_MAIL } > 0) {
            binding.tabCustom.visibility = VISIBLE
        }

        if (navList.count { it.type == TopNavType.STAR_CONTACT } > 0) {
            binding.tabStarContact.visibility = VISIBLE
        }
    }

    fun setViewPageData(navList: List<NavItemModel>) {
        // Adapter data is set before the tabs are filtered, so a visible tab always has pages
        // behind it.
        viewpage2Adapter.setData(navList)
        topFilterConfig(navList)
    }

    /**
     * Every read is passed to the adapter's current customerOwner.
     */
    val cusAdapter: CustomerAdapterOwner
        get() = viewpage2Adapter.customerOwner

    fun setCurrentFold(folder: Folder?) {
        // Posted so it runs on a later pass of the view's message queue. If the fold selector is
        // still null then, nothing happens.
        post(Runnable { runSetCurrentFold(this, folder) })
    }

    private fun runSetCurrentFold(navigationView: MailNavigationView, folder: Folder?) {
        navigationView.viewpage2Adapter.foldMailMenuMailSelector?.setSelectFolder(folder)
    }

    fun setCurrentFoldAsReceiver() {
        post(Runnable { runSelectReceiverFold(this) })
    }

    private fun runSelectReceiverFold(navigationView: MailNavigationView) {
        navigationView.viewpage2Adapter.foldMailMenuMailSelector?.selectReceiverFold()
    }

    fun setCurrentSelectItem(currentSelect: SelectItemData) {
        this.currentSelect = currentSelect
    }

    fun setOnItemSelect(l: OnItemSelectListener) {
        this.onItemSelect = l
    }

    /**
     * Runs at once, unlike setCurrentFold, and does nothing when the fold selector is null.
     */
    fun clearFoldSelect() {
        viewpage2Adapter.foldMailMenuMailSelector?.clearSelect()
    }

    private fun showStarBadge(binding: MailDialogNavigationViewBinding) {
        binding.starBadge.visibility = View.VISIBLE
    }

    /**
     * Runs at once and does nothing when the fold selector is null.
     */
    fun switch2Receive() {
        viewpage2Adapter.foldMailMenuMailSelector?.switch2Receive()
    }


    interface OnTagItemClickListener {

        fun click(folder: TagModel)
    }

}
