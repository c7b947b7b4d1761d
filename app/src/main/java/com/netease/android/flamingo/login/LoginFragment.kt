/*
 * Runs the login screen, which offers mail login (address, password and, when the server asks, an
 * image captcha) and mobile login (area code, phone number and SMS code), with a tab switching
 * between the two layouts. The mail path checks the inputs and the agreement checkbox, rejects an
 * address that is already the signed-in account, and pre-logs in to get a PreLoginModel. It then
 * fetches a captcha or calls AccountManager.login, and the stored model lets the next press skip
 * pre-login. The mobile path requests an SMS code, verifies it, and then opens either a
 * bind-and-register child page or an account picker. A LoginFragmentAccountListener is registered
 * with AccountManager, and the internal members (loginTipsHelper, loginModel, getBindInfo,
 * cleanLoginInfo, trackLoginResult and others) are shared with it.
 */
package com.netease.android.flamingo.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred

import by.kirich1409.viewbindingdelegate.viewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.core.util.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.highlight
import com.netease.android.core.fixspan.OnSpecialTextClickListener
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.hideSoftInputFromWindow
import com.netease.android.core.util.showSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.flamingo.InitializerOnUserAgreeProtocol
import com.netease.android.flamingo.Protocol
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.Const
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AreaCodeSelectActivity
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.encrypt.KeyStoreHelper
import com.netease.android.flamingo.common.account.encrypt.SpKeyStorage
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.account.model.PreLoginModel
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.account.model.data.MobileLoginVerifyCodeResponse
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.http.host.HostSwitchManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.databinding.AppFragmentLoginBinding
import com.netease.android.flamingo.databinding.AppLayoutMailLoginBinding
import com.netease.android.flamingo.databinding.AppLayoutMobileLoginBinding
import com.netease.android.flamingo.login.verify.MobileVerifyActivity
import com.netease.android.flamingo.login.verify.SecondSignInActivity
import com.netease.android.flamingo.login.verify.SecondSignInVerificationActivity
import com.netease.android.flamingo.setting.FeedBackActivity
import com.netease.android.flamingo.setting.LanguageActivity

@StabilityInferred(parameters = 0)
class LoginFragment : BaseFragment() {

    /**
     * Argument keys and fixed values; the three public keys are read back in onInflated and may
     * also be used by callers that build the arguments themselves.
     */
    companion object {
        const val EXTRA_IS_MULTI_ACCOUNT_LOGIN = "EXTRA_IS_MULTI_ACCOUNT_LOGIN"
        const val EXTRA_ACCOUNT_NAME = "EXTRA_ACCOUNT_NAME"
        const val EXTRA_FIRST_VERIFY = "EXTRA_FIRST_VERIFY"
        private const val EXTRA_FROM_WELCOME_PAGE = "EXTRA_FROM_WELCOME_PAGE"
        /**
         * Tag given to the BindAndRegisterFragment added by handleMailList, so that onBackPressed
         * can find it again.
         */
        private const val FRAGMENT_TAG_BIND_AND_REGISTER = "FRAGMENT_TAG_BIND_AND_REGISTER"

        /**
         * Page opened in LxWebActivity by the free-trial button.
         */
        private const val FREE_TRIAL_PAGE = "https://trial.example/regist.html?from=siriuslogin#/index"

        /**
         * Builds the fragment with its arguments bundle; every flag is always written, so
         * onInflated reads the defaults only when arguments are missing entirely.
         */
        @Suppress("NAME_SHADOWING")
        fun newInstance(
            accountName: String? = null,
            firstVerify: Boolean = false,
            isMultiAccountLogin: Boolean = false,
            fromWelcomePage: Boolean = false,
        ): LoginFragment {
            return LoginFragment().apply {
                arguments = Bundle().apply {
                    // The key is written only for a non-null name, so a missing name reads back as
                    // null and onInflated takes the empty-form branch instead of prefilling.
                    accountName?.let {
                        putString(EXTRA_ACCOUNT_NAME, accountName)
                    }
                    putBoolean(EXTRA_FIRST_VERIFY, firstVerify)
                    putBoolean(EXTRA_IS_MULTI_ACCOUNT_LOGIN, isMultiAccountLogin)
                    putBoolean(EXTRA_FROM_WELCOME_PAGE, fromWelcomePage)
                }
            }
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking; the verifier is only touched from view listeners
     * and methods called on the UI thread.
     */
    private val emailVerifier by lazy(LazyThreadSafetyMode.NONE) { EmailVerifier() }
    /**
     * Maps server error codes to on-screen tips; internal so the account listener can report login
     * failures through the same helper.
     */
    internal val loginTipsHelper by lazy(LazyThreadSafetyMode.NONE) { LoginTipsHelper() }
    /**
     * Built once on first access from the history snapshot at that moment, so addresses added
     * later are not shown; requireContext means it must only be touched while attached.
     */
    private val arrayAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            AccountManager.listHistoryEmailAddress(),
        )
    }
    internal val binding by viewBinding(AppFragmentLoginBinding::bind)

