/*
 * Shows the signed-in user's profile: name, email, avatar, alias addresses and departments, all
 * read once in onCreate. Tapping the avatar opens an image picker. The first picked image is
 * resolved to a file path and handed to the account view model for upload, using the account name
 * and email saved in onCreate. An account listener registered at the end of onCreate reloads the
 * avatar whenever the user record changes.
 */
package com.netease.android.flamingo.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.ImagePicker
import com.netease.android.flamingo.databinding.AppActivityUserInfoBinding
import com.netease.android.flamingo.mail.util.fetchPathFromUri

class UserInfoActivity : SiriusBindingTitleActivity<AppActivityUserInfoBinding>() {
    companion object {
        fun start(context: Context?) {
            // A null context returns without starting anything.
            if (context == null) return
            context.startActivity(Intent(context, UserInfoActivity::class.java))
        }
    }

    /**
     * These stay empty strings if there is no current user, and uploads then get empty values.
     */
    private var accountName = ""
    private var userEmail = ""
    /**
     * Built with the activity, so it exists before onCreate. Every selection is routed to
     * tryUploadAvatar.
     */
    private val imagePicker = ImagePicker(this) { uris -> tryUploadAvatar(uris) }

    /**
     * On each user update, this sets the avatar from the new URL and records a tracking event.
     */
    private val accountListener = object : AccountListener {
        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            contentViewBinding.avatar.setAvatar(user.avatarUrl)
            EventTracker.trackEvent("headPortrait_headSet")
        }
    }


    /**
     * Each department gets its own row, full width and 60dp tall, added in the order it appears in
     * the list.
     */
    private fun addDepartmentItem(department: String) {
        val item: View = View.inflate(this, R.layout.app__item_department, null)
        item.findViewById<TextView>(R.id.department).text = department
        contentViewBinding.departmentContainer.addView(
            item,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.dp2px())
        )
    }

    /**
     * Only the first URI is used. A null path skips the upload, and any Exception from resolving
     * the path or starting the upload is caught and dropped.
     */
    private fun tryUploadAvatar(uris: List<Uri>) {
        try {
            uris.firstOrNull()?.let { uri ->
                // Uris without a scheme are plain file paths
                val path = if (uri.scheme == null) uri.path else fetchPathFromUri(uri)
                path?.let {
                    uploadAvatar(
                        accountName,
                        userEmail,
                        it
                    )
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountManager.getCurrentUser()?.let {
            contentViewBinding.name.text = it.nickname
            accountName = it.accountName
            userEmail = it.email
            contentViewBinding.email.text = userEmail
            contentViewBinding.avatar.load(
                it.avatarUrl,
                it.nickname,
                it.email,
                it.decorateUrl
            )

            // Aliases are shown one per line. For example, [a, b] gives "a", a line break, then
            // "b". The alias layout becomes visible only when the list is non-empty.
            if(it.aliasEmailList?.isNotEmpty() == true ){
                for ((index, account) in it.aliasEmailList!!.withIndex()) {
                    if(index > 0) {
                        contentViewBinding.aliasEmail.append("\n")
                    }

                    contentViewBinding.aliasEmail.append(account.email)
                }

                contentViewBinding.aliasMailLayout.visibility = View.VISIBLE
            }

            // A null department list adds no rows.
            it.department?.forEach { item ->
                addDepartmentItem(item)
            }
        }
        contentViewBinding.avatarLayout.setOnClickListener {
            imagePicker.showSelectImageDialog()
        }
        AccountManager.addAccountListener(this, accountListener)
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityUserInfoBinding {
        return AppActivityUserInfoBinding.inflate(layoutInflater)
    }

    private fun uploadAvatar(
        accountName: String,
        email: String,
        path: String
    ) {
        // The result is not observed here. The avatar shown on this screen changes only when
        // accountListener gets a user update.
        AccountManager.getAccountViewModel().uploadAvatar(accountName, email, path)
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__t_user_info)
    }
}
