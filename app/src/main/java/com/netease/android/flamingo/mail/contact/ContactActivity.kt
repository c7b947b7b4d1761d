/*
 * Shows an organization view for an optional Organization passed in the launch intent, with a
 * DepartmentFragment as the page content. Organization requests that arrive through
 * OrganizationListener, and back presses, are both passed to that fragment. The lateinit fragment
 * is assigned in onCreate, so those calls must come after it. A search icon in the title bar opens
 * ContactSearchActivity.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.data.db.entity.Organization
import app.shared.android.feature.mail.R
import app.shared.android.feature.mail.organization.OrganizationListener

class ContactActivity : SiriusTitleActivity(), OrganizationListener {
    private lateinit var departmentFragment: DepartmentFragment

    override fun showOrganization(organization: Organization) {
        departmentFragment.showOrganization(organization)
    }

    override fun onBackPressed() {
        // If the fragment reports that it handled the back press, the activity stays open;
        // otherwise the normal back handling runs.
        if (departmentFragment.popBackStackIfPossible()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageBackgroundColor(R.color.c_F5F5F5)
        // A missing extra is allowed: the title is then left unset and the fragment is created
        // with null.
        val organization = intent.getSerializableExtra(EXTRA_GROUP) as Organization?
        organization?.let {
            setTitleText(it.name)
        }
        departmentFragment = DepartmentFragment.newInstance(organization)
        setContentFragment(departmentFragment)
        addMenuIcon(R.drawable.ic_src_search) {
            ContactSearchActivity.start(this)
        }
    }

    override fun getTitleText(): CharSequence {
        return ""
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    companion object {
        private const val EXTRA_GROUP = "group"

        /**
         * A null context makes this a no-op.
         */
        fun start(context: Context?, organization: Organization?) {
            context ?: return
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra(EXTRA_GROUP, organization)
            context.startActivity(intent)
        }
    }
}
