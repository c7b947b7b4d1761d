/*
 * Hosts a LoginFragment for adding another account. start() builds an intent carrying an optional
 * account name and a multi-account flag. onCreate reads those extras to create the fragment and
 * places it in fContainer. On back, the fragment gets the press first; otherwise this screen
 * finishes, and if AccountManager reports a user, account settings are opened.
 */
package com.netease.android.flamingo.login.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.login.LoginFragment
import com.netease.android.flamingo.setting.AccountActivity

/**
 * 多账号登录
 */
class MultiAccountLoginActivity : BaseActivity() {

    companion object {
        /**
         * A null context returns without launching; the account name extra is added only when
         * non-null, so the fragment receives null otherwise.
         */
        fun start(context: Context?, accountName: String? = null) {
            if (context == null) {
                return
            }

            val intent = Intent(context, MultiAccountLoginActivity::class.java)
            accountName?.let {
                intent.putExtra("EXTRA_ACCOUNT_NAME", it)
            }
            intent.putExtra("EXTRA_IS_MULTI_ACCOUNT_LOGIN", true)

            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    /**
     * Assigned in onCreate; onBackPressed relies on it being initialised by then.
     */
    private lateinit var loginFragment : LoginFragment

    override fun onBackPressed() {
        // 优先交由 Fragment 处理
        if (loginFragment.onBackPressed()) {
            return
        }
        super.onBackPressed()

        // Runs after super.onBackPressed, so account settings are started as this screen closes.
        if (AccountManager.hasUser()) {
            // 引导到账号设置
            AccountActivity.start(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // If the activity is launched without start(), the multi-account flag defaults to false.
        loginFragment = LoginFragment.newInstance(
            intent.getStringExtra("EXTRA_ACCOUNT_NAME"),
            false,
            intent.getBooleanExtra("EXTRA_IS_MULTI_ACCOUNT_LOGIN", false)
        )
        replaceFragment(R.id.fContainer, loginFragment)
    }
}
