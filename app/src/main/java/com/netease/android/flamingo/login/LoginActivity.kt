/*
 * Hosts `LoginFragment` and passes it the account name and first-verify flag read from the
 * launching intent. The `start` helper writes those extras and adds task flags depending on the
 * context and the caller's wish to clear the stack. Back handling depends on `firstVerify`: in
 * that mode the default back runs directly. Otherwise the fragment may consume the press, and a
 * saved user causes `AccountActivity` to open before this activity closes.
 */
package com.netease.android.flamingo.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.push.BusinessPush
import com.netease.android.flamingo.setting.AccountActivity

class LoginActivity : BaseActivity() {

    private lateinit var loginFragment: LoginFragment

    /**
     * Set from the intent in `onCreate` and read in `onBackPressed` to choose the back behaviour.
     */
    var firstVerify = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏风格为黑色字体
        setStatusBarDarkText()

        // Defaults to false when the extra is absent.
        firstVerify = intent.getBooleanExtra("EXTRA_FIRST_VERIFY", false)
        loginFragment = LoginFragment.newInstance(intent.getStringExtra("EXTRA_ACCOUNT_NAME"), firstVerify)
        replaceFragment(R.id.fContainer, loginFragment)

        // When an account is already logged in, `BusinessPush.deleteAliasIfHasNoAccount` is called
        // on entering the login screen.
        if (AccountManager.isLogin()) {
            BusinessPush.deleteAliasIfHasNoAccount()
        }
    }

    override fun onBackPressed() {
        if (!firstVerify) {
            //如果登录界面拦截了，就不销毁activity了
            if (loginFragment.onBackPressed()) {
                return
            }
            if (AccountManager.hasUser()) {
                // The account screen is opened and the `super.onBackPressed` call below still
                // runs, so this activity closes behind it.
                AccountActivity.start(this)
            }
        }
        super.onBackPressed()
    }

    companion object {

        /**
         * 启动活动
         * @param context
         * @param accountName 带入之前的登录邮箱
         * @param popOtherActivities 是否清任务栈，跳转登录页
         * @param firstVerify 首次验证开启
         */
        fun start(context: Context?, accountName: String? = null, firstVerify: Boolean = false, popOtherActivities: Boolean = false) {
            if (context == null) {
                return
            }
            val intent = Intent(context, LoginActivity::class.java)
            // `firstVerify` is written only inside this block, so a launch without `accountName`
            // is always read as not first-verify.
            accountName?.let {
                intent.putExtra("EXTRA_ACCOUNT_NAME", accountName)
                intent.putExtra("EXTRA_FIRST_VERIFY", firstVerify)
            }

            // Starting an activity from a non-Activity context needs `FLAG_ACTIVITY_NEW_TASK`.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (popOtherActivities) {
                // `NEW_TASK` plus `CLEAR_TASK` empties the existing task, leaving the login screen
                // as its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(intent)
        }
    }
}
