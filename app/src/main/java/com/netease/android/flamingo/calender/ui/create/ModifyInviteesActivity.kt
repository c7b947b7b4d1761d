/*
 * Hosts ModifyInviteeFragment to edit a schedule's invitees and returns the result to the caller.
 * start launches it for a result with parallel name and email lists, and onCreate forwards them to
 * the fragment. The submit button reads the fragment's list back, splits it into two lists under
 * the same keys and finishes with RESULT_OK. The navigation button finishes without setting any
 * result.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarActModifyBinding

class ModifyInviteesActivity : BaseViewBindingActivity<CalendarActModifyBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty lists, which the fragment treats as nothing to show.
        val nameList = intent.getStringArrayListExtra(EXTRA_NAME) ?: arrayListOf()
        val emailList = intent.getStringArrayListExtra(EXTRA_LIST) ?: arrayListOf()
        val isInvitee = intent.getBooleanExtra(EXTRA_INVITEE, false)
        val fragment = ModifyInviteeFragment.create(nameList, emailList, isInvitee)
        replaceFragment(R.id.fContainer, fragment)

        binding.navigation.setOnClickListener {
            finish()
        }
        binding.btnSubmit.setOnClickListener {
            // A null or empty result still yields RESULT_OK, with two empty lists.
            val result = fragment.getList()
            val nameList = ArrayList<String>()
            val emailList = ArrayList<String>()
            if (!result.isNullOrEmpty()) {
                for (user in result) {
                    // Null fields become empty strings, so both lists keep the same length and
                    // their pairing by index.
                    nameList.add(user.extNickname ?: "")
                    emailList.add(user.extAccount ?: "")
                }
            }
            val backIntent = Intent()
            backIntent.putExtra(EXTRA_NAME, nameList)
            backIntent.putExtra(EXTRA_LIST, emailList)
            setResult(Activity.RESULT_OK, backIntent)
            finish()
        }
    }

    override fun initViewBinding() = CalendarActModifyBinding.inflate(layoutInflater)

    companion object {

        const val EXTRA_NAME = "extra|name"

        const val EXTRA_LIST = "extra|list"

        const val EXTRA_INVITEE = "extra|isInvitee"

        /**
         * Callers match this value in onActivityResult to read the edited lists.
         */
        const val EXTRA_REQUEST_CODE = 1003

        fun start(context: Activity?, nameList: ArrayList<String>, emailList: ArrayList<String>, isInvitee: Boolean) {
            // Nothing is launched unless both lists have entries and a context exists; their sizes
            // are not compared here.
            if (nameList.isEmpty() || emailList.isEmpty() || context == null) {
                return
            }
            val intent = Intent(context, ModifyInviteesActivity::class.java)
            intent.putStringArrayListExtra(EXTRA_NAME, nameList)
            intent.putStringArrayListExtra(EXTRA_LIST, emailList)
            intent.putExtra(EXTRA_INVITEE, isInvitee)
            context.startActivityForResult(intent, EXTRA_REQUEST_CODE)
        }
    }
}
