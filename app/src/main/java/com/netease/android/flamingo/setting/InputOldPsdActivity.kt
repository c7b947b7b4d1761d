/*
 * Asks for the current password before the new-password screen is opened. Typing enables the
 * confirm button, updates the clear icon and hides the error tip. Either the confirm button or
 * releasing Enter calls next(), which compares the text with AccountManager's current user token.
 * On a match it opens InputNewPsdActivity and closes this screen; otherwise it shows the error
 * tip. A forgot-password link opens a web page, and an eye icon toggles masking.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.Const
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.databinding.ActivityInputOldPsdBinding

class InputOldPsdActivity : SiriusBindingTitleActivity<ActivityInputOldPsdBinding>(), View.OnClickListener {

    companion object {

        /**
         * Reacts only to ACTION_UP of Enter, so one key press calls next() once instead of on both
         * down and up. Any other key or action returns false and is left to the field's normal
         * handling.
         */
        private fun onEditorKeyAction(activity: InputOldPsdActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            var consumed = false
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.next()
                    consumed = true
                }
            }
            return consumed
        }

        /**
         * A null context is ignored. A context that is not an Activity has no task to join, so
         * FLAG_ACTIVITY_NEW_TASK is added before launching.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(context, InputOldPsdActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun titleText(): CharSequence = ""

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityInputOldPsdBinding {
        return ActivityInputOldPsdBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentViewBinding.tvForgotPsd.setOnClickListener(this)
        contentViewBinding.btnConfirm.setOnClickListener(this)
        contentViewBinding.cleanPwd.setOnClickListener(this)
        contentViewBinding.showPwd.setOnClickListener(this)
        contentViewBinding.etPwd.setOnKeyListener { v, keyCode, event -> onEditorKeyAction(this, v, keyCode, event) }
        contentViewBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // s.length > 0 drives both the confirm button and the clear icon. For example,
            // clearing through cleanPwd sets empty text, which disables confirm and passes false
            // to autoVisibility through this same callback. Any edit also hides an earlier error
            // tip.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    contentViewBinding.btnConfirm.isEnabled = s.length > 0
                    contentViewBinding.cleanPwd.autoVisibility(s.length > 0)
                    contentViewBinding.tvErrorTip.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Requests the keyboard for the password field as soon as the screen is created.
        showSoftInputFromWindow(this, contentViewBinding.etPwd)
    }

    override fun onClick(v: View?) {
        // Views are compared by identity. The forgot link opens the reset page built from
        // AccountManager.email with no title bar.
        if (v === contentViewBinding.tvForgotPsd) {
            SiriusWebViewActivity.start(this, WebPageConfig.Builder(Const.getResetPsdUrlWithEmail(AccountManager.email)).setShowTitleBar(false).build())
        } else if (v === contentViewBinding.showPwd) {
            // Any method other than HideReturnsTransformationMethod, including the field's
            // starting one, counts as masked, so a tap from that state reveals the text.
            if (contentViewBinding.etPwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                contentViewBinding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                contentViewBinding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
            } else {
                contentViewBinding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                contentViewBinding.showPwd.setImageResource(R.drawable.gonggong_yulan_20)
            }
            // Puts the cursor back at the end of the text after the masking switch.
            contentViewBinding.etPwd.setSelection(contentViewBinding.etPwd.length())
        } else if (v === contentViewBinding.cleanPwd) {
            contentViewBinding.etPwd.setText("")
        } else if (v === contentViewBinding.btnConfirm) {
            next()
        }
    }

    /**
     * Proceeds only when the token is non-null, non-empty and equal to the typed text, so an empty
     * token never matches, not even an empty field. This screen finishes after launching the next
     * one, so Back does not return to it.
     */
    private fun next() {
        val token = AccountManager.accountViewModel.currentUserToken
        if (token != null && token.isNotEmpty() && TextUtils.equals(token, contentViewBinding.etPwd.text.toString())) {
            InputNewPsdActivity.start(this)
            finish()
        } else {
            contentViewBinding.tvErrorTip.visibility = View.VISIBLE
        }
    }
}
