/*
 * Shows the account security settings screen. It fills in the current account's email and sends
 * taps on the account management, login device and change password rows to their own screens,
 * logging a click event named after each option. A tap on the logout row shows a reminder dialog.
 * The change password row only gets a click listener when the authority check allows it, and even
 * then it is hidden for a public user.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.ActivityAccountSecurityBinding

class AccountSecurityActivity : SiriusBindingTitleActivity<ActivityAccountSecurityBinding>() {

    companion object {
        /**
         * A null context is ignored. Starting an activity from a context that is not an Activity
         * needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
         */
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(this, AccountSecurityActivity::class.java)
                if ((this is Activity).not()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        }
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__t_setting_acc_security)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding.email.text = AccountManager.getEmail()
        contentViewBinding.containerAccountManager.setOnClickListener {
            AccountActivity.start(this)
            EventTracker.trackEvent("click_account_settingPage", mapOf("optionsName" to "账号管理"))
        }

        contentViewBinding.containerDevice.setOnClickListener {
                LoginDeviceActivity.start(this)
                EventTracker.trackEvent("click_account_settingPage", mapOf("optionsName" to "登录设备"))
        }

        val enableChangePwd = AuthorityManager.get().enableChangePwd()
        if (enableChangePwd) {
            contentViewBinding.containerChangePsd.setOnClickListener {
                InputOldPsdActivity.start(this)
                EventTracker.trackEvent("click_account_settingPage", mapOf("optionsName" to "修改密码"))
            }

            // The row is hidden only when isPublic is true; a null current user or a false flag
            // leaves it visible.
            contentViewBinding.containerChangePsd.visibility =
                if (AccountManager.getCurrentUser()?.isPublic == true) View.GONE else View.VISIBLE
        } else {
            // Without the permission the row gets no listener and is hidden outright.
            contentViewBinding.containerChangePsd.visibility = View.GONE
        }

        contentViewBinding.loginOut.setOnClickListener {
            val title = this.getString(R.string.app__reminder)
            val message = this.getString(R.string.app__s_logout_tips)
            showIKnownDialog(this, title, message)
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityAccountSecurityBinding {
        return ActivityAccountSecurityBinding.inflate(layoutInflater)
    }

}