    /**
     * Set in onInflated from the included layouts; code that may run earlier, like
     * activeEmailInput, checks isInitialized first.
     */
    internal lateinit var mailLoginBinding: AppLayoutMailLoginBinding
    internal lateinit var mobileLoginBinding: AppLayoutMobileLoginBinding

    private var accountName: String? = null
    private var isMultiAccountLogin = false
    private var fromWelcomePage = false

    internal var goVerifyCode = false

    private var firstVerify = false

    /**
     * Area code without the plus sign; "86" is the only code for which the phone number is
     * length-checked (in verifyPhone and the countdown button).
     */
    private var currentCode = "86"

    /**
     * Result of the last pre-login; null means the next mail login must pre-login first, non-null
     * means it goes straight to AccountManager.login with the captcha text. cleanLoginInfo resets
     * it.
     */
    internal var loginModel: PreLoginModel? = null

    /**
     * When true, the next onResume refills the password field from the stored token of the
     * matching account and then clears the flag.
     */
    internal var isChangedPwd: Boolean = false

    /**
     * Index of the selected tab: 0 is mail login, any other value is mobile login; the login
     * button and trackLoginResult branch on it.
     */
    internal var currentTab = 0

    /**
     * Reads the arguments, wires up both layouts, and puts the form into its first state;
     * listeners are attached only after the prefill, so the clear-button visibility is synced by
     * hand afterwards.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {

        accountName = arguments?.getString(EXTRA_ACCOUNT_NAME, null)
        isMultiAccountLogin =
            arguments?.getBoolean(EXTRA_IS_MULTI_ACCOUNT_LOGIN, false) ?: false
        fromWelcomePage =
            arguments?.getBoolean(EXTRA_FROM_WELCOME_PAGE, false) ?: false
        firstVerify = arguments?.getBoolean(EXTRA_FIRST_VERIFY, false) ?: false
        // The listener is registered with this fragment as owner; it is a field built at
        // construction, so it already exists here.
        AccountManager.addAccountListener(this, accountListener)
        mailLoginBinding = binding.mailLoginLayout
        mobileLoginBinding = binding.mobileLoginLayout
        // Skipped on recreation because the child FragmentManager restores the verify page from
        // saved state; adding it again would stack a second copy.
        if (firstVerify && savedInstanceState == null) {
            val fragment = FirstLoginVerifyFragment()
            val bundle = Bundle()
            // FirstLoginVerifyFragment reads the address under this key; showSelectMailDialog uses
            // the same key.
            bundle.putString("extra|email", accountName)
            fragment.arguments = bundle
            childFragmentManager.beginTransaction().add(R.id.root, fragment).addToBackStack(null)
                .commitAllowingStateLoss()
        }
        when {
            // With no name given, history addresses are offered as a drop-down (only when history
            // exists) and focus goes to the email field; with a name, the field is prefilled and
            // focus goes to the password.
            accountName == null -> {
                if (AccountManager.listHistoryEmailAddress().isNotEmpty()) {
                    mailLoginBinding.email.setAdapter(arrayAdapter)
                    mailLoginBinding.email.setOnItemClickListener { _, _, _, _ ->
                        activeSoftInputOfPasswordEditText()
                    }
                }
                // From the welcome page the keyboard is not raised on entry.
                if (!fromWelcomePage) {
                    showSoftInputFromWindow(
                        activity,
                        mailLoginBinding.email
                    )
                }
            }

            else -> {
                fillAccountName(accountName!!)
                activeSoftInputOfPasswordEditText()
            }
        }

        // Listeners are attached here, after the prefill above, so that setText in fillAccountName
        // did not fire the text watchers.
        setListener()
        binding.tab.configTabLayoutConfig {
            // An empty selection list falls back to tab 0; the button state is recomputed because
            // its rule spans both layouts.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                currentTab = selectIndexList.firstOrNull() ?: 0
                mailLoginBinding.root.visibility = if (currentTab == 0) View.VISIBLE else View.GONE
                mobileLoginBinding.root.visibility = if (currentTab == 0) View.GONE else View.VISIBLE
                changeLoginButtonStatus()
            }
        }

        mailLoginBinding.email.dropDownVerticalOffset = dp2px(4)
        mailLoginBinding.email.setDropDownBackgroundResource(R.drawable.app__email_drop_down_bg)
        // A multi-account login shows a cancel button and hides the language switch; otherwise the
        // language label is picked from the array, index 1 for an English locale and index 0
        // otherwise, so the array needs at least two entries.
        if (isMultiAccountLogin) {
            binding.cancel.visibility = View.VISIBLE
            binding.switchLanguage.visibility = View.GONE
        } else {
            binding.switchLanguage.visibility = View.VISIBLE
            val languageLabel = resources.getStringArray(R.array.app__language_array)
            binding.switchLanguage.text =
                if (LanguageUtils.isEnglishLocal()) languageLabel[1] else languageLabel[0]
            binding.switchLanguage.setOnClickListener {
                LanguageActivity.start(requireContext())
            }
        }
        binding.close.autoVisibility(fromWelcomePage, true)
        binding.close.setOnClickListener { activity?.onBackPressed() }
        // Syncs the clear buttons with any prefilled text, since the text watchers were not
        // attached when fillAccountName ran.
        mailLoginBinding.cleanEmail.autoVisibility(mailLoginBinding.email.text.length > 0)
        mailLoginBinding.cleanPwd.autoVisibility((mailLoginBinding.pwd.text?.length
            ?: 0) > 0)
        // Shows the default "86" through the same format string used after an area-code pick.
        mobileLoginBinding.areaCode.text =
            String.format(getString(R.string.app__s_area_code_prix), currentCode)
        // Clearing the phone fires the afterTextChanged watcher set in setListener, which
        // recomputes the login button.
        mobileLoginBinding.etPhone.setText("")
        changeLoginButtonStatus()
        initUserProtocol()

        EventTracker.trackEvent("view_LoginDetailPage")
        // 是否出现域名切换
        this.view?.apply {
            HostSwitchManager.tryAddHostSwitch(this)
        }

        // In the isWaimao build the user protocol dialog is shown on top of the login page on
        // every inflation; its callback does nothing.
        if (AppContext.isWaimao()) {
            Protocol.showUserProtocolDialog(
                requireActivity(),
                true
            ) {}
        }
    }

    /**
     * Must be the layout that AppFragmentLoginBinding binds to, or the viewBinding delegate fails.
     */
    override fun getLayoutResId(): Int {
        return R.layout.app__fragment_login
    }


