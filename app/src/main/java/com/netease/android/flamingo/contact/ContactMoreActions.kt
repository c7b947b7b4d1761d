/*
 * Handles the delete and edit choices from the contact's more-actions dialog. Delete shows a
 * bottom dialog with a confirm action that removes the contact. Edit opens the contact editor and
 * logs a tracking event.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.contact.view.ContactMoreDialog

class ContactMoreActions(
    private val activity: ContactDetailsActivity,
    private val contact: Contact
) : ContactMoreDialog.ActionListener {

    override fun delete() {

        // The deletion is handed to the dialog as its action rather than run here.
        SiriusActionBottomDialog(activity) {
            activity.deleteContact(contact)
        }.apply {
            setTitleText(activity.getString(R.string.contact__s_this_contact_info_will_be_delete))
            setAction(activity.getString(R.string.core__s_confirm_delete), R.color.c_F74F4F)
            setCancelText(activity.getString(R.string.cancel))
        }.show()
    }

    override fun edit() {
        CreateContactActivity.start(activity, contact, true)
        // The event is logged after the editor is started, with a fixed option label.
        EventTracker.trackEvent(
            "click_options_more_titleBar",
            mapOf("options" to "编辑")
        )
    }
}
