/*
 * start packs the company id into the intent under the fragment's own extra key, and onCreate
 * reads it back and builds the fragment with it, so both ends must use that key.
 */
package com.netease.android.flamingo.customer.business.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.customer.business.R

/**
 * All contacts of one customer: hosts CustomerContactListFragment for the company id passed to
 * start.
 */
class CustomerContactsActivity : SiriusTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch without the extra passes an empty id to the fragment rather than null.
        val companyId = intent.getStringExtra(CustomerContactListFragment.EXTRA_COMPANY_ID) ?: ""
        replaceFragment(CustomerContactListFragment.newInstance(companyId))
    }

    override fun titleText(): CharSequence = getString(R.string.contact__customer_contact)

    companion object {
        fun start(context: Context?, companyId: String) {
            context?.let {
                val intent = Intent(it, CustomerContactsActivity::class.java)
                intent.putExtra(CustomerContactListFragment.EXTRA_COMPANY_ID, companyId)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; a
                // null context makes start do nothing at all.
                if (it !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            }
        }
    }
}
