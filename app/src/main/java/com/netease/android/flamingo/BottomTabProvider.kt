/*
 * Builds the bottom navigation tabs from a per-user tab order that is stored as JSON in key-value
 * storage, with a default order chosen by AppContext.isWaimao. getUserTabOrder parses the stored
 * order, adds or removes tags to fit the current mode and saves those changes right away. It then
 * drops tabs that a switch or permission hides, and those drops are not saved. getAllTabs turns
 * the result into Tab objects and inserts one More tab, and saveUserTabOrder writes a list back
 * under the same key.
 */
package com.netease.android.flamingo

import com.google.gson.reflect.TypeToken
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.Tab
import com.netease.android.core.base.ui.TabOrder
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.core.views.tablayout.listener.CustomTabEntity
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.kv.UserKeyProvider

object BottomTabProvider {

  /**
   * Copies the TabEnum's router, preload flag, title and icons onto a new Tab, so the tab layout
   * reads title and icons from the same enum entry as the fragment route.
   */
  private fun asTab(
    tabEnum: TabEnum,
    index: Int,
    inMore: Boolean
  ): Tab {
    val tab = Tab(tabEnum.tabName, tabEnum.tag, index)
    tab.apply {
      fragmentRouter = tabEnum.router
      preload = tabEnum.isPreload
      this.inMore = inMore
      tabEntity = object : CustomTabEntity {
        override fun getTabTitle() = tabEnum.tabName
        override fun getTabSelectedIcon() = tabEnum.iconSelectResId
        override fun getTabUnselectedIcon() = tabEnum.iconUnselectResId
      }
    }
    return tab
  }

  /**
   * Base key, passed through UserKeyProvider.get before every read and write.
   */
  private const val KEY_TAB_DATA = "bottom_tab"

  /**
   * The default order is serialized to JSON so it can be given to KVString as the fallback value.
   * Entries flagged true go under More, which is the last four tags in Waimao mode and the last
   * two otherwise.
   */
  private fun getDefaultTab(): String {
    val data: ArrayList<TabOrder> = if (AppContext.isWaimao) {
      ArrayList(
        listOf(
          TabOrder(TabEnum.Workbench.tag, 0, false),
          TabOrder(TabEnum.Mail.tag, 1, false),
          TabOrder(TabEnum.IM.tag, 2, false),
          TabOrder(TabEnum.Customer.tag, 3, false),
          TabOrder(TabEnum.Calendar.tag, 4, false),
          TabOrder(TabEnum.Disk.tag, 5, true),
          TabOrder(TabEnum.Contacts.tag, 6, true),
          TabOrder(TabEnum.Task.tag, 7, true),
          TabOrder(TabEnum.ContactsCenter.tag, 8, true)
        )
      )
    } else {
      ArrayList(
        listOf(
          TabOrder(TabEnum.Mail.tag, 0, false),
          TabOrder(TabEnum.IM.tag, 1, false),
          TabOrder(TabEnum.Calendar.tag, 2, false),
          TabOrder(TabEnum.Disk.tag, 3, false),
          TabOrder(TabEnum.Contacts.tag, 4, false),
          TabOrder(TabEnum.Task.tag, 5, true),
          TabOrder(TabEnum.AppCenter.tag, 6, true)
        )
      )
    }
    return EasyJson.toJson(data)
  }

