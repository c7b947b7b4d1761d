/*
 * Settings screen for the signed-in account. onCreate colours the status and title bars, wires the
 * click handlers and row borders, fills in the account header, and shows the app version. The
 * privacy and terms rows open InfoDetailActivity through its launcher helpers. The logout button
 * opens a one-entry confirmation dialog, and only after that confirmation does
 * AccountManager.logout run and the screen close. The title text and back button come from
 * SiriusTitleActivity hooks that are overridden here.
 */
package com.netease.android.flamingo.mail.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.modules.android.client.common.menu.OnMenuItemClickListener
import app.modules.android.client.common.widget.BorderBuilder
import com.netease.android.flamingo.mail.R
import app.modules.android.client.mail.avatar.AvatarHelper
import app.modules.android.core.info.AppInfo
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.message.receivermessage.LineDividerItemDecoration
import com.netease.android.flamingo.mail.util.MailAddress
import kotlin.jvm.JvmStatic

class SettingActivity : SiriusTitleActivity() {

    companion object Launcher {

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * The click lambdas pass this activity as the Context, so each launched screen starts on top
     * of the settings screen.
     */
    private fun setupListeners() {
        findViewById<Button>(R.id.bt_logout).setOnClickListener {
            showLogoutDialog()
        }
        findViewById<LinearLayout>(R.id.bt_private_info).setOnClickListener {
            InfoDetailActivity.launchPrivacyPolicy(this)
        }
        findViewById<LinearLayout>(R.id.bt_service_info).setOnClickListener {
            InfoDetailActivity.launchServiceTerms(this)
        }

        // Each of the four rows gets the same border. The bottom divider is black with alpha 0x1a,
        // roughly 10% opacity. The top line uses colour 0, which as an ARGB int is fully
        // transparent.
        BorderBuilder().apply {
            setBottomLine(Color.parseColor("#1a000000"), true)
            setTopLine(0, true)
            applyTo(findViewById<LinearLayout>(R.id.bt_check_update))
        }

        BorderBuilder().apply {
            setBottomLine(Color.parseColor("#1a000000"), true)
            setTopLine(0, true)
            applyTo(findViewById<LinearLayout>(R.id.bt_private_info))
        }

        BorderBuilder().apply {
            setBottomLine(Color.parseColor("#1a000000"), true)
            setTopLine(0, true)
            applyTo(findViewById<LinearLayout>(R.id.bt_service_info))
        }

        BorderBuilder().apply {
            setBottomLine(Color.parseColor("#1a000000"), true)
            setTopLine(0, true)
            applyTo(findViewById<LinearLayout>(R.id.bt_suggest))
        }
    }

    override fun getTitleText(): CharSequence {
        return "设置"
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        setStatusBarColor(R.color.c_F5F5F5)
        setTitleBarColor(R.color.c_F5F5F5)
        // This runs after super.onCreate so the views it looks up are expected to exist. A missing
        // view here would throw as soon as its listener or border is set.
        setupListeners()
        bindAccountInfo()
        findViewById<TextView>(R.id.version).text = AppInfo.getVersionName()
    }

    private fun bindAccountInfo() {

        // With no current account, the header views keep their layout defaults and no avatar is
        // requested. Each field calls getCurrentAccount again through a safe call, so a null at
        // any of those reads only leaves that text empty.
        if (AccountManager.getCurrentAccount() != null) {
            findViewById<TextView>(R.id.tv_name).text = AccountManager.getCurrentAccount()?.name
            findViewById<TextView>(R.id.tv_mail).text = AccountManager.getCurrentAccount()?.email
            findViewById<TextView>(R.id.tv_company).text = AccountManager.getCurrentAccount()?.company

            val personal = AccountManager.getCurrentAccount()?.name
            // A null email becomes an empty string, because MailAddress requires a non-null
            // address.
            val address = AccountManager.getCurrentEmail() ?: ""

            val avatarUrl = AvatarHelper.getAvatarUrl(MailAddress(personal, address))
            // The avatar is requested as a 50 dp square, converted to pixels for the current
            // screen density.
            AvatarHelper.loadAvatar(
                findViewById<QMUIRadiusImageView>(R.id.iv_head),
                avatarUrl,
                AdDensityUtil.dp2px(50),
                AdDensityUtil.dp2px(50)
            )
        }
    }

    /**
     * The dialog is centred and holds a single red confirm entry. Closing it without tapping that
     * entry leaves the session untouched.
     */
    private fun showLogoutDialog() {
        val siriusBottomSheetDialog = SiriusBottomSheetDialog(this)
        siriusBottomSheetDialog.setGravity(Gravity.CENTER)
        val itemDecoration = LineDividerItemDecoration(this, RecyclerView.VERTICAL)
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.one_px_divider))
        siriusBottomSheetDialog.setItemDecoration(itemDecoration)
        siriusBottomSheetDialog.setMenuItems(
            listOf(
                MenuItem(0, 1, "确认退出登录", Color.parseColor("#F74F4F")),
            )
        )
        siriusBottomSheetDialog.setOnMenuItemClickListener(object : OnMenuItemClickListener {
            override fun onItemClick(id: Int, item: MenuItem) {
                // Only a click reported with id 1 logs out, so any other id does nothing.
                if (id == 1) {
                    // Logout is called before finish, so this screen closes only after the logout
                    // call returns.
                    AccountManager.logout()
                    finish()
                }
            }
        })

        siriusBottomSheetDialog.show()
    }
}
