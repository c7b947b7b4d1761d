/*
 * Full-screen contact search with a search bar on top and a ContactSearchFragment below. Each
 * submitted query goes to the fragment through performSearch and fires a tracking event. Scrolling
 * the fragment's list hides the keyboard, and Cancel finishes the activity. A query passed through
 * start is written into the field with the cursor placed at its end.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.hideSoftInput
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.databinding.ContactActivityContactSearchBinding

class ContactSearchActivity : BaseActivity() {

    private lateinit var mBinding: ContactActivityContactSearchBinding
    private lateinit var contactSearchFragment: ContactSearchFragment

    override fun getLayoutResId(): Int {
        return R.layout.contact__activity_contact_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ContactActivityContactSearchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setStatusBarDarkText()

        // The scroll listener is set before the fragment is placed in the container. It closes the
        // keyboard using the search field's window token.
        contactSearchFragment = ContactSearchFragment.newInstance().apply {
            setOnRecyclerViewScrollerChangedListener(object : OnRecyclerViewScrollerChangedListener {
                override fun onScrolling() {
                    hideSoftInput(mBinding.searchBar.getSearchEditView().windowToken)
                }
            })
        }
        replaceFragment(R.id.fragment_container, contactSearchFragment)

        mBinding.searchBar.showCancelButton()
        mBinding.searchBar.setCancelButtonClickListener { finish() }
        mBinding.searchBar.setHintText(R.string.hint_search_contact)
        mBinding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String) {
                contactSearchFragment.performSearch(query)
                EventTracker.trackEvent("input_search_contacts")
            }
        })
        // Focus comes first, then any prefill. setSelection(it.length) puts the cursor after the
        // inserted text; for example, the query "ann" leaves it at index 3.
        mBinding.searchBar.getSearchEditView().requestFocus()

        // 若传入了查询内容，则填入搜索框
        intent?.getStringExtra(EXTRA_QUERY)?.let {
            mBinding.searchBar.getSearchEditView().setText(it)
            mBinding.searchBar.getSearchEditView().setSelection(it.length)
        }
    }

    companion object {

        const val EXTRA_QUERY = "query"

        /**
         * A null context starts nothing. A null query still writes the extra, but it reads back as
         * null, so the field stays empty.
         */
        fun start(context: Context?, query: String? = null) {
            context?.startActivity(Intent(context, ContactSearchActivity::class.java).apply {
                putExtra(EXTRA_QUERY, query)
            })
        }
    }
}