    /**
     * @param domain 用户domain
     */
    internal fun getBindInfo(domain: String, accountName: String) {
        // Observes the bind info for the domain and chooses the second-step page: a mobile that is
        // not yet authorised opens SecondSignInActivity, an authorised mobile opens
        // MobileVerifyActivity, and no mobile opens SecondSignInVerificationActivity.
        AccountManager.accountViewModel.getBindInfo(domain)
            .observe(this) { resource ->
                dismissLoadingDialog()
                when (resource.status) {
                    Status.SUCCESS -> {
                        val bindInfo = resource.data
                        if (bindInfo?.mobile != null) {
                            if (!bindInfo.mobileAuthStatus) {
                                SecondSignInActivity.start(context, bindInfo.mobile, domain)
                            } else {
                                // Reads tempSid from loginModel with !!, so this branch needs a
                                // pre-login result still stored when the bind info arrives.
                                MobileVerifyActivity.start(
                                    context, domain, accountName,
                                    bindInfo.mobile!!,
                                    loginModel!!.tempSid
                                )
                            }
                        } else {
                            SecondSignInVerificationActivity.start(
                                requireContext(),
                                domain
                            )
                        }
                        // After any successful branch the pre-login model is dropped, so the next
                        // login attempt starts a fresh pre-login.
                        cleanLoginInfo()
                    }

                    Status.NET_ERROR -> {
                        toastFailure(getString(R.string.core__s_net_exception_wait_retry))
                    }

                    Status.ERROR -> {
                        loginTipsHelper.showTips(
                            requireActivity(),
                            resource.code
                        )
                    }

                    else -> {}
                }
            }
    }

    /**
     * Forgets the pre-login result and clears the captcha input, so performLogin next takes the
     * pre-login path.
     */
    internal fun cleanLoginInfo() {
        loginModel = null
        mailLoginBinding.verifyCode.setText("")
    }

    /**
     * Runs the start-up work that waits for protocol agreement; both login paths call it only
     * after the checkbox has been checked.
     */
    private fun launchInitJob() {
        InitializerOnUserAgreeProtocol.onUserAgreeProtocol(AppContext.application)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED.
     */
    private val areaCodeSelectActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            dealAreaCodeSelectActivityResult(result)
        }

