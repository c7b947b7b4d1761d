/*
 * Lets the user bind a phone number to the current account, or unbind the one already bound. The
 * mode depends on whether the launching Intent carries a phone number. onCreate splits that number
 * into an area code and a local number, switches the screen to unbind mode and locks both inputs;
 * an empty value leaves the screen in bind mode. Clicks go through the companion's static handlers
 * to fetchVerifyCode and bindOrUnBind, which call AccountManager.accountViewModel and observe the
 * returned result with this activity as owner. These share currentCode, currentPhoneNumber and
 * currentVerifyCode. Each request first shows a loading dialog that its result handler dismisses.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getLauncherForActivityResult
import com.netease.android.core.extension.setRightDrawable
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AreaCodeSelectActivity
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.commweb.data.BindResponse
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActivityBindPhoneBinding
import java.util.regex.Matcher
import java.util.regex.Pattern

class AccountPhoneBindActivity : SiriusBindingTitleActivity<AppActivityBindPhoneBinding>() {

    /**
     * Compared with Resource.code in every result handler. A match sends Resource.message to
     * handleBindException, which uses it as a key into failMessages.
     */
    private val failCode = "602"
    /**
     * Lazy because getString needs the activity's resources, which are not usable while fields
     * initialize. Keys are server message strings, and a key not in the map falls back to the raw
     * message.
     */
    private val failMessages by lazy {
        mapOf(
            "ERR.GC" to getString(R.string.app__t_get_bind_code_fail),
            "ERR.GCC" to getString(R.string.app__t_get_unbind_code_fail),
            "ERR.CODE.INVALID" to getString(R.string.common__s_verify_code_error),
            "ERR.FORBIDDEN" to getString(R.string.app__t_get_unbind_fail_by_verify)
        )
    }

    companion object {
        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        /**
         * A non-empty mobilePhone opens the screen in unbind mode. onCreate accepts either
         * "(code)number" or a bare number, and a bare number gets code 86.
         */
        fun start(context: Activity, mobilePhone: String) {
            val intent = Intent(context, AccountPhoneBindActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, mobilePhone)
            context.startActivity(intent)
        }
        @JvmStatic
        fun onAreaCodeClick(activity: AccountPhoneBindActivity, view: View) {
            AreaCodeSelectActivity.start(
                activity,
                launcher = activity.areaCodeSelectActivityResultLauncher
            )
        }

        @JvmStatic
        fun onBindVerifyCodeResult(activity: AccountPhoneBindActivity, resource: Resource<*>) {
            if (resource.status == Status.SUCCESS) { // 向用户输入的手机号发送短信
                activity.showToast(activity.getString(R.string.app__sent_verify_code_success))
                activity.contentViewBinding.countDown.start()
            } else if (resource.status == Status.ERROR) {
                if (resource.code == activity.failCode) {
                    activity.handleBindException(resource.message)
                } else {
                    activity.loginTipsHelper.showTips(activity, resource.code)
                }
            }
            activity.dismissLoadingDialog()
        }

        @JvmStatic
        fun onGetCodeClick(activity: AccountPhoneBindActivity, view: View) {
            activity.onGetCodeClickInternal()
        }

        @JvmStatic
        fun onBindClick(activity: AccountPhoneBindActivity, view: View) {
            activity.bindOrUnBind()
        }

        @JvmStatic
        fun onUnbindVerifyCodeResult(activity: AccountPhoneBindActivity, resource: Resource<*>) {
            if (resource.status == Status.SUCCESS) {
                activity.showToast(activity.getString(R.string.app__sent_verify_code_success))
                activity.contentViewBinding.countDown.start()
            } else if (resource.status == Status.ERROR) {
                if (resource.code == activity.failCode) {
                    activity.handleBindException(resource.message)
                } else {
                    activity.loginTipsHelper.showTips(activity, resource.code)
                }
            }
            activity.dismissLoadingDialog()
        }

        @JvmStatic
        fun onUnbindResult(activity: AccountPhoneBindActivity, resource: Resource<BindResponse>) {
            activity.dismissLoadingDialog()
            if (resource.isSuccess) {
                AccountManager.fetchCurrentAccountMobileInfo()
                toastSuccess(activity.getString(R.string.app__s_unbind_success))
                activity.finish()
            } else {
                if (resource.code == activity.failCode) {
                    activity.handleBindException(resource.message)
                } else {
                    val errorMessage =
                        resource.message ?: resource.data?.message ?: activity.getString(
                            R.string.app__s_unbind_fail
                        )
                    toastFailure(errorMessage)
                }
            }
        }
    }

    private val loginTipsHelper: LoginTipsHelper by lazy { LoginTipsHelper() }

    /**
     * Ignores any result other than RESULT_OK. Otherwise it reads a PhoneAreaCode from the
     * "EXTRA_AREA_CODE" extra and shows its prefix. A missing extra changes nothing.
     */
    private val areaCodeSelectActivityResultLauncher =
        getLauncherForActivityResult { activityResult ->
            activityResult.resultCode.takeIf { it == Activity.RESULT_OK }
                ?: kotlin.run { return@getLauncherForActivityResult }
            (activityResult.data?.getSerializableExtra("EXTRA_AREA_CODE") as PhoneAreaCode?)?.let {
                currentCode = it.prefix
                updateCode()
            }
        }

    /**
     * Only code "86" is validated locally: the input must be 11 characters starting with 1. For
     * example, "13800000000" passes, while "2380000000" is rejected with a toast. Any other area
     * code goes straight to fetchVerifyCode.
     */
    private fun onGetCodeClickInternal() {
        if (currentCode == "86") { // 如果是国内的手机号接受获取验证码
            val phone = contentViewBinding.phoneNumber.text.toString()
            if (phone.length == 11 && phone.startsWith("1")) {
                fetchVerifyCode()
            } else {
                toastFailure(getString(R.string.app__t_please_input_correct_phone_number))
            }
        } else {
            fetchVerifyCode()
        }
    }

    /**
     * Set by the picker or parsed from the intent. Both code requests format it together with the
     * phone number.
     */
    private var currentCode = "86"  // 当前区号
    /**
     * Non-empty only in unbind mode. bindOrUnBind and fetchVerifyCode both branch on whether it is
     * empty.
     */
    private var currentPhoneNumber = ""
    /**
     * Mirrors the verify-code field, updated in afterTextChanged, and sent with the bind or unbind
     * call.
     */
    var currentVerifyCode = ""

    /**
     * An empty currentPhoneNumber means a new binding is added with the code; otherwise the
     * existing binding is removed. Results are observed with this activity as owner.
     */
    private fun bindOrUnBind() { // 绑定/解绑操作
        if (currentPhoneNumber.isEmpty()) {
            showLoadingDialog(getString(R.string.app__s_binding), false, false)
            AccountManager.accountViewModel.addBindInfo(currentVerifyCode).observe(this) { res ->
                dismissLoadingDialog()
                if (res.isSuccess) {
                    AccountManager.fetchCurrentAccountMobileInfo()
                    toastSuccess(getString(R.string.app__s_bind_success))
                    finish()
                } else {
                    // failCode errors show the mapped or raw message. Other errors use the same
                    // message fallback chain as onUnbindResult, ending in a bind-failed string.
                    if (res.code == failCode) {
                        handleBindException(res.message)
                    } else {
                        val errorMessage =
                            res.message ?: res.data?.message ?: getString(R.string.app__s_bind_fail)
                        toastFailure(errorMessage)
                    }
                }
            }
        } else {
            showLoadingDialog(getString(R.string.app__s_unbinding), false, false)
            AccountManager.accountViewModel.removeBindInfo(currentVerifyCode)
                .observe(this) { onUnbindResult(this, it) }
        }
    }

    /**
     * Shows the loading dialog before branching so the result handlers can dismiss it. Bind mode
     * reads the phone from the text field; unbind mode uses the number parsed in onCreate.
     */
    private fun fetchVerifyCode() {
        showLoadingDialog(getString(R.string.app__s_verify_code_sending), false, false)
        if (currentPhoneNumber.isEmpty()) {
            val phone = contentViewBinding.phoneNumber.text.toString()
            // A blank input only shows a toast and sends no request.
            if (phone.isBlank()) {
                showToast(getString(R.string.app__s_no_phone_toast))
            } else {
                AccountManager.accountViewModel.fetchBindVerifyCode(
                    getString(R.string.app__s_code_and_phone).format(
                        currentCode,
                        phone
                    )
                ).observe(this) { onBindVerifyCodeResult(this, it) }
            }
        } else {
            AccountManager.accountViewModel.fetchUnBindVerifyCode(
                getString(R.string.app__s_code_and_phone).format(
                    currentCode,
                    currentPhoneNumber
                )
            )
                .observe(this) { onUnbindVerifyCodeResult(this, it) }
        }
    }

    /**
     * Looks up errorCode in failMessages and shows the raw value when the key is unknown. A null
     * code shows nothing.
     */
    private fun handleBindException(errorCode: String?) {
        errorCode?.let {
            toastFailure(failMessages[errorCode] ?: it)
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityBindPhoneBinding {
        return AppActivityBindPhoneBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentViewBinding.areaCode.setOnClickListener { onAreaCodeClick(this, it) }
        // Any non-empty extra switches the screen into unbind mode.
        val intentPhone = intent.getStringExtra(EXTRA_PHONE_NUMBER).toString()
        if (intentPhone.isNotEmpty()) {
            // 号码格式为 "(区号)手机号" 时分别取出区号和手机号
            val pattern: Pattern = Pattern.compile("(?<=\\()\\w+(?=\\))")
            val matcher: Matcher = pattern.matcher(intentPhone)
            // Example: "(852)12345678" gives currentCode "852" from the lookbehind/lookahead
            // match. The second pattern then takes the word characters after ")", giving
            // "12345678". Input without parentheses is used whole as the number, with code 86.
            if (matcher.find()) {
                currentCode = matcher.group()
                val patternPhone: Pattern = Pattern.compile("(?<=\\))\\w+")
                val matcherPhone: Matcher = patternPhone.matcher(intentPhone)
                if (matcherPhone.find()) {
                    currentPhoneNumber = matcherPhone.group()
                }
            } else {
                currentCode = "86"
                currentPhoneNumber = intentPhone
            }

            // Unbind mode disables the phone and area-code inputs and greys them out, so the
            // request always targets the parsed number.
            contentViewBinding.bindTitle.text =
                getString(R.string.app__s_phone_unbind_title)
            contentViewBinding.phoneNumber.setText(currentPhoneNumber)
            contentViewBinding.btBind.text = getString(R.string.app__s_phone_bind_btn_unbind)
            contentViewBinding.phoneNumber.isEnabled = false
            contentViewBinding.phoneNumber.setTextColor(AppContext.getColor(R.color.c_262A33_50))
            contentViewBinding.areaCode.isEnabled = false
            contentViewBinding.areaCode.setTextColor(AppContext.getColor(R.color.c_262A33_50))
            contentViewBinding.areaCode.setRightDrawable(getDrawable(R.drawable.app__ic_area_code_select_arrow_light))
            contentViewBinding.countDown.changeState(1)
        } else {
            contentViewBinding.countDown.changeState(16)
        }
        // Runs after parsing so the label shows the parsed area code rather than the default.
        updateCode()
        val changeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // On every edit, sets the countdown view to one of two states depending on whether the
            // text is blank. These are the same two states onCreate picks for unbind and bind
            // modes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isBlank()) {
                    contentViewBinding.countDown.changeState(16)
                } else {
                    contentViewBinding.countDown.changeState(1)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        contentViewBinding.phoneNumber.addTextChangedListener(changeListener)
        contentViewBinding.countDown.setOnClickListener { onGetCodeClick(this, it) }
        contentViewBinding.btBind.setOnClickListener { onBindClick(this, it) }
        // The bind button is enabled and clickable only while the verify code is non-blank.
        contentViewBinding.etVerify.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                currentVerifyCode = editable.toString()
                if (currentVerifyCode.isBlank()) {
                    contentViewBinding.btBind.isClickable = false
                    contentViewBinding.btBind.isEnabled = false
                } else {
                    contentViewBinding.btBind.isClickable = true
                    contentViewBinding.btBind.isEnabled = true
                }
            }
        })
    }

    private fun updateCode() {
        // Formats currentCode into the area-code label string.
        contentViewBinding.areaCode.text = getString(R.string.app__s_area_code_prix).format(currentCode)
    }

    /**
     * Shows a toast through the SiriusToast builder; the companion handlers use this for success
     * messages about code sending.
     */
    private fun showToast(msg: String) {
        SiriusToast.Builder().setMessage(msg)
            .show()
    }
}
