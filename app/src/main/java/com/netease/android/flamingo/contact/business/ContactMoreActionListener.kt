/*
 * Handles the more-actions dialog for one contact: delete asks for confirmation in an alert before
 * the activity removes the contact, while edit opens the contact editor and records a tracking
 * event.
 */
package com.netease.android.flamingo.contact.business

import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.CreateContactActivity
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.view.ContactMoreDialog
import com.netease.android.flamingo.resource.dialog.DialogBuilder
import com.netease.android.flamingo.resource.dialog.showAlert

class ContactMoreActionListener(
    val activity: ContactDetailsActivity,
    val contact: ContactUiModel
) : ContactMoreDialog.ActionListener {
    /**
     * Tapping outside does not close the alert, so the user must pick cancel or delete; only the
     * OK callback triggers deletion.
     */
    override fun delete() {
        activity.showAlert(
            DialogBuilder()
                .title(activity.getString(R.string.contact__s_delete_contact_title))
                .message(activity.getString(R.string.contact__s_delete_contact_content))
                .okBtnColorIsRed(true)
                .disMissOutClick(false)
                .cancelBtnText(activity.getString(R.string.core__cancel))
                .okBtnText(activity.getString(R.string.core__delete))
                .okClickCallBack { dialog, _ ->
                    activity.deleteContact(contact)
                    // The dialog closes after the delete request has been handed to the activity.
                    dialog.dismiss()
                }
                .build()
        )
    }

    override fun edit() {
        CreateContactActivity.start(
            activity, contact, true, true
        )
        // Recorded after the editor is launched, tagged with the edit option label.
        EventTracker.trackEvent("click_options_more_titleBar", mapOf("options" to "编辑"))
    }
}