    /**
     * Only an OK result that carries a PhoneAreaCode changes the code; a cancel keeps the previous
     * one. For example, picking a code whose prefix is "852" relabels the field and turns off the
     * 11-digit phone check.
     */
    private fun dealAreaCodeSelectActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val areaCode =
                data?.getSerializableExtra("EXTRA_AREA_CODE") as PhoneAreaCode?
            areaCode?.apply {
                currentCode = areaCode.prefix
                mobileLoginBinding.areaCode.text =
                    String.format(getString(R.string.app__s_area_code_prix), currentCode)
            }
        }
    }

    /**
     * Can be called from outside before the view exists, hence the lateinit check before focusing
     * the email field and raising the keyboard.
     */
    fun activeEmailInput() {
        if (!::mailLoginBinding.isInitialized) return
        mailLoginBinding.email.requestFocus()
        showSoftInput(mailLoginBinding.email)
    }

    /**
     * Loads a captcha image for the pre-login session; it needs both a tempSid and a domain parsed
     * from the address, otherwise it closes the loading dialog and shows a login failure.
     */
    internal fun fetchVerifyCode(model: PreLoginModel, email: String) {
        val tempSid = model.tempSid
        val domain = EmailHelper.getDomainFromEmailAddress(email)
        if (tempSid != null && domain != null) {
            AccountManager.accountViewModel
                .fetchVerifyCode(tempSid, email, domain)
                .observe(this) { bitmap ->
                    mailLoginBinding.verifyLayout.visibility = View.VISIBLE
                    // The captcha row is shown even when the image fails, so the user can tap it
                    // to retry; a new image clears the old input and focuses it.
                    if (null != bitmap) {
                        mailLoginBinding.imageCode.setImageBitmap(bitmap)
                        mailLoginBinding.verifyCode.setText("")
                        showSoftInputFromWindow(
                            activity,
                            mailLoginBinding.verifyCode
                        )
                    } else {
                        toastFailure(getString(R.string.app__s_get_code_fail_please_retry))
                    }
                    // Runs in both branches so the dialog opened by performLogin closes once the
                    // image request settles.
                    dismissLoadingDialog()
                }
            return
        }
        dismissLoadingDialog()
        toastFailure(getString(R.string.common__login_fail))
    }

    /**
     * The bind-and-register page gets the first chance to consume Back; otherwise the top child
     * page is popped, and false comes back when the child back stack is empty, leaving Back to the
     * host.
     */
    fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentByTag(FRAGMENT_TAG_BIND_AND_REGISTER)
        return if (fragment is BindAndRegisterFragment && fragment.onBackPressed()) {
            true
        } else {
            childFragmentManager.popBackStackImmediate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the highlighted agreement text, whose spans hold the click listener objects built
        // in initUserProtocol.
        binding.agreeProtocol.text = ""
    }

    /**
     * Uses the isChangedPwd flag so the refill happens once, on the first resume after it was set.
     */
    override fun onResume() {
        super.onResume()
        if (isChangedPwd) {
            val accountList = AccountManager.allUser
            // Matches accountName against the full text of the email field; with no match the
            // password field is left as it is.
            val user = accountList.find {
                it.accountName == mailLoginBinding.email.text.toString()
            }
            user?.apply {
                val storage = SpKeyStorage(AppContext.application)
                val keyStoreHelper =
                    KeyStoreHelper(AppContext.application, storage)
                // The token is decrypted with a KeyStoreHelper backed by SpKeyStorage, and the
                // plain result is put into the password field.
                mailLoginBinding.pwd.setText(
                    keyStoreHelper.decrypt(token)
                )
            }
            isChangedPwd = false
        }
    }

    /**
     * Attaches every view listener for both layouts; called once from onInflated after the
     * prefill.
     */
    private fun setListener() {
        // The same button logs in by mail on tab 0 and by SMS code on any other tab.
        binding.login.setOnClickListener {
            if (currentTab == 0) {
                performLogin()
            } else {
                mobileCodeLogin()
            }
        }
        mailLoginBinding.email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s ?: return
                mailLoginBinding.cleanEmail.autoVisibility(s.isNotEmpty())
                changeLoginButtonStatus()
            }
        })

        // On focus the history drop-down is posted, so it opens after focus handling finishes; on
        // blur the address is checked and the error state is shown only while the mail tab is
        // selected.
        mailLoginBinding.email.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The adapter is created here on first focus even if history was empty; an empty
                // adapter shows no drop-down.
                if (!arrayAdapter.isEmpty) {
                    mailLoginBinding.email.post {
                        showEmailDropDown()
                    }
                }
                hideEmailErrorTips()
                EventTracker.trackEvent("click_input_account_login")
            } else {
                if (emailVerifier.verify(mailLoginBinding.email.text.toString())) {
                    hideEmailErrorTips()
                } else if (binding.tab.currentItemIndex == 0) {
                    // Shows the error tip and swaps in the error background; hideEmailErrorTips
                    // reverses both.
                    mailLoginBinding.errorTips.visibility = View.VISIBLE
                    mailLoginBinding.email.setBackgroundResource(R.drawable.app__login_input_background_incorrect)
                }
            }
        }

        mailLoginBinding.pwd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventTracker.trackEvent("click_input_password_login")
            }
        }

        mailLoginBinding.pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s ?: return
                mailLoginBinding.cleanPwd.autoVisibility(s.isNotEmpty())
                changeLoginButtonStatus()
            }
        })
        // Enter is handled on ACTION_UP only, so one press starts one login; returning true
        // consumes the key, other keys pass through.
        mailLoginBinding.pwd.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                performLogin()
                true
            } else {
                false
            }
        }
        mailLoginBinding.cleanEmail.setOnClickListener { mailLoginBinding.email.cleanText() }
        mailLoginBinding.cleanPwd.setOnClickListener { mailLoginBinding.pwd.cleanText() }
        // 点击显示或隐藏密码
        mailLoginBinding.showPwd.setOnClickListener {
            // Compares with the shared singleton: while the password is shown, a click masks it
            // and sets the closed-eye icon; otherwise the click reveals it.
            if (mailLoginBinding.pwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                mailLoginBinding.pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                mailLoginBinding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
                EventTracker.trackEvent("click_switch_password_visible_login")
            } else {
                mailLoginBinding.pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                mailLoginBinding.showPwd.setImageResource(R.drawable.gonggong_yulan_20)
                EventTracker.trackEvent("click_switch_password_invisible_login")
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            mailLoginBinding.pwd.setSelection(mailLoginBinding.pwd.length())
        }

        // 免费试用
        binding.freeTrial.setOnClickListener {
            LxWebActivity.start(context, FREE_TRIAL_PAGE)
            EventTracker.trackEvent("click_free_trial_login")
        }

        binding.feedback.setOnClickListener {
            FeedBackActivity.startActivityFromLoginPage(requireContext())
        }


        binding.findPassword.setOnClickListener {

            val url: String = if (mailLoginBinding.email.text.isBlank()) {
                "https://mail.example/static/accounts/index.html#/resetPwd"
            } else if (emailVerifier.verify(mailLoginBinding.email.text)) {
                Const.getResetPsdUrlWithEmail(mailLoginBinding.email.text.toString())
            } else {
                "https://mail.example/static/accounts/index.html#/resetPwd"
            }

            SiriusWebViewActivity.start(
                context,
                WebPageConfig.Builder(url).setShowTitleBar(false).build()
            )
            EventTracker.trackEvent("click_forget_password_login")
        }
        binding.cancel.setOnClickListener { activity?.onBackPressed() }
        // Phone text feeds the shared login-button rule, so every edit recomputes it.
        mobileLoginBinding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                changeLoginButtonStatus()
            }
        })
        mobileLoginBinding.cleanCode.setOnClickListener {
            mobileLoginBinding.etVerify.cleanText()
        }
        // For "86" the number must be 11 characters and start with "1" before a code is requested:
        // "12345678901" passes, while "2345678901" gets a toast. Other area codes are sent
        // unchecked.
        mobileLoginBinding.countDown.setOnClickListener {
            if (currentCode == "86") {
                val phoneNum: String = mobileLoginBinding.etPhone.text.toString()
                if (phoneNum.length == 11 && phoneNum.startsWith("1")) {
                    preLoginAndFetchCode()
                } else {
                    toastFailure(getString(R.string.app__t_please_input_correct_phone_number))
                }
            } else {
                preLoginAndFetchCode()
            }
        }

        // Opens the area-code picker; the result comes back through
        // areaCodeSelectActivityResultLauncher to dealAreaCodeSelectActivityResult.
        mobileLoginBinding.areaCode.setOnClickListener {
            AreaCodeSelectActivity.start(
                requireActivity(),
                false,
                areaCodeSelectActivityResultLauncher
            )
        }

        // The verify-code field only drives its own clear button; it does not take part in the
        // login-button rule.
        mobileLoginBinding.etVerify.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s ?: return
                mobileLoginBinding.cleanCode.autoVisibility(s.isNotEmpty())
            }
        })
    }

    /**
     * Created at construction so it exists when onInflated registers it with AccountManager.
     */
    private val accountListener = LoginFragmentAccountListener(this)

    /**
     * Checks run in order: phone, code, agreement; the first failure shows its toast and stops.
     * Then the start-up work runs and the SMS code is verified.
     */
    private fun mobileCodeLogin() {
        if (!verifyPhone()) return
        if (!verifyCode()) return

        if (!binding.agreeProtocol.isChecked) {
            toast(getString(R.string.app__t_please_check_user_protocol_first))
            return
        }
        launchInitJob()
        AccountManager.accountViewModel.verifyMobileCodeLogin(mobileLoginBinding.etVerify.text.toString())
            .observe(this) {
                // A success goes to handleMailList; a failure with a server code shows the
                // matching tip; otherwise the server message is shown, or a generic failure text
                // when it is null.
                when {
                    it.isSuccess -> {
                        handleMailList(it.data)
                    }

                    !it.code.isNullOrEmpty() -> {
                        loginTipsHelper.showTips(requireActivity(), it.code)
                    }

                    else -> {
                        toastFailure(
                            it.message
                                ?: getString(R.string.app__s_mobile_verify_code_fail)
                        )
                    }
                }
            }
    }

    /**
     * No accounts (a null response or an empty list) opens the bind-and-register page under its
     * tag; otherwise the user picks from the returned accounts.
     */
    private fun handleMailList(mobileLoginVerifyCodeResponse: MobileLoginVerifyCodeResponse?) {
        if (mobileLoginVerifyCodeResponse?.accounts.isNullOrEmpty()) {
            val fragment = BindAndRegisterFragment()
            childFragmentManager.beginTransaction()
                .add(
                    R.id.root,
                    fragment,
                    FRAGMENT_TAG_BIND_AND_REGISTER
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } else {
            showSelectMailDialog(mobileLoginVerifyCodeResponse!!.accounts)
        }
    }

    /**
     * Only a non-zero status counts as disabled and shows the alert; status 0 does nothing here.
     */
    private fun handleDisable(mobileLoginUserInfo: MobileLoginUserInfo) {
        if (mobileLoginUserInfo.status != 0) {
            dismissLoadingDialog()
            showAlert(
                requireActivity(),
                getString(R.string.app__s_account_disable),
                getString(R.string.app__s_account_disable_msg),
                null,
                getString(R.string.core__ok),
                false,
                {},
                {})
        }
    }

    /**
     * Mail login in stages: hide the keyboard, check address, password, captcha (only when the
     * stored model asks for one) and agreement, then refuse the current account, then either log
     * in with the stored model or pre-login first.
     */
    private fun performLogin() {
        hideSoftInputFromWindow(activity)
        val email = mailLoginBinding.email.text.toString()
        val password = mailLoginBinding.pwd.text.toString()
        val verifyCode = mailLoginBinding.verifyCode.text.toString()
        if (!verifyEmail(email)) {
            return
        }
        if (!verifyPassword(password)) {
            return
        }
        // A null model or a false flag skips the captcha check, so the first attempt never
        // requires captcha text.
        if (loginModel?.verifyCode == true) {
            if (TextUtils.isEmpty(mailLoginBinding.verifyCode.text)) {
                toast(getString(R.string.app__hint_input_verify_code))
                return
            }
        }
        if (!binding.agreeProtocol.isChecked) {
            toast(getString(R.string.app__t_please_check_user_protocol_first))
            return
        }
        launchInitJob()
        val allUser = AccountManager.allUser
        // An address counts as already logged in when it equals the current account's primary
        // email or one of its aliases, and that account still holds a token. A stored account that
        // is not current signs in again.
        val accountInDb = allUser.firstOrNull { account ->
            val isEmailSame = account.email == email || account.aliasEmailList?.map { it.email }
                ?.contains(email) ?: false
            isEmailSame && !account.token.isNullOrEmpty() && account == AccountManager.getCurrentUser()
        }
        // An address that is already the signed-in account with a token gets a notice and no
        // request; no loading dialog has been opened yet.
        if (accountInDb != null) {
            showIKnownDialog(requireActivity(), getString(R.string.app__t_already_login))
            return
        }
        showLoadingDialog(getString(R.string.app__logining))
        // Second press after a captcha: the stored model and the typed captcha go straight to
        // AccountManager.login.
        if (loginModel != null) {
            AccountManager.login(
                email,
                password,
                null,
                null,
                loginModel!!,
                verifyCode
            )
        } else {
            // An address without a parsable domain stops here; verifyEmail has already rejected
            // malformed addresses.
            val domain = EmailHelper.getDomainFromEmailAddress(email) ?: return
            AccountManager.accountViewModel
                .preLoginAsLiveData(email, domain)
                .observe(this) { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // The model is stored before branching, so if a captcha is needed the
                            // next press takes the stored-model path above with the typed code.
                            resource.data?.let { preLoginModel ->
                                loginModel = preLoginModel
                                // fetchVerifyCode closes the loading dialog when the image
                                // arrives; the login-only branch leaves closing it to the code
                                // that handles the login outcome.
                                if (preLoginModel.verifyCode == true) {
                                    fetchVerifyCode(preLoginModel, email)
                                } else {
                                    AccountManager.login(
                                        email,
                                        password,
                                        null,
                                        null,
                                        loginModel,
                                        verifyCode
                                    )
                                }
                            }
                        }

                        // A network failure shows the server message when present, else a retry
                        // text, and closes the loading dialog.
                        Status.NET_ERROR -> {
                            toastFailure(
                                resource.message
                                    ?: getString(R.string.app__s_login_fail_please_retry)
                            )
                            dismissLoadingDialog()
                        }

                        else -> {
                            // Any other status is treated as a server refusal, shown through the
                            // tip helper by its code.
                            loginTipsHelper.showTips(requireActivity(), resource.code)
                            dismissLoadingDialog()
                        }
                    }
                }
        }
        // Tapping the captcha reloads it with the stored model, or reruns the whole login when no
        // model is stored; the listener is reset on each call and captures this call's address.
        mailLoginBinding.imageCode.setOnClickListener {
            loginModel?.let { fetchVerifyCode(it, email) } ?: performLogin()
        }
    }

    /**
     * Enabled when both mail fields have text; otherwise enabled only when the phone field has
     * text. The rule ignores the current tab, so a typed phone number enables the button on the
     * mail tab too.
     */
    private fun changeLoginButtonStatus() {
        binding.fadeLogin.isEnabled = if (mailLoginBinding.pwd.text.isNullOrEmpty() ||
            mailLoginBinding.email.text.isNullOrEmpty()
        ) {
            !mobileLoginBinding.etPhone.text.isNullOrEmpty()
        } else {
            true
        }
    }

    /**
     * Only a blank code is rejected; length and format are left to the server.
     */
    private fun verifyCode(): Boolean {
        if (mobileLoginBinding.etVerify.text.toString().isBlank()) {
            toast(getString(R.string.app__please_input_verify_code))
            return false
        }
        return true
    }

    /**
     * Applies checks only for "86": a blank number or one whose length is not 11 is refused. Other
     * codes always pass, even when empty. Unlike the countdown button, the leading "1" is not
     * checked here.
     */
    private fun verifyPhone(): Boolean {
        val phone = mobileLoginBinding.etPhone.text.toString()
        if (currentCode == "86") {
            if (phone.isBlank()) {
                toast(getString(R.string.app__t_please_input_phone_number))
                return false
            }
            if (phone.length != 11) {
                toast(getString(R.string.app__t_please_input_correct_phone_number))
                return false
            }
        }
        return true
    }

    /**
     * Sends one login-result event; pageSource depends on isMultiAccountLogin and log_way on the
     * current tab (mail for tab 0, phone otherwise).
     */
    internal fun trackLoginResult(
        result: String,
        accountName: String?,
        failureReason: String = "",
    ) {
        // A null accountName, or one without a domain, is reported as empty strings for both
        // account and domain.
        EventTracker.trackEvent(
            "click_login_loginPage", mapOf(
                "loginResult" to result,
                "loginFalseReason" to failureReason,
                "pageSource" to getString(
                    if (isMultiAccountLogin) R.string.app__s_source_add_login_format
                    else R.string.app__s_source_launcher_login_page
                ),
                "loginAccount" to (accountName ?: ""),
                "loginAccountDomain" to (accountName?.run { EmailHelper.getDomainFromEmailAddress(this) }
                    ?: ""),
                "log_way" to if (currentTab == 0) "邮箱登录" else "手机号登录",
            )
        )
    }

    /**
     * Requests an SMS code for the area code and number combined through a format string, then
     * starts the countdown on success.
     */
    private fun preLoginAndFetchCode() {
        val phone = mobileLoginBinding.etPhone.text.toString()
        val account = String.format(getString(R.string.app__s_code_and_phone), currentCode, phone)
        AccountManager.accountViewModel
            .fetchMobileCodeForMobileLogin(account)
            .observe(this) { resp ->
                if (resp.isSuccess) {
                    // A successful call can still carry a non-200 code in its body; then the tip
                    // for its msgCode is shown and the countdown button gets changeState(8)
                    // instead of starting.
                    if (resp.data?.code != 200) {
                        loginTipsHelper.showTips(requireActivity(), resp.data?.msgCode)
                        mobileLoginBinding.countDown.changeState(8)
                    } else {
                        toastSuccess(getString(R.string.app__sent_verify_code_success))
                        mobileLoginBinding.countDown.start()
                    }
                } else if (resp.status == Status.ERROR) {
                    // An ERROR status shows the tip for its code; any other failed status is
                    // reported as a network error.
                    loginTipsHelper.showTips(requireActivity(), resp.code)
                } else {
                    toastFailure(getString(R.string.core__s_net_error))
                }
                dismissLoadingDialog()
            }
    }

    /**
     * Sets up the agreement checkbox: an 18dp check icon, text with the two protocol titles
     * highlighted in the app colour, and a click handler that toggles the check state.
     */
    private fun initUserProtocol() {
        val drawable = getDrawable(R.drawable.ic_app_check_box)
        // setCompoundDrawables draws with the bounds as given, so they are set first; without them
        // the icon has zero size.
        drawable?.setBounds(
            0, 0, dp2px(18), dp2px(18)
        )
        binding.agreeProtocol.setCompoundDrawables(drawable, null, null, null)
        val mProtocolString = """${getString(R.string.common__read_and_accept_user_protocol)}"""
        val protocolString = mProtocolString.highlight(
            arrayOf(
                getString(R.string.common__user_protocol_with_quotes),
                getString(R.string.common__privacy_protocol_with_quotes),
            ),
            getColor(R.color.app_color),
            12,
            arrayOf<OnSpecialTextClickListener>(
                object : OnSpecialTextClickListener() {
                    override fun onClick(view: View) {
                    }
                },
                object : OnSpecialTextClickListener() {
                    override fun onClick(view: View) {
                    }
                }
            ),
            true
        )
        binding.agreeProtocol.text = protocolString
        // The click toggles isChecked by hand, then recomputes the login button and records the
        // event.
        binding.agreeProtocol.setOnClickListener {
            binding.agreeProtocol.isChecked = !binding.agreeProtocol.isChecked
            changeLoginButtonStatus()
            EventTracker.trackEvent("click_read_and_aggre_login")
        }
    }

    /**
     * An empty address and a malformed one get different toasts; true only when the verifier
     * accepts the address.
     */
    private fun verifyEmail(email: String): Boolean {
        if (TextUtils.isEmpty(email)) {
            toast(getString(R.string.app__t_please_input_email))
            return false
        }
        if (!emailVerifier.verify(email)) {
            toast(getString(R.string.common__login_incorrect_email_address))
            return false
        }
        return true
    }

    /**
     * Only emptiness is checked; any non-empty password is sent on.
     */
    private fun verifyPassword(password: String): Boolean {
        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.app__hint_input_new_password))
            return false
        }
        return true
    }

    /**
     * Reverses the error state set by the email focus listener: hides the tip and restores the
     * normal background.
     */
    private fun hideEmailErrorTips() {
        mailLoginBinding.errorTips.visibility = View.GONE
        mailLoginBinding.email.setBackgroundResource(R.drawable.app__login_input_background)
    }

    /**
     * Prefills the address and moves the keyboard to the password, since the address is already
     * known.
     */
    private fun fillAccountName(accountName: String) {
        mailLoginBinding.email.setText(accountName)
        activeSoftInputOfPasswordEditText()
    }

    private fun activeSoftInputOfPasswordEditText() {
        showSoftInputFromWindow(activity, mailLoginBinding.pwd)
    }


    /**
     * Runs from a posted runnable, so the activity may be gone or finishing by then; the drop-down
     * is opened only while it is still active.
     */
    private fun showEmailDropDown() {
        activity?.let {
            if (!it.isFinishing) {
                mailLoginBinding.email.showDropDown()
            }
        }
    }

    /**
     * Shows the accounts bound to the phone; the pick callback returns false only when mobile
     * login is disabled for that account, and true when it acts on the pick.
     */
    private fun showSelectMailDialog(mailList: List<MobileLoginUserInfo>) {
        LoginMailSelectDialog(
            requireContext(), mailList,
            {
                EventTracker.trackEvent(
                    "click_the_account_list", mapOf(
                        "target" to "点击账号"
                    )
                )
                // An account without mobile login enabled gets an alert and nothing else happens.
                if (!it.mobileLoginEnable) {
                    showAlert(
                        requireActivity(),
                        getString(R.string.app__s_phone_bind_not_open),
                        getString(R.string.app__s_phone_bind_not_open_msg),
                        null,
                        getString(R.string.core__ok),
                        false,
                        {},
                        {})
                    false
                } else if (it.mobileLoginTime < 1) {
                    // An account with no earlier mobile login (mobileLoginTime below 1) first goes
                    // through FirstLoginVerifyFragment, given the full address built as
                    // accountName@domain.
                    val f = FirstLoginVerifyFragment().run {
                        arguments = Bundle().apply {
                            putString(
                                "extra|email",
                                "${it.accountName}@${it.domain}"
                            )
                        }
                        this
                    }
                    childFragmentManager.beginTransaction()
                        .add(R.id.root, f).addToBackStack(null)
                        .commitAllowingStateLoss()
                    true
                } else {
                    // A missing token closes the dialog again and shows the disabled alert when
                    // the status is non-zero; with a token, the cookie and token login is started
                    // with that account's domain and name.
                    showLoadingDialog(getString(R.string.app__logining))
                    if (it.token.isNullOrEmpty()) {
                        dismissLoadingDialog()
                        handleDisable(it)
                    } else {
                        AccountManager.accountViewModel.prepareCookieAndMobileTokenLogin(
                            it.domain,
                            it.accountName,
                            null,
                            it.token
                        )
                    }
                    true
                }
            },
            {}
        ).show()
    }
}