  private fun getUserTabOrder(): List<TabOrder> {
    val json = KVString(UserKeyProvider.get(KEY_TAB_DATA), getDefaultTab()).get()
    // The TypeToken keeps the generic List<TabOrder> type for Gson, which builds an ArrayList, so
    // the result can be changed in place below.
    var tabOrderList: MutableList<TabOrder> = try {
      EasyJson.gson(null).fromJson(
        json, object : TypeToken<List<TabOrder>>() {}.type
      )
    } catch (e: Exception) {
      Logger.d(e)
      null
    }!!
    // Outside Waimao mode, Customer is removed and AppCenter is added at the end under More, with
    // index equal to the current size. Each change is saved at once, so the next load doesn't
    // repeat it.
    if (!AppContext.isWaimao) {
      val customer = tabOrderList.firstOrNull { it.tag == TabEnum.Customer.tag }
      if (customer != null) {
        tabOrderList.remove(customer)
        saveUserTabOrder(tabOrderList)
      }
      val appCenter = tabOrderList.firstOrNull { it.tag == TabEnum.AppCenter.tag }
      if (appCenter == null) {
        tabOrderList.add(TabOrder(TabEnum.AppCenter.tag, tabOrderList.size, true))
        saveUserTabOrder(tabOrderList)
      }
    }
    // In Waimao mode, Workbench and ContactsCenter are added under More at the end if a stored
    // order from before lacks them.
    if (AppContext.isWaimao) {
      val workbench = tabOrderList.firstOrNull { it.tag == TabEnum.Workbench.tag }
      if (workbench == null) {
        tabOrderList.add(TabOrder(TabEnum.Workbench.tag, tabOrderList.size, true))
        saveUserTabOrder(tabOrderList)
      }
      val contactsCenter = tabOrderList.firstOrNull { it.tag == TabEnum.ContactsCenter.tag }
      if (contactsCenter == null) {
        tabOrderList.add(TabOrder(TabEnum.ContactsCenter.tag, tabOrderList.size, true))
        saveUserTabOrder(tabOrderList)
      }
    }
    // This and the filters below run after the last save, so a hidden IM, Customer or Workbench
    // tab stays in storage and comes back when the switch or permission allows it again.
    if (!IMPrivilegeManager.getInitializeSwitch()) {
      tabOrderList = tabOrderList.filter { it.tag != TabEnum.IM.tag }.toMutableList()
    }
    // Customer is kept only in Waimao mode with the CUSTOMER_MANAGE menu and at least one of
    // DELETE, OP or VIEW on CONTACT.
    if (!AppContext.isWaimao || !AuthorityManager.hasWaimaoMenu("CUSTOMER_MANAGE") ||
        !(
            AuthorityManager.hasWaimaoAuthority(
              "CONTACT", AccessType.DELETE.name
            ) || AuthorityManager.hasWaimaoAuthority(
              "CONTACT", AccessType.OP.name
            ) || AuthorityManager.hasWaimaoAuthority(
              "CONTACT", AccessType.VIEW.name
            )
            )
    ) {
      tabOrderList = tabOrderList.filter { it.tag != TabEnum.Customer.tag }.toMutableList()
    }
    if (!AppContext.isWaimao || !AuthorityManager.hasWaimaoMenu("WORKBENCH")) {
      tabOrderList = tabOrderList.filter { it.tag != TabEnum.Workbench.tag }.toMutableList()
    }
    return tabOrderList
  }

  /**
   * moreIndex counts every entry seen. Bar entries get their position, and the first inMore entry
   * first adds a More tab at that position. Every inMore entry then gets position + 1, because
   * More takes a slot. Example: Mail, IM, Calendar, Disk, Contacts, then Task and AppCenter
   * flagged, gives indexes 0 to 4, More 5, Task 6, AppCenter 7.
   */
  fun getAllTabs(): ArrayList<Tab> {
    var moreIndex = 0
    var hasMore = false
    val tabList = ArrayList<Tab>()
    getUserTabOrder().forEach {
      if (it.inMore) {
        if (!hasMore) {
          tabList.add(asTab(TabEnum.More, moreIndex, false))
          hasMore = true
        }
        tabList.add(asTab(TabEnum.from(it.tag), moreIndex + 1, true))
      } else {
        tabList.add(asTab(TabEnum.from(it.tag), moreIndex, false))
      }
      moreIndex++
    }
    return tabList
  }

  /**
   * Replaces the whole stored JSON. The default is passed only because KVString takes one.
   */
  fun saveUserTabOrder(tabOrderList: List<TabOrder>) {
    KVString(UserKeyProvider.get(KEY_TAB_DATA), getDefaultTab()).put(EasyJson.toJson(tabOrderList))
  }
}
