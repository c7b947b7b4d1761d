/*
 * Runs a search screen with a search bar over a CardCaseSearchFragment that shows the results. A
 * submitted query hides the keyboard and passes the text to the fragment's search method. onResume
 * runs the bar's current query again, so results match the text each time the screen returns. The
 * fragment is created with the activity and added in onCreate, before any search reaches it.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbActivityCardCaseSearchBinding

class CardCaseSearchActivity : BaseViewBindingActivity<CusbActivityCardCaseSearchBinding>() {

  companion object {
    fun start(context: Context?) {
      if (context == null) {
        return
      }
      val intent = Intent(context, CardCaseSearchActivity::class.java)
      // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
      // startActivity throws.
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
  }

  private val fragment = CardCaseSearchFragment.newInstance()

  private fun doSearch(query: String?) {
    hideSoftInput(binding.searchBar.getSearchEditView().windowToken)
    // A null query is passed on as an empty string.
    fragment.search(query ?: "")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStatusBarDarkText()
    binding.searchBar.setHintText(getString(R.string.cusb__s_please_input_name_or_company_name))
    binding.searchBar.disableRealTimeSearch()
    binding.navigation.setOnClickListener {
      onBackPressed()
    }
    supportFragmentManager
      .beginTransaction()
      .add(R.id.fragment_container, fragment)
      .commit()
    binding.searchBar.setOnSearchListener(object : SiriusSearchBar.OnSearchListener {
      override fun onSearch(query: String?) {
        doSearch(query)
      }
    })

    // This button closes the screen; searching is triggered only through the search bar listener.
    binding.btnSearch.setOnClickListener {
      finish()
    }

    // Opens the keyboard on the search field when the screen is created.
    showSoftInputFromWindow(this, binding.searchBar.getSearchEditView())
  }

  override fun onResume() {
    super.onResume()
    // This also runs on first display, right after onCreate, using whatever text the bar already
    // holds.
    doSearch(binding.searchBar.getQuery())
  }

  override fun initViewBinding(): CusbActivityCardCaseSearchBinding {
    return CusbActivityCardCaseSearchBinding.inflate(layoutInflater)
  }

}
