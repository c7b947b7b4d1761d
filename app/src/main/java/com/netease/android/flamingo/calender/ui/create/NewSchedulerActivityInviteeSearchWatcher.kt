/*
 * Runs a contact search on every edit of the invitee field and shows the matches in that field's
 * popup list.
 */
package com.netease.android.flamingo.calender.ui.create

import android.text.Editable
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.common.export.ContactItemType

class NewSchedulerActivityInviteeSearchWatcher(
    private val activity: NewSchedulerActivity
) : SimpleTextWatcher() {
  override fun afterTextChanged(s: Editable) {
    activity.contactSearchHelper.performSearch(keyword = s.toString())
        .observe(activity) { list -> showSearchResults(activity, list) }
  }


  companion object {
    private fun showSearchResults(activity: NewSchedulerActivity, list: List<ContactItemType>) {
      // Results are delivered through an observer and may arrive late, so the popup is skipped
      // once the activity is finishing.
      if (!activity.isFinishing) {
        activity.binding.itemInvitePeople.showPopWindow(list)
      }
    }
  }
}
