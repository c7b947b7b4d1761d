/*
 * Shows an organization's departments: the activity reads an Organization from the "group" extra,
 * hosts one DepartmentFragment built from it, and hands back presses and pushFragment calls to
 * that fragment. start() must store the organization under the same "group" key that onCreate
 * reads.
 */
package com.netease.android.flamingo.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.contact.data.Organization

class ContactActivity: SiriusTitleActivity(), DepartmentStack {

    private lateinit var departmentFragment: DepartmentFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields null, so the title is left as is and the fragment receives null.
        val group = intent.getSerializableExtra("group") as Organization?
        group?.let {
            setTitleText(it.name ?: "")
        }
        departmentFragment = DepartmentFragment.newInstance(group)
        replaceFragment(departmentFragment)
        updateRightView(R.drawable.ic_src_search) {
            ContactSearchActivity.start(this)
        }
    }

    override fun onBackPressed() {
        // When the fragment reports it can pop, the back press is consumed there and the activity
        // stays open.
        if (departmentFragment.canPop()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The real title is set in onCreate from the group's name.
     */
    override fun titleText(): CharSequence = ""

    companion object {
        fun start(context: Context?, organization: Organization) {
            context?.let { ctx ->
                val intent = Intent(ctx, ContactActivity::class.java)
                intent.putExtra("group", organization)
                ctx.startActivity(intent)
            }
        }
    }

    /**
     * departmentFragment is assigned in onCreate, so a call before then throws.
     */
    override fun pushFragment(organization: Organization) {
        departmentFragment.pushFragment(organization)
    }


}
