/*
 * Provides a contact search screen. It hosts a ContactSearchFragment, sends each query from the
 * search bar to the fragment's performSearch, and hides the keyboard whenever the fragment reports
 * that its list is scrolling. start() packs an optional initial query and the include-other flag
 * into intent extras. onCreate passes the flag to the fragment as an argument and copies the query
 * into the edit field. Focusing the field and showing the keyboard are posted to the search bar
 * rather than run directly in onCreate.
 */
package com.netease.android.flamingo.contact.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.contact.OnRecyclerViewScrollerChangedListener
import com.netease.android.flamingo.contact.business.databinding.CbActivityContactSearchBinding

@Route(path = "/contact/search")
class ContactSearchActivity : BaseActivity() {

    companion object {
        /**
         * A null context starts nothing. A null query leaves the search box
         * empty. The include-other default of true matches the default read back in onCreate.
         */
        fun start(context: Context?, query: String? = null, includeOtherOrganization: Boolean = true) {
            val intent = Intent(context ?: return, ContactSearchActivity::class.java).apply {
                // These extra keys must match the ones read back in onCreate. The include-other
                // key is the same string the fragment uses for its own argument.
                putExtra("contact_extra_search_query", query)
                putExtra("contact_extra_include_other", includeOtherOrganization)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * The binding comes from a delegate and is resolved on first access, so it is only touched
     * from onCreate onward.
     */
    private val binding: CbActivityContactSearchBinding by viewBinding(
        CbActivityContactSearchBinding::bind
    )

    /**
     * Assigned in onCreate before the search listener that calls it is registered, so a search
     * cannot reach it uninitialised.
     */
    private lateinit var contactSearchFragment: ContactSearchFragment

    override fun getLayoutResId(): Int = R.layout.cb__activity_contact_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // When the extra is missing this defaults to true, the same default that start uses.
        contactSearchFragment = ContactSearchFragment.newInstance(
            intent.getBooleanExtra("contact_extra_include_other", true)
        ).apply {
            setOnRecyclerViewScrollerChangedListener(object : OnRecyclerViewScrollerChangedListener {
                // The fragment calls this on every scroll state other than idle, so dragging or
                // flinging the results dismisses the keyboard.
                override fun onScrolling() {
                    // 隐藏键盘
                    hideSoftInput(binding.searchBar.getSearchEditView().windowToken)
                }
            })
        }

        replaceFragment(
            R.id.fContainer, contactSearchFragment
        )

        // 取消点击事件
        binding.searchBar.showCancelButton()
        // Cancel closes the whole screen, not just the text in the field.
        binding.searchBar.setCancelButtonClickListener { finish() }
        // 搜索框hint文本
        binding.searchBar.setHintText(R.string.contact__hint_search_contact)
        // 搜索框监听
        binding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
            override fun onSearch(query: String?) {
                // A null query becomes an empty string, which the fragment treats as having no
                // keyword.
                contactSearchFragment.performSearch(query ?: "")
                EventTracker.trackEvent("input_search_contacts")
            }
        })

        intent?.getStringExtra("contact_extra_search_query")?.let {
            binding.searchBar.getSearchEditView().setText(it)
            // Puts the cursor after the prefilled text; for example, "abc" gives selection 3.
            binding.searchBar.getSearchEditView().setSelection(it.length)
        }

        // 延时聚焦搜索框，且显示键盘
        binding.searchBar.post {
            // Focus is requested first so that the keyboard opens for this edit view.
            binding.searchBar.getSearchEditView().requestFocus()
            showSoftInputFromWindow(this, binding.searchBar.getSearchEditView())
        }
    }

}
