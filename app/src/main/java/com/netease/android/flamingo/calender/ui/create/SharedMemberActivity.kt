/*
 * Shows one shared calendar member's avatar, name and email, plus a publix scope list the user can
 * change. The caller opens it with start and passes a serializable SharedMemberModel, which
 * onCreate reads back before bindData fills the views. Picking a scope in the adapter writes it
 * into the model and rebinds the list. Navigation and back return the model with
 * EXTRA_RETURN_RESULT_CODE; delete returns it with EXTRA_DELETE_RESULT_CODE.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CalendarAuthAdapter
import com.netease.android.flamingo.calender.model.CalendarPublixModel
import com.netease.android.flamingo.calender.model.SharedMemberModel
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.common.util.LetterBitmap

class SharedMemberActivity : SiriusTitleActivity() {

    companion object {
        const val EXTRA_REQUEST_CODE = 10001
        const val EXTRA_RETURN_RESULT_CODE = 20001
        const val EXTRA_DELETE_RESULT_CODE = 30001

        const val EXTRA_MODEL = "EXTRA_MODEL"

        fun start(context: Activity, model: SharedMemberModel) {
            val intent = Intent(context, SharedMemberActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            // The request code lets the caller's onActivityResult match results from this screen.
            context.startActivityForResult(intent, EXTRA_REQUEST_CODE)
        }

    }

    private var adapter: CalendarAuthAdapter? = null

    /**
     * Read once when the activity is constructed, then reused for every rebind of the list.
     */
    private val publixArray: Array<String> =
        AppContext.application.resources.getStringArray(R.array.calendar_new_publix_scope)

    private var sharedMemberModel: SharedMemberModel? = null

    private fun back() {
        val intent = Intent()
        intent.putExtra(EXTRA_MODEL, sharedMemberModel)
        // Custom result codes replace RESULT_OK, so the caller tells a return from a delete by
        // resultCode alone.
        setResult(EXTRA_RETURN_RESULT_CODE, intent)
        finish()
    }

    private fun bind(it: CalendarPublixModel) {
        // The same model is both receiver and argument, so the UI list is built only from it.
        val list = it.generatePublixUIData(publixArray, it)
        adapter?.setData(list)
    }

    private fun bindData() {
        //1. bind recyclerView
        adapter = CalendarAuthAdapter(this) {
            // Updating the model before rebinding means a later back() returns the newly chosen
            // scope.
            sharedMemberModel?.publix = it
            bind(it)
        }

        findViewById<RecyclerView>(R.id.publixRv).adapter = adapter
        //2. bind views

        sharedMemberModel?.let {
            bind(it.publix)
            setAvatar(it)
            findViewById<TextView>(R.id.name).text = it.name
            findViewById<TextView>(R.id.email).text = it.email
        }

        // Looked up through the window's decor view rather than the content layout.
        window.decorView.findViewById<ImageView>(R.id.navigation).setOnClickListener {
            back()
        }

        findViewById<TextView>(R.id.deleteMember).setOnClickListener {
            val intent = Intent()
            intent.putExtra(EXTRA_MODEL, sharedMemberModel)
            setResult(EXTRA_DELETE_RESULT_CODE, intent)
            finish()
        }

    }

    private fun setAvatar(it: SharedMemberModel) {
        // With no avatar URL, a 50dp letter bitmap built from the name and email is drawn instead.
        if (it.avatar.isNullOrBlank()) {
            LetterBitmap.setLetterBitmap(
                findViewById<QMUIRadiusImageView>(R.id.avatar),
                MailAddress(it.name, it.email),
                50.dp2px(),
                50.dp2px(),
                false
            )
        } else {
            ImageUtils.loadImage(findViewById<QMUIRadiusImageView>(R.id.avatar), it.avatar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra must be present and be a SharedMemberModel, or this cast throws, so launch
        // only through start.
        sharedMemberModel = intent.getSerializableExtra(EXTRA_MODEL) as SharedMemberModel

        bindData()
    }

    override fun titleText(): String {
        return getString(R.string.calendar__s_modify_member_auth)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.activity_calendar_shared_member
    }

    /**
     * Back returns the possibly edited model instead of cancelling.
     */
    override fun onBackPressed() {
        back()
    }

}
