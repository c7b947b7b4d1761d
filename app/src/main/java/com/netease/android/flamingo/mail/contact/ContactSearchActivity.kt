/*
 * Hosts the contact search screen: a search box and a ContactSearchFragment that shows the
 * results. Every edit in the box is passed to the fragment's search method, and the clean button
 * is shown only while the box holds text. The fragment tells the activity when to hide the soft
 * keyboard through OnKeyboardHideListener. On start the activity asks its view model to preload,
 * and on destroy it clears the contacts held as selected in ContactManager.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import androidx.activity.viewModels
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.cleanText
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.KeyboardUtil
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.viewmodels.ContactViewModelFactory
import kotlinx.android.synthetic.main.activity_contact_search.*

/**
 * 联系人搜索页面
 */
class ContactSearchActivity : BaseActivity() {

    // This instance is scoped to the activity, so it is a separate object from the one the
    // fragment gets through its own fragment-scoped viewModels.
    private val contactViewModel by viewModels<ContactViewModel> {
        ContactViewModelFactory(
            MailRepository(
                MessageDatabase.dao()
            )
        )
    }

    private lateinit var contactSearchFragment: ContactSearchFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setStatusBarColor(R.color.c_F5F5F5)

        // Created with the defaults: select mode off, multiple choice and personal contacts
        // included. As a result the fragment shows all three tabs.
        contactSearchFragment = ContactSearchFragment.newInstance()
        // The fragment calls this when its result list starts scrolling. The window token of
        // searchBox is needed to hide the keyboard.
        contactSearchFragment.setSearchListener(object : ContactSearchFragment.OnKeyboardHideListener {
            override fun onHideKeyboard() {
                // 隐藏软键盘
                KeyboardUtil.hideKeyboard(searchBox.windowToken)
            }

        })
        addFragment(R.id.searchFragmentContainer, contactSearchFragment)

        clean.setOnClickListener {
            searchBox.cleanText()
        }
        cancel.setOnClickListener {
            finish()
        }
        // This fires on every change, including the one cleanText makes. An empty key is still
        // passed on to the fragment.
        searchBox.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val searchKey = searchBox.text.toString()
                clean.autoVisibility(searchKey.isNotEmpty())
                contactSearchFragment.search(searchKey)
            }
        })
        searchBox.requestFocus()
        contactViewModel.preload()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears any contacts selected in ContactManager, so they do not remain when the screen is
        // opened again.
        ContactManager.clearSelectedContacts()
    }

    companion object {

        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ContactSearchActivity::class.java))
        }
    }
}
