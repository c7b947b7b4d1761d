/*
 * Turns a choice in the send dialog into a submit on the activity, passing the stored
 * secretaryExist value through unchanged.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.calender.ui.create.dialog.ScheduleSendDialog
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

class NewSchedulerActivityInvitedDialogItemClickListener(
    private val dialog: ScheduleSendDialog,
    private val activity: NewSchedulerActivity,
    private val secretaryExist: Int?
) : OnItemClickListener {
  override fun onItemClick(id: Int, itemData: MenuItem) {
    // IM sending needs both the dialog's IM option shown and checked and an IM parameter on the
    // activity.
    val isSendIm = dialog.sendImShowAndChecked() && activity.imParam != null
    if (id == 1) {
      activity.realSubmit(secretaryExist, 1, isSendIm)
    } else if (id == 2) {
      activity.realSubmit(
        secretaryExist, 2,
        false
      )
    }
  }
}
