/*
 * Drives the filter tab row of the mail list: it shows or hides tabs based on what is selected in
 * the list, and turns the currently selected tab back into filter values. resetFilterSelection
 * moves the tab layout to its first item, then calls configVisible, which hides every mapped view
 * before showing the chosen ones. The fetch methods all read tabLayout.currentItemView, so their
 * results follow whatever tab is current when they are called. The companion functions instead
 * read the top window of a TopReceiverWindowOwner.
 */
package com.netease.android.flamingo.mail.message.receivermessage.filter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.waimao.CusExchangeType
import com.netease.android.flamingo.mail.data.waimao.CusSenderType
import com.netease.android.flamingo.mail.data.waimao.SubTopFilterType
import com.netease.android.flamingo.mail.databinding.MailFragmentRefreshListSmartBinding
import com.netease.android.flamingo.mail.message.receivermessage.top.CusSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.SelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.StarSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.SubSelectItemData
import com.netease.android.flamingo.mail.message.receivermessage.top.TopReceiveAndSentSwitcherPopupWindow
import com.netease.android.flamingo.mail.message.receivermessage.top.TopReceiverWindowOwner
import com.netease.android.flamingo.mail.viewmodels.start.StarEmailType

/**
 * Helper for the top filter tabs of the mail list.
 */
