/*
 * Runs the forced password-change screen: it loads a password rule for the account's domain, then
 * sets a new password with it. `startLoading` fetches a `ForcePwdVerifyRule`, and `renderUI` turns
 * it into two linked structures: one row per rule in `ruleContainer`, and one `Checker` per rule
 * in `checkResult`, both keyed by the same `RULE_*` strings. As the user types in `pwd`,
 * `updateCheckResult` re-runs every checker and recolors the row whose tag matches its key. On
 * submit, `check` re-validates, and `doChange` sends the password with the rule's `sign`. The
 * change's outcome arrives through `accountListener`, which closes the loading dialog and finishes
 * the activity on success.
 */
package com.netease.android.flamingo.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.ForcePwdVerifyRule
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.checker.Checker
import com.netease.android.flamingo.common.checker.ContainsStringChecker
import com.netease.android.flamingo.common.checker.ContinuousLetterChecker
import com.netease.android.flamingo.common.checker.ContinuousNumberChecker
import com.netease.android.flamingo.common.checker.LengthChecker
import com.netease.android.flamingo.common.checker.LetterTypesChecker
import com.netease.android.flamingo.common.checker.SameContinuousLetterChecker
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.databinding.FragmentChangePwdBinding

open class ChangePwdFragment : AsyncLoadFragment() {

    companion object {
        const val EXTRA_EMAIL = "extra_email"

        /**
         * With a null email no arguments bundle is attached, so
         * `arguments?.getString(EXTRA_EMAIL)` later yields null and `doChange` sends an empty
         * email string.
         */
        fun newInstance(email: String?): ChangePwdFragment {
            return ChangePwdFragment().apply {
                email?.let {
                    arguments = Bundle().apply {
                        putString(EXTRA_EMAIL, it)
                    }
                }
            }
        }

        /**
         * These keys serve both as map keys in `checkResult` and as view tags on the rule rows,
         * which is how `updateCheckResult` finds the row to recolor for each checker.
         */
        const val RULE_LENGTH = "RULE_LENGTH"
        const val RULE_TYPES = "RULE_TYPES"
        const val RULE_CONTINUOUS_NUMBER = "RULE_CONTINUOUS_NUMBER"
        const val RULE_CONTINUOUS_LETTER = "RULE_CONTINUOUS_LETTER"
        const val RULE_SAME_CONTINUOUS_LETTER = "RULE_SAME_CONTINUOUS_LETTER"
        const val RULE_CONTAINS_ACCOUNT = "RULE_CONTAINS_ACCOUNT"
        const val RULE_CONTAINS_NAME = "RULE_CONTAINS_NAME"
    }

    lateinit var viewBinding: FragmentChangePwdBinding
    private var accountName: String? = null
    var domain: String? = null
    private var sign: String? = null
    /**
     * Set only by `updateLoginBtn`, and true only while both password fields are non-empty;
     * `attemptLogin` uses it as its gate.
     */
    private var loginBtnEnabled: Boolean = false
    /**
     * Filled by `initRule`, one entry per active rule; `check` requires every value to pass, and
     * `updateCheckResult` uses each entry to color its row.
     */
    private val checkResult = HashMap<String, Checker>()
    private val loginTipsHelper: LoginTipsHelper by lazy {
        LoginTipsHelper()
    }

    /**
     * Registered in `onInflated` with this fragment as owner. Every callback dismisses the dialog
     * shown by `doChange`; a login failure shows tips for the error code and leaves the screen
     * open for another try.
     */
    private val accountListener: AccountListener = object : AccountListener {

        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            dismissLoadingDialog()
            activity?.finish()
        }

