/*
 * Shows the account that will approve a scanned desktop login and sends that approval. onCreate
 * displays the current user and offers a picker when more than one account is stored. showUser
 * records the chosen account in selectedUser, which login then reads. login pairs that account
 * with the code from the launching intent, and the screen closes once the view model reports
 * success.
 */
package com.netease.android.flamingo.login.scan

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.router.RoutingTable
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.databinding.AppActivityScanLoginBinding
import com.netease.android.flamingo.qrcode.business.ScanLoginRepository
import com.netease.android.flamingo.viewmodels.ScanLoginViewModel

/**
 * Confirms a desktop login for a scanned code (RoutingTable.QR_LOGIN_PATH, the code in the
 * QR_LOGIN_EXTRA_QR_CODE extra) with the current account or another signed-in one.
 */
@Route(path = "/qr/login")
class ScanLoginActivity : BaseViewBindingActivity<AppActivityScanLoginBinding>() {

    /**
     * The factory builds the view model with a new repository the first time it is needed. The
     * cast is needed because create is generic over the requested class.
     */
    private val viewModel: ScanLoginViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ScanLoginViewModel(ScanLoginRepository()) as T
        }
    }

    /**
     * Stays null until showUser runs, so with no current user and no pick a login tap does
     * nothing.
     */
    private var selectedUser: User? = null

    override fun initViewBinding(): AppActivityScanLoginBinding = AppActivityScanLoginBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleBar.navigation.setImageResource(R.drawable.daohanglan_guanbi_24)
        binding.titleBar.navigation.setOnClickListener { finish() }
        AccountManager.currentUser?.let { showUser(it) }

        val users = AccountManager.getAllUser()
        // The picker appears only when a second account exists.
        binding.llSelectOther.isVisible = users.size > 1
        binding.llSelectOther.setOnClickListener {
            // The dialog gets the current choice so it can mark it. The account list was read once
            // in onCreate, so accounts added later don't appear until the screen is recreated.
            val dialog = ScanLoginSelectOtherBottomDialog(users, selectedUser)
            dialog.setOnItemClickListener(object : ScanLoginSelectOtherBottomDialog.OnItemClickListener {
                override fun onItemSelect(user: User) = showUser(user)
            })
            dialog.show(supportFragmentManager, "scan_login_select_other")
        }
        binding.btnLogin.setOnClickListener { login() }
        binding.btnCancel.setOnClickListener { finish() }
    }

    private fun showUser(user: User) {
        selectedUser = user
        binding.ivAvatar.load(user.avatarUrl, user.nickname, user.email, null, false)
        binding.tvName.text = user.name ?: ""
        binding.tvEmail.text = user.email
        binding.tvCompany.text = user.orgName ?: ""
    }

    /**
     * The account is named as the account APIs name it: account_name is the stored account name,
     * domain its mail domain, token the account's refresh token.
     */
    private fun login() {
        val user = selectedUser ?: return
        // Without the code extra there is nothing to approve, so the tap is ignored.
        val qrString = intent.getStringExtra(RoutingTable.QR_LOGIN_EXTRA_QR_CODE) ?: return
        // If no domain can be taken from the account name, an empty domain is sent rather than
        // skipping the request.
        val domain = EmailHelper.getDomainFromEmailAddress(user.accountName) ?: ""
        // Each tap starts a new request with its own observer. A failure keeps the screen open and
        // shows the server's message, or a generic one when there is none.
        viewModel.login(qrString, user.accountName, domain, user.refreshToken ?: "").observe(this) {
            if (it.isSuccess) {
                toast(R.string.app__s_login_success)
                finish()
            } else {
                toast(it.message ?: getString(R.string.app__s_login_failure))
            }
        }
    }
}
