/*
 * Hosts ModifyInviteeFragment to edit a list of invitees and returns the result to the caller.
 * start launches it for a result with two parallel lists of names and accounts plus the isInvitee
 * flag. onCreate forwards those extras into the fragment. On submit it reads the fragment's rows
 * back and returns them as two parallel lists under the same extra keys.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import com.netease.android.core.base.ui.activity.BaseActivity

import com.netease.android.flamingo.calender.R

class ModifyInviteesActivity : BaseActivity() {
    companion object {

        /**
         * Request code the caller's onActivityResult receives for this screen.
         */
        const val REQUEST_CODE = 1003

        fun start(act: Activity?, names: ArrayList<String>, accountList: ArrayList<String>,isInvitee:Boolean) {
            // Nothing starts when either list is empty or the activity is null.
            if (names.isEmpty() || accountList.isEmpty() || act == null) {
                return
            }
            val intent = Intent(act, ModifyInviteesActivity::class.java)
            intent.putStringArrayListExtra("extra|name", names)
            intent.putStringArrayListExtra("extra|list", accountList)
            intent.putExtra("extra|isInvitee", isInvitee)
            act.startActivityForResult(intent, REQUEST_CODE)
        }

    }
    override fun getLayoutId(): Int {
        return R.layout.calendar__act_modify
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names: java.util.ArrayList<String> =
            intent.getStringArrayListExtra("extra|name") as java.util.ArrayList<String>
        val accountList: java.util.ArrayList<String> =
            intent.getStringArrayListExtra("extra|list") as java.util.ArrayList<String>
        val fragment =
            ModifyInviteeFragment.newInstance(names,accountList,intent.getBooleanExtra("extra|isInvitee",false))
        showFragment(R.id.fragment_container, fragment)
        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Flattens the rows back into two parallel lists, using an empty string for a missing
            // nickname or account so indices stay aligned; if the fragment built no adapter, both
            // lists are sent back empty.
            val invitees = fragment.getInvitees()
            val names = ArrayList<String>()
            val accountList = ArrayList<String>()
            invitees?.forEach {
                names.add(it.extNickname ?: "")
                accountList.add(it.extAccount ?: "")
            }
            val intent = Intent()
            intent.putExtra("extra|name", names)
            intent.putExtra("extra|list", accountList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
