/*
 * A bare host activity for customer search. It sets a white status bar with dark text and puts a
 * fresh CustomerSearchFragment into its container.
 */
package com.netease.android.flamingo.customer.business.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.customer.business.R

class CustomerSearchActivity : BaseActivity() {
    companion object {
        /**
         * A null context is ignored. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
         * activity task.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, CustomerSearchActivity::class.java)
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.cusb__activity_customer_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColor(AppContext.getColor(R.color.white))
        // The fragment is replaced rather than added, so the container holds one search fragment.
        replaceFragment(R.id.fragment_container, CustomerSearchFragment.newInstance())
    }
}
