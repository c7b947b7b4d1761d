/*
 * Displays one Contact passed in the launch intent: a coloured header, the name, tappable email
 * and phone rows, and an optional remark. onCreate must store contact before bindContact runs,
 * because every binding step reads the lateinit field. Every email action ends in composeMail,
 * either from the compose icon, from a single row, or through a bottom sheet picker when the
 * contact has several addresses. Phone rows hand the number to the dialer router, and all rows are
 * built at runtime by the addContactRow extension.
 */
package com.netease.android.flamingo.mail.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DividerItemDecoration
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.message.receivermessage.LineDividerItemDecoration
import com.netease.android.flamingo.mail.util.MailAddress
import com.netease.android.core.AppContext
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import app.shared.android.core.ui.StatusBarUtils
import app.shared.android.core.router.UrlRouter
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import app.shared.android.feature.mail.R
import app.shared.android.feature.mail.write.compose.helper.MailComposeHelper
import app.shared.android.feature.mail.avatar.AvatarColorUtils

class ContactDetailsActivity : BaseActivity() {
    /**
     * 正常状态下一定有值
     */
    private lateinit var contact: Contact

    override fun getLayoutResId(): Int = R.layout.mail__activity_contact_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setupStatusBar()
        // The intent must carry a contact, since a null extra cannot pass this cast to a non-null
        // type.
        contact = intent.getSerializableExtra(EXTRA_CONTACT) as Contact
        // The back button's top margin equals the status bar height, so the button sits below the
        // status bar.
        findViewById<ImageView>(R.id.back).apply {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = StatusBarUtils.getStatusBarHeight(this@ContactDetailsActivity)
            setOnClickListener {
               finish()
            }
        }
        bindContact()
    }

    private fun bindContact() {
        // The header colour is computed from the contact's name and its email() value.
        findViewById<ImageView>(R.id.topBackground).setBackgroundColor(AvatarColorUtils.colorOf(MailAddress(contact.name, contact.email())))
        findViewById<TextView>(R.id.nickName).text = contact.name
        findViewById<ImageView>(R.id.compose).setOnClickListener {
            // With several addresses the user picks one from a dialog; otherwise the whole
            // emailList, for example a one-element list, goes straight to compose.
            if (contact.multiEmail()) {
                showEmailPickerDialog(contact.emailList.map { MenuItem(text = it, textColor = AppContext.getColor(R.color.app_color)) })
            } else {
                composeMail(contact.emailList)
            }
        }
        findViewById<ImageView>(R.id.addNewContact).setOnClickListener {
        }
        // Each address gets its own row, and tapping that row composes to just that address.
        contact.emailList.forEach { address ->
            findViewById<LinearLayout>(R.id.emailContainer).addContactRow(address) {
                composeMail(listOf(address))
            }
        }
        // The phone section is shown only when phoneList is non-null and non-empty; the safe call
        // below is still needed because the property has a nullable type.
        if (!contact.phoneList.isNullOrEmpty()) {
            findViewById<Group>(R.id.phoneGroup).visibility = View.VISIBLE
            contact.phoneList?.forEach { address ->
                findViewById<LinearLayout>(R.id.phoneContainer).addContactRow(address) {
                    UrlRouter.dialer.dial(this, address)
                }
            }
        }
        // The remark section is shown only for a non-empty remark.
        if (!contact.remark.isNullOrEmpty()) {
            findViewById<Group>(R.id.remarkGroup).visibility = View.VISIBLE
            findViewById<TextView>(R.id.remarkContent).text = contact.remark
        }
    }

    private fun showEmailPickerDialog(emails: List<MenuItem>) {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setTitle("选择邮箱")
        dialog.setGravity(Gravity.CENTER)
        // The divider is added only when the drawable resolves; otherwise the list has no
        // separators.
        AppContext.getDrawable(R.drawable.one_px_divider)?.let { dividerDrawable ->
            val dividerItemDecoration = LineDividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(dividerDrawable)
            dialog.addItemDecoration(dividerItemDecoration)
        }
        dialog.setItems(emails)
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, item: MenuItem) {
                // The item text is the address itself, because the items were built from
                // emailList, so this composes to one recipient.
                composeMail(listOf(item.text.toString()))
            }
        })
        dialog.show()
    }

    private fun composeMail(listOf: List<String>) {
        MailComposeHelper.compose(this, listOf)
    }

    /**
     * Appends a 50dp-high text row and then a full-width 1px separator, so every row, including
     * the last, has a line under it; two addresses give the container four children.
     */
    private fun LinearLayout.addContactRow(value: String, clickListener: View.OnClickListener) {
        val itemView = TextView(this@ContactDetailsActivity)
        itemView.setTextSize(16f)
        itemView.setTextColor(AppContext.getColor(R.color.app_color))
        itemView.text = value
        itemView.gravity = Gravity.CENTER_VERTICAL
        itemView.setOnClickListener(clickListener)
        itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdDensityUtil.dp2px(50))
        addView(itemView)
        val separator = View(this@ContactDetailsActivity)
        separator.setBackgroundResource(R.color.c_E0E0E0)
        separator.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        addView(separator)
    }

    companion object {
        private const val EXTRA_CONTACT = "contact"

        /**
         * A null context makes this a no-op.
         */
        fun start(context: Context?, contact: Contact?) {
            context ?: return
            val intent = Intent(context, ContactDetailsActivity::class.java)
            intent.putExtra(EXTRA_CONTACT, contact)
            context.startActivity(intent)
        }
    }
}