        override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
            super.onLoginFail(code, message, userInfo)
            dismissLoadingDialog()
            loginTipsHelper.showTips(requireActivity(), code)

        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            dismissLoadingDialog()
            activity?.finish()
        }

    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)
        viewBinding = FragmentChangePwdBinding.bind(view)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.fragment_change_pwd
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)

        // Registered before any request starts, so the result of a later `changePassword` call is
        // delivered to `accountListener`.
        AccountManager.addAccountListener(this, accountListener)

        val email = arguments?.getString(EXTRA_EMAIL)
        // Account name and domain both come from the same email argument. The local part feeds the
        // contains-account rule, and the domain selects which rule is loaded and is sent with the
        // change.
        accountName = EmailHelper.getLocalPartFromEmailAddress(email)
        domain = EmailHelper.getDomainFromEmailAddress(email)

        // The clear button appears only while the field is focused and non-empty. INVISIBLE rather
        // than GONE keeps its space, so the layout does not shift when focus moves.
        viewBinding.pwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewBinding.pwd?.text?.run {
                    if (isNotEmpty()) {
                        viewBinding.cleanPwd.visibility = View.VISIBLE
                    }
                }
            } else {
                viewBinding.cleanPwd.visibility = View.INVISIBLE
            }
        }
        viewBinding.confirmPwd.setOnFocusChangeListener { v, hasFocus ->
            onConfirmPwdFocusChanged(v, hasFocus)
        }

        //密码输入事件监听
        val func: TextView.() -> Unit = {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Each edit re-scores all rules and refreshes the button state. It also hides the
                // error tip, so a message from a failed submit disappears as soon as the user
                // edits.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) {
                        return
                    }
                    updateCheckResult(s.toString())
                    updateLoginBtn()
                    viewBinding.cleanPwd.autoVisibility(s.isNotEmpty())
                    viewBinding.errorTips.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
        viewBinding.pwd.func()

        viewBinding.confirmPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The confirm field only drives its clear button and the button state; rule rows track
            // the first field alone, and a mismatch is caught only on submit by `check`.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }
                viewBinding.confirmPwdClean.autoVisibility(s.isNotEmpty())
                updateLoginBtn()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        viewBinding.showPwd.setOnClickListener { view ->
            togglePwdVisibility(view)
        }
        viewBinding.showConfirmPwd.setOnClickListener { view ->
            toggleConfirmPwdVisibility(view)
        }
        viewBinding.cleanPwd.setOnClickListener { view ->
            clearPwd(view)
        }
        viewBinding.confirmPwdClean.setOnClickListener { view ->
            clearConfirmPwd(view)
        }
        viewBinding.login.setOnClickListener { view ->
            attemptLogin(view)
        }
        // Enter on the confirm field submits through `performChangePwd` directly, without the
        // `loginBtnEnabled` gate; `check` still runs, so a mismatch or a failing rule only shows
        // the error tip.
        viewBinding.confirmPwd.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener when {
                event.action == ACTION_UP && keyCode == KEYCODE_ENTER -> {
                    performChangePwd()
                    true
                }
                else -> false
            }

        }

        // Touching the background, the rule list or the button hides the keyboard first; the
        // listener returns false, so the touch is not consumed and the button's click still fires.
        viewBinding.root.setOnTouchListener(hideSoftTouchListener)
        viewBinding.ruleLayout.setOnTouchListener(hideSoftTouchListener)
        viewBinding.login.setOnTouchListener(hideSoftTouchListener)

    }

    /**
     * Built during construction, so it already exists when `onInflated` attaches it, even though
     * it is declared below that method.
     */
    private val hideSoftTouchListener = View.OnTouchListener { _, _ ->
        hideSoftInput(viewBinding.pwd?.windowToken)
        false
    }


    private fun onConfirmPwdFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            viewBinding.confirmPwd?.text?.run {
                if (isNotEmpty()) {
                    viewBinding.confirmPwdClean.visibility = View.VISIBLE
                }
            }
        } else {
            viewBinding.confirmPwdClean.visibility = View.INVISIBLE
        }
    }

    private fun clearConfirmPwd(view: View) {
        viewBinding.confirmPwd.setText("")
    }

    private fun clearPwd(view: View) {
        viewBinding.pwd.setText("")
    }

    private fun attemptLogin(view: View) {
        if (loginBtnEnabled) {
            performChangePwd()
        }
    }

    private fun toggleConfirmPwdVisibility(view: View) {
        // Only the exact `HideReturnsTransformationMethod` singleton counts as "shown". Any other
        // state, including the initial one, switches the field to visible text.
        if (viewBinding.confirmPwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            viewBinding.confirmPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            viewBinding.showConfirmPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
        } else {
            viewBinding.confirmPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            viewBinding.showConfirmPwd.setImageResource(R.drawable.gonggong_yulan_20)
        }
        // Moves the cursor to the end of the text after the transformation method changes; a null
        // length falls back to 0.
        viewBinding.confirmPwd.setSelection(viewBinding.confirmPwd?.length() ?: 0)
    }

    private fun togglePwdVisibility(view: View) {
        if (viewBinding.pwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            viewBinding.pwd.transformationMethod = PasswordTransformationMethod.getInstance()
            viewBinding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
        } else {
            viewBinding.pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            viewBinding.showPwd.setImageResource(R.drawable.gonggong_yulan_20)
        }
        viewBinding.pwd.setSelection(viewBinding.pwd?.length() ?: 0)

    }

    /**
     * On failure, `check` has already put the matching message into `errorTips`; this only makes
     * it visible.
     */
    private fun performChangePwd() {
        val pwd = viewBinding.pwd.text.toString()
        val confirmPwd = viewBinding.confirmPwd.text.toString()

        when {
            !check(pwd, confirmPwd) -> {
                viewBinding.errorTips.visibility = View.VISIBLE
                return
            }
            else -> {
                doChange()
                return
            }
        }
    }

    /**
     * Builds the rule rows before the checkers from the same rule fields. It keeps `sign` for
     * `doChange` and only then reveals the content.
     */
    private fun renderUI(rule: ForcePwdVerifyRule) {
        showSoftInputFromWindow(activity, viewBinding.pwd)
        initRuleView(rule.pwdrule.charTypeNum,
                rule.pwdrule.checkAccountName,
                rule.pwdrule.checkNickName,
                rule.pwdrule.checkRepeat,
                rule.pwdrule.maxLen,
                rule.pwdrule.minLen,
                rule.pwdrule.seqCharLen,
                rule.pwdrule.seqNumLen,
                rule.pwdrule.seqSameChar,
                rule.nickname)
        // Must receive the same arguments as `initRuleView`; `updateCheckResult` links checkers to
        // rows only through matching keys and tags.
        initRule(rule.pwdrule.charTypeNum,
                rule.pwdrule.checkAccountName,
                rule.pwdrule.checkNickName,
                rule.pwdrule.checkRepeat,
                rule.pwdrule.maxLen,
                rule.pwdrule.minLen,
                rule.pwdrule.seqCharLen,
                rule.pwdrule.seqNumLen,
                rule.pwdrule.seqSameChar,
                rule.nickname)
        sign = rule.sign
        showContent()
    }

    /**
     * The mismatch test comes first, so a differing confirmation reports that message even if
     * rules also fail. `any` stops at the first failing checker. With an empty `checkResult`,
     * matching inputs pass.
     */
    private fun check(pwd: String, confirmPwd: String): Boolean {
        return when {
            //两次密码输入不一致
            pwd != confirmPwd -> {
                viewBinding.errorTips.text = getString(R.string.app__t_password_not_match)
                false
            }
            //必须满足条件
            checkResult.values.any {
                it.check(pwd).not()
            } -> {
                //密码规则校验失败
                viewBinding.errorTips.text = getString(R.string.app__s_password_not_volidate)
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * With empty input, every row is reset to the neutral icon and color instead of being marked
     * failed. This relies on `initRuleView` adding only `TextView` children, since each child is
     * cast.
     */
    private fun updateCheckResult(inputTxt: String) {
        if (inputTxt.isEmpty()) {
            for (index in 0 until viewBinding.ruleContainer.childCount) {
                val contentView = viewBinding.ruleContainer.getChildAt(index) as TextView
                contentView.setLeftDrawable(AppContext.getDrawable(R.drawable.common__ic_uncheck))
                contentView.setTextColor(getColor(R.color.color_text_2))
            }
            return
        }
        // Example: with min 8, typing "abc" marks the length row red while the types row is judged
        // on its own. A checker whose row is missing is skipped by `target?.run`.
        for ((k, v) in checkResult) {
            val target = viewBinding.ruleContainer.findViewWithTag<TextView>(k)
            target?.run {
                val isValid = v.check(inputTxt)
                if (isValid) {
                    setLeftDrawable(AppContext.getDrawable(R.drawable.gonggong_zhengque_16))
                    setTextColor(getColor(R.color.c_5FC375))
                } else {
                    setLeftDrawable(AppContext.getDrawable(R.drawable.gonggong_cuowu_16))
                    setTextColor(getColor(R.color.c_F74F4F))
                }
            }
        }

    }

    /**
     * Without a `sign` from the loaded rule, no request is sent and a failure toast appears
     * instead; that happens, for example, when Enter is pressed before the rule has loaded. A null
     * domain or email is sent as an empty string.
     */
    open fun doChange() {
        sign?.let {
            showLoadingDialog(getString(R.string.app__s_changing_password))
            AccountManager.accountViewModel.changePassword(
                    viewBinding.pwd.text.toString(),
                    it,
                    domain ?: "",
                    arguments?.getString(EXTRA_EMAIL) ?: "")
        } ?: let {
            toastFailure(getString(R.string.app__s_params_needed))
        }
    }

    /**
     * Only the background drawable changes and the view stays clickable, so `attemptLogin` must
     * check `loginBtnEnabled` itself.
     */
    private fun updateLoginBtn() {
        val pwdText = viewBinding.pwd.text
        val cfmPwdTxt = viewBinding.confirmPwd.text
        loginBtnEnabled = when {
            pwdText.isNullOrEmpty() -> false
            cfmPwdTxt.isNullOrEmpty() -> false
            else -> true
        }
        viewBinding.login.setBackgroundResource(if (loginBtnEnabled) R.drawable.bg_login_button_enable else R.drawable.bg_login_button_disable)
    }

    /**
     * Length and character-type rules are always added; every other rule is added only when its
     * flag is true or its length is positive. An entry replaces any earlier one under the same
     * key.
     */
    fun initRule(charTypeNum: Int,
            checkAccountName: Boolean?,
            checkNickName: Boolean?,
            checkRepeat: Boolean?,
            maxLen: Int,
            minLen: Int,
            seqCharLen: Int,
            seqNumLen: Int,
            seqSameChar: Int,
            nickname: String?) {
        checkResult[RULE_LENGTH] = LengthChecker(minLen, maxLen, "")
        checkResult[RULE_TYPES] = LetterTypesChecker(charTypeNum, "")
        if (checkAccountName == true) {
            // A null account name becomes an empty string for the contains check.
            checkResult[RULE_CONTAINS_ACCOUNT] = ContainsStringChecker(accountName ?: "", false, "")
        }
        // The nickname rule needs both the flag and a non-null nickname, the same condition
        // `initRuleView` uses, so the row and its checker always exist together.
        if (checkNickName == true && nickname != null) {
            checkResult[RULE_CONTAINS_NAME] = ContainsStringChecker(nickname, true, "")
        }
        if (checkRepeat == true) {
            //TODO 密码不能为最近密码
        }
        // A zero or negative sequence length switches the rule off, here and in `initRuleView`.
        if (seqCharLen > 0) {
            checkResult[RULE_CONTINUOUS_LETTER] = ContinuousLetterChecker(seqCharLen, "")
        }
        if (seqNumLen > 0) {
            checkResult[RULE_CONTINUOUS_NUMBER] = ContinuousNumberChecker(seqNumLen, "")
        }
        if (seqSameChar > 0) {
            checkResult[RULE_SAME_CONTINUOUS_LETTER] = SameContinuousLetterChecker(seqSameChar, "")
        }

    }

    fun initRuleView(charTypeNum: Int,
            checkAccountName: Boolean?,
            checkNickName: Boolean?,
            checkRepeat: Boolean?,
            maxLen: Int,
            minLen: Int,
            seqCharLen: Int,
            seqNumLen: Int,
            seqSameChar: Int,
            nickname: String?) {

        // Rows from an earlier rule are removed first, so the container holds only rows for the
        // current rule.
        viewBinding.ruleContainer.removeAllViews()

        // One layout-params object is shared by every row, so they all get the same full width and
        // 12dp bottom gap.
        val ruleLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ruleLayoutParams.bottomMargin = 12.dp2px()

        // Rows appear in this fixed order: character types, consecutive digits, consecutive
        // letters, repeated characters, account name, nickname, and length last.
        var targetView: TextView? = null

        //字符类型
        targetView = inflateRuleView()
        targetView.layoutParams = ruleLayoutParams
        targetView.text = String.format(getString(R.string.app__t_char_types_message), charTypeNum)
        targetView.tag = RULE_TYPES
        viewBinding.ruleContainer.addView(targetView)

        //连续数字
        if (seqNumLen > 0) {
            targetView = inflateRuleView()
            targetView.layoutParams = ruleLayoutParams
            val s = createSampleString(seqNumLen)
            // Shows the ascending sample and its reverse, e.g. `seqNumLen` 3 gives "123" and then
            // "123,321".
            val s1 = StringBuilder().append(s, ',').append(s.reversed()).toString()
            targetView.text = String.format(getString(R.string.app__t_continues_number_message), seqNumLen, s1)
            targetView.tag = RULE_CONTINUOUS_NUMBER
            viewBinding.ruleContainer.addView(targetView)
        }

        //连续字母
        if (seqCharLen > 0) {
            targetView = inflateRuleView()
            targetView.layoutParams = ruleLayoutParams
            val s = createSampleString(seqCharLen, false)
            // Same pattern with letters, e.g. `seqCharLen` 3 gives "abc,cba".
            val s1 = StringBuilder().append(s, ',').append(s.reversed()).toString()
            targetView.text = String.format(getString(R.string.app__t_continues_letter_message), seqCharLen, s1)
            targetView.tag = RULE_CONTINUOUS_LETTER
            viewBinding.ruleContainer.addView(targetView)
        }

        //连续相同字母
        if (seqSameChar > 0) {
            targetView = inflateRuleView()
            targetView.layoutParams = ruleLayoutParams
            // Repeats one character instead of counting up, e.g. `seqSameChar` 3 gives "aaa,111".
            val s = StringBuilder().append(createSampleString(seqSameChar, false, true), ',').append(createSampleString(seqSameChar, true, true)).toString()
            targetView.text = String.format(getString(R.string.app__t_continues_same_letter_message), seqSameChar, s)
            targetView.tag = RULE_SAME_CONTINUOUS_LETTER
            viewBinding.ruleContainer.addView(targetView)
        }

        //包含账号
        if (checkAccountName == true) {
            targetView = inflateRuleView()
            targetView.layoutParams = ruleLayoutParams
            // The message has no placeholders, so the account name is not shown in the row text.
            targetView.text = String.format(getString(R.string.app__t_contains_account_name_message))
            targetView.tag = RULE_CONTAINS_ACCOUNT
            viewBinding.ruleContainer.addView(targetView)
        }

        //不能包含昵称
        if (checkNickName == true && nickname != null) {
            targetView = inflateRuleView()
            targetView.layoutParams = ruleLayoutParams
            targetView.text = String.format(getString(R.string.app__t_contains_nickname_message))
            targetView.tag = RULE_CONTAINS_NAME
            viewBinding.ruleContainer.addView(targetView)
        }

        //密码长度
        targetView = inflateRuleView()
        targetView.layoutParams = ruleLayoutParams
        // The length row is always present and shows both bounds, e.g. "8" and "16" when the rule
        // carries those values.
        targetView.text = String.format(getString(R.string.app__t_pwd_length_message), minLen, maxLen)
        targetView.tag = RULE_LENGTH
        viewBinding.ruleContainer.addView(targetView)
    }

    private fun inflateRuleView(): TextView {
        // Inflated with a null parent, so the row gets no layout params from a container; the
        // caller sets them before adding it.
        return View.inflate(requireContext(), R.layout.item_view_pwd_rule, null) as TextView
    }


    /**
     * Counts up from '1' or 'a' by adding the index to the character code, or repeats the start
     * character when `isRepeat` is set; a `len` of 0 yields an empty string.
     */
    private fun createSampleString(len: Int, isNumber: Boolean = true, isRepeat: Boolean = false): String {
        val sb = StringBuilder()
        val begin = if (isNumber) '1' else 'a'
        for (index in 0..len - 1) {
            val c = if (isRepeat) begin else begin + index
            sb.append(c)
        }
        return sb.toString()
    }

    override fun startLoading() {
        super.startLoading()
        //获取规则
        performLoad(
                {
                    // The rule is requested for the domain from the email argument, or an empty
                    // string when there is none.
                    AccountManager.accountViewModel.getForceChangePwdCheckRule(domain ?: "")
                },
                { ruleDto ->
                    if (ruleDto != null) {
                        renderUI(ruleDto)
                    } else {
                        showError(PageStatusConfig { startLoading() })
                    }
                },
                { _, msg ->
                    if (msg != null) {
                        toastFailure(msg)
                    }
                    // Both the failure and network-error pages retry by calling `startLoading`
                    // again, which repeats the whole rule fetch.
                    showError(PageStatusConfig { startLoading() })
                },
                {
                    showNetError(PageStatusConfig(tipsMsg = getString(R.string.core__s_net_unavailable)) {
                        startLoading()
                    })
                },
                false
        )
    }

}
