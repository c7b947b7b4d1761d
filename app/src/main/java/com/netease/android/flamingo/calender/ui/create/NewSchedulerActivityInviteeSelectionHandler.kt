/*
 * Receives the result of a contact picker and adds the picked people as invitees, both in the
 * activity's invited data and in the invitee view.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.ItemTeam

class NewSchedulerActivityInviteeSelectionHandler(
    private val activity: NewSchedulerActivity
) : Function5<List<ContactUiModel>, List<ItemTeam>, List<ItemDepartment>, List<ContactGroup>, Boolean, Unit> {
  override operator fun invoke(
    contactList: List<ContactUiModel>,
    teamList: List<ItemTeam>,
    departmentList: List<ItemDepartment>,
    selectorGroupList: List<ContactGroup>,
    cancel: Boolean
  ): Unit {
    // A cancelled pick leaves the invitees untouched.
    if (cancel) {
      return
    }
    // Only individual contacts are used; the teams, departments and groups passed in are ignored,
    // and an empty contact list changes nothing.
    if (contactList.isNotEmpty()) {
      val mailAddressList =
        contactList.map { MailAddress(it.name, it.mainEmail) }
      activity.dataProcessing.updateInvitedList(mailAddressList)
      activity.binding.itemInvitePeople.appendContent(mailAddressList)
    }
  }
}