class TopFilterUIHelper(
    private val mailFragmentRefreshListSmartBinding: MailFragmentRefreshListSmartBinding,
    private val selectItemBlock: () -> SelectItemData
) {

    enum class TabsType {
        All, UnRead, RedFlag, Receive, Sent, Mine, Colleague, SentContainer
    }

    /**
     * Links each tab kind to its view in llAppFilter. Since map keys are unique, the map holds one
     * entry per TabsType, and a view may be null.
     */
    private val topTabsData: Map<TabsType, View?> = mapOf(
        TabsType.All to mailFragmentRefreshListSmartBinding.llAppFilter.tabAll,
        TabsType.UnRead to mailFragmentRefreshListSmartBinding.llAppFilter.tabUnread,
        TabsType.RedFlag to mailFragmentRefreshListSmartBinding.llAppFilter.tabFlag,
        TabsType.Receive to mailFragmentRefreshListSmartBinding.llAppFilter.tabReceive,
        TabsType.Sent to mailFragmentRefreshListSmartBinding.llAppFilter.tabSent,
        TabsType.Mine to mailFragmentRefreshListSmartBinding.llAppFilter.tabMine,
        TabsType.Colleague to mailFragmentRefreshListSmartBinding.llAppFilter.tabColleague,
        TabsType.Colleague to mailFragmentRefreshListSmartBinding.llAppFilter.tabColleague,
        TabsType.SentContainer to mailFragmentRefreshListSmartBinding.llAppFilter.sendFilterContainer
    )

    private fun configVisible(list: List<TabsType>) {
        // Hiding everything first is what removes tabs from an earlier configuration. Without it,
        // tabs missing from the new list would stay visible.
        makeALlItemsGone()
        list.forEach { type ->
            val view = topTabsData[type] ?: return@forEach
            view.isVisible = true
        }
    }

    private fun makeALlItemsGone() {
        topTabsData.values.forEach { it?.isGone = true }
    }

    /**
     * Derives the sender kind from the numeric index. For example, the colleague tab gives 7, so
     * Partner, and the mine tab gives 6, so My. An index of -1, the all tab, or any other index
     * gives All.
     */
    fun fetchCusSenderType(): CusSenderType {
        return if (fetchFoldSelectIdx() == 7) {
            CusSenderType.Partner
        } else if (fetchFoldSelectIdx() == 6) {
            CusSenderType.My
        } else {
            CusSenderType.All
        }
    }

    /**
     * Index of the selected filter tab, or -1 when no tab is selected.
     */
    fun fetchFoldSelectIdx(): Int {
        // With no current item the result is -1, which fetchCusSenderType treats as All.
        val currItem =
            mailFragmentRefreshListSmartBinding.llAppFilter.tabLayout.currentItemView
                ?: return -1
        // The numbers do not follow tab order: mine is 6 and colleague is 7. Any unlisted id falls
        // back to 1, the same value as tabAll.
        return when (currItem.id) {
            R.id.tabAll -> 1
            R.id.tab_flag -> 2
            R.id.tabUnread -> 3
            R.id.tab_receive -> 4
            R.id.tab_sent -> 5
            R.id.tab_colleague -> 7
            R.id.tab_mine -> 6
            else -> 1
        }
    }

    fun fetchStarFilterSelect(): StarEmailType {
        val currItem =
            mailFragmentRefreshListSmartBinding.llAppFilter.tabLayout.currentItemView
                ?: return StarEmailType.All
        // The flag, mine and colleague tabs have no case here, so they map to All.
        return when (currItem.id) {
            R.id.tabAll -> StarEmailType.All
            R.id.tabUnread -> StarEmailType.UN_READ
            R.id.tab_receive -> StarEmailType.Receive
            R.id.tab_sent -> StarEmailType.Sent
            else -> StarEmailType.All
        }
    }

    fun fetchSubTopSelectFilter(): SubTopFilterType {
        val currItem =
            mailFragmentRefreshListSmartBinding.llAppFilter.tabLayout.currentItemView
                ?: return SubTopFilterType.ALL
        // The flag, unread and any other tab fall back to ALL.
        return when (currItem.id) {
            R.id.tab_all -> SubTopFilterType.ALL
            R.id.tab_sent -> SubTopFilterType.SENT
            R.id.tab_receive -> SubTopFilterType.RECEIVE
            else -> SubTopFilterType.ALL
        }
    }

    fun resetFilterSelection() {
        // Selecting item 0 first means the fetch methods read the first tab until the user picks
        // another.
        mailFragmentRefreshListSmartBinding.llAppFilter.tabLayout.setCurrentItem(0)

        // Both branches pick the same tab set for each subtype, so only the runtime type returned
        // by selectItemBlock decides which tabs show.
        if (SettingHelper.isAggregated()) {
            // selectItemBlock is invoked again for each is-check. The checks run in the order Sub,
            // Cus, Star, and any other type shows All, UnRead and RedFlag.
            if (selectItemBlock() is SubSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.All, TabsType.Sent, TabsType.Receive
                    )
                )
            } else if (selectItemBlock() is CusSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.SentContainer, TabsType.All, TabsType.Mine, TabsType.Colleague
                    )
                )
            } else if (selectItemBlock() is StarSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.All, TabsType.UnRead, TabsType.Sent, TabsType.Receive
                    )
                )
            } else {
                configVisible(listOf(TabsType.All, TabsType.UnRead, TabsType.RedFlag))
            }
        } else {
            if (selectItemBlock() is SubSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.All, TabsType.Sent, TabsType.Receive
                    )
                )
            } else if (selectItemBlock() is CusSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.SentContainer, TabsType.All, TabsType.Mine, TabsType.Colleague
                    )
                )
            } else if (selectItemBlock() is StarSelectItemData) {
                configVisible(
                    listOf(
                        TabsType.All, TabsType.UnRead, TabsType.Sent, TabsType.Receive
                    )
                )
            } else {
                configVisible(listOf(TabsType.All, TabsType.UnRead, TabsType.RedFlag))
            }
        }
    }

    companion object {

        /**
         * RECEIVE and ALL each have their own string. SENT, and any other value, falls to the sent
         * string.
         */
        fun fetchCusExchangerName(owner: TopReceiverWindowOwner): String {
            return when (owner.topWindow().fetchCurrentType()) {
                TopReceiveAndSentSwitcherPopupWindow.RandSType.RECEIVE -> AppContext.getString(R.string.core__s_receive)
                TopReceiveAndSentSwitcherPopupWindow.RandSType.ALL -> AppContext.getString(R.string.core__s_receive_sent)
                else -> AppContext.getString(R.string.core__s_sent)
            }
        }

        /**
         * The fallback here differs from fetchCusExchangerName: SENT maps to Send explicitly,
         * while ALL and any other value become All.
         */
        fun fetchCusExchangerType(owner: TopReceiverWindowOwner): CusExchangeType {
            return when (owner.topWindow().fetchCurrentType()) {
                TopReceiveAndSentSwitcherPopupWindow.RandSType.RECEIVE -> CusExchangeType.Receive
                TopReceiveAndSentSwitcherPopupWindow.RandSType.SENT -> CusExchangeType.Send
                else -> CusExchangeType.All
            }
        }
    }

}
