/*
 * Shows a screen whose layout comes from the resource returned to BaseActivity; onCreate adds no
 * setup beyond the superclass call.
 */
package com.netease.android.flamingo.mail.message.relationshipmail

import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.mail.R

class RelationshipListActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_relationship_mail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
