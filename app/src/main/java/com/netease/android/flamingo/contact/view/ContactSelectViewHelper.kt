/*
 * Connects an InputContactWithLabelAndActionView to contact search and to the contact picker.
 * Typing runs a search whose results appear in a popup. The add button opens ContactSelector with
 * the view's current addresses preselected and appends the picks to the view. Focus changes swap
 * the hint text. All wiring happens in init, so the view is ready as soon as the helper is
 * constructed.
 */
package com.netease.android.flamingo.contact.view

import android.text.Editable
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.contact.selector.ContactSelector

class ContactSelectViewHelper(
    val activity: AppCompatActivity,
    val contactView: InputContactWithLabelAndActionView,
    val hintText: String
) {
    /**
     * Built on the first text change. LazyThreadSafetyMode.NONE skips synchronization, so first
     * access from two threads could create two instances.
     */
    private val contactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper()
    }

    /**
     * Detaches the observer registered for the previous search. It stays null until the first text
     * change.
     */
    private var removeLastSearchObserver: (() -> Unit)? = null

    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            val performSearchResult = contactSearchHelper.performSearch(editable.toString())
            // Every text change replaces the previous observer tied to the activity. The isFinishing check
            // keeps the popup from opening on a closing screen.
            removeLastSearchObserver?.invoke()
            removeLastSearchObserver = { performSearchResult.removeObservers(activity) }
            performSearchResult.observe(activity) {
                if (!activity.isFinishing) {
                    contactView.showPopWindow(it)
                }
            }
        }
    }

    init {
        contactView.hideExpandView()
        contactView.setTextWatcher(textWatcher)
        contactView.setOnAddContactClickListener {
            // Allows up to 500 selections, includes personal contacts, and passes the view's
            // current addresses as already selected.
            ContactSelector.startSelect(
                activity,
                selectParams = ContactSelector.SelectParams.Builder()
                    .setMaxSelectCount(500)
                    .setSelectedEmailList(contactView.getAddressList())
                    .setIncludePersonalContact(true)
                    .setEffectAlreadySelectedContact(true)
                    .build(),
            ) { listSelectContact, _, _, _, isCancel ->
                if (!isCancel && !listSelectContact.isNullOrEmpty()) {
                    contactView.appendContent(listSelectContact.map {
                        MailAddress(it.name, it.mainEmail)
                    })
                }
            }
        }
        // The hint shows only when the input loses focus with no addresses entered. In every other
        // case it is cleared.
        contactView.setInputViewOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                contactView.setHintText("", hintColor = R.color.c_A8AAAD_40)
            } else {
                if (contactView.getAddressList().isEmpty()) {
                    contactView.setHintText(hintText, hintColor = R.color.c_A8AAAD_40)
                } else {
                    contactView.setHintText("", hintColor = R.color.c_A8AAAD_40)
                }
            }
            contactView.adjustWhenFocusChanged(hasFocus)
        }
    }

    fun forceMakeCapsule() {
        contactView.forceMakeCapsule()
    }

    fun getSelectedContact(): List<MailAddress> {
        return contactView.getMailAddressList()
    }
}
