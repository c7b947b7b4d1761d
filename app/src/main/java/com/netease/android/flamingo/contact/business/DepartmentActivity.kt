/*
 * Hosts one DepartmentFragment that browses an organization tree, rooted at the Organization
 * passed in the "group" extra. If that extra is missing, the root is null and the title stays
 * empty. Deeper departments are pushed into that same fragment through DepartmentStack. The back
 * key first asks the fragment to pop a level before the activity finishes.
 */
package com.netease.android.flamingo.contact.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.contact.DepartmentStack
import com.netease.android.flamingo.contact.data.Organization

class DepartmentActivity : SiriusTitleActivity(), DepartmentStack {
    /**
     * Assigned in onCreate; onBackPressed and pushFragment depend on it being set.
     */
    private lateinit var departmentFragment: DepartmentFragment
    override fun titleText(): CharSequence {
        return ""
    }

    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val group = intent.getSerializableExtra("group") as Organization?
        if (group != null) {
            // A null name falls back to an empty title.
            setTitleText(group.name?:"")
        }
        departmentFragment= DepartmentFragment.newInstance(group)
        replaceFragment(departmentFragment)
        updateRightView(R.drawable.daohanglan_sousuo_24) {
            ContactSearchActivity.start(this@DepartmentActivity)
        }
    }

    companion object {
        fun start(context: Context?, organization: Organization) {
            // Does nothing when context is null.
            if (context != null) {
                val intent = Intent(context, DepartmentActivity::class.java)
                intent.putExtra("group", organization)
                context.startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
       // True means the fragment handled back by popping a level, so the activity must stay open.
       if(departmentFragment.canPop()){
          return
       }
        super.onBackPressed()
    }

    override fun pushFragment(organization: Organization?) {
        // A null organization is ignored rather than pushed.
        organization ?: return
        departmentFragment.pushFragment(organization)
    }
}
