/*
 * Turns a login error code into user feedback, either a toast or an alert dialog. A lazily built
 * table maps each code string to a LoginError holding a type flag (toast or alert) and its text.
 * showTips and showTipsWithDismissListener both look the code up and branch on that flag, while
 * canShowTip only checks whether the table has the code. When no entry matches, or a toast does
 * not show, both display methods fall back to a plain toast. The table is this class's only real
 * state: the first lookup from any method builds it, and later calls on the same instance reuse
 * it.
 */
package com.netease.android.flamingo.common.account

import android.app.Activity
import android.app.Dialog
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.model.LoginContentLocation
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.common.dialog.showIKnownDialog

/** 登录失败错误对话框助手类，用于显示不同类型的错误提示 */
class LoginTipsHelper {
    /** Toast错误类型 */
    private var TYPE_TOAST = 0
    /** 对话框错误类型 */
    private val TYPE_ALERT = 1

    /**
     * 登录错误提示映射表
     * 延迟初始化的错误码到错误信息的映射表，包含各种登录失败场景的错误提示
     */
    private val tips: Map<String, LoginError> by lazy {
        // mapOf keeps the last value for a repeated key. "ERR.LOGIN.SUPERADMINERR" and
        // "ERR.RIGHT.DENY" appear first as toasts and again further down, so both resolve to the
        // later TYPE_ALERT entries. Because of lazy, all strings are read once, on first access,
        // and kept for the life of this instance.
        mapOf(
            "DOMAIN.NOTSTARTWITHMAIL.DOT" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_email_address)
            ),
            "ERR.PARAM" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_params)
            ),
            "ERR.LOGIN.PASSERR" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_account_or_password)
            ),
            // 适用于直接用第三方工具登录的错误提醒
            "ERR.AGENT.PASSERR" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_account_or_password_third)
            ),
            "ERR.LDAP.NOTFOUND" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__ldap_no_account_found)
            ),
            "ERR.LDAP.MATCHMULTI" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__ldap_macth_multi)
            ),
            "ERR.LDAP.PASSERR" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__ldap_incorrect_account_or_password)
            ),
            "ERR.LOGIN.REQCODE" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__authorization_code_incorrect)
            ),
            "ERR.LOGIN.USERNOTEXIST" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_account_not_exist)
            ),
            "ERR.LOGIN.SYSTEMBUSY" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_system_busy)
            ),
            "SYSTEM.BUSY" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_system_busy)
            ),
            "ERR.ILLEGAL" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_system_error)
            ),
            "ERR.RIGHT.DENY" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_permission_deny)
            ),
            "ERR.LOGIN.SUPERADMINERR" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_sorry_please_login_mail_host)
            ),
            "VERIFYCODE.ERROR" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_verify_code)
            ),
            "ERR.MOBILEAUTH.FORBID" to LoginError(
                TYPE_ALERT,
                "",
                AppContext.getString(R.string.common__excessive_frequency_of_code_request)
            ),
            "ERR.PRODUCT.INVALID" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_fail_please_try_again)
            ),
            "PRELOGIN.INVALID_UID" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_incorrect_email_address)
            ),
            "PRELOGIN.TOO_MANY_REQUESTS" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_excessive_frequency_of_requests)
            ),
            "403" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_account_uninval_please_retry)
            ),
            "423" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_param_error_please_retry)
            ),
            "317" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_verify_code_too_more_after_one_minute_retry)
            ),
            "318" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_verify_code_too_more_after_one_hour_retry)
            ),
            "319" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_verify_code_too_more_after_one_day_retry)
            ),
            "PRELOGIN.INVALID_PUBKEY" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_invalid_pubkey_wait_to_retry)
            ),
            "COS_CANNOT_LOGIN" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_this_mail_un_login_authority)
            ),
            "MOBILE.CODE.WRONG" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_verify_code_error)
            ),
            "ERR.LOGIN.SMSFAIL" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_send_code_error)
            ),
            "ERR.LOGIN.SMSREQ" to LoginError(
                TYPE_TOAST,
                getString(R.string.common__s_send_to_more_wait_to_try)
            ),
            "LOCAL__OTHER" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.common__login_fail)
            ),


            "DOMAIN.NOTEXIST" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_web_connect_server_dealer),
                getString(R.string.common__s_not_find_host_info)
            ),
            "ERR.SYSTEM" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_web_connect_server),
                getString(R.string.common__login_system_error)
            ),
            "ERR.IM.LOGIN.IPDENY" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager),
                getString(R.string.common__s_your_ip_in_black_list)
            ),
            "ERR.LOGIN.IPDENY" to LoginError(TYPE_ALERT, "当前IP已被禁用。IP：777IP777", "无法登录"),
            "ERR.LOGINRULE.IPDENY" to LoginError(
                TYPE_ALERT, "管理员已设置当前IP无法登录，如有疑问可联系管理员\n" +
                        "IP：777IP777", "无法登录"
            ),
            "ERR.LOGIN.ILLEGALACCOUNT" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_account_belong_mail_list_unlogin),
                getString(R.string.common__s_account_format_error)
            ),
            "ERR.LOGIN.DOMAINEXPED" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common_company_has_expired)
            ),
            "ERR.LOGIN.DOMAINSTATUS" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_web_connect_server),
                getString(R.string.common__s_company_mail_has_disable)
            ),
            "ERR.LOGIN.DOMAINNOTEXIST" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_web_connect_server_dealer),
                getString(R.string.common__s_host_mot_open_company_mail)
            ),
            "ERR.LOGIN.USERSTATUS" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager),
                getString(R.string.common__s_account_has_disable_delete)
            ),
            "ERR.LOGIN.USEREXP" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager),
                getString(R.string.common__s_account_has_expried)
            ),
            "ERR.LOGIN.PERMDENY" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager),
                getString(R.string.common__s_host_not_authority_for_product)
            ),
            "EXP_AUTH_USER_STATUS_SUSPENDED" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common__s_account_has_disable)
            ),
            "EXP_AUTH_USER_STATUS_LOCKED" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common__s_account_has_disable)
            ),
            "EXP_AUTH_USER_NOT_FOUND" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_check_account_or_connect_manager),
                getString(R.string.common__s_account_not_exist)
            ),
            "EXP_AUTH_USER_FORBIDDEN" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common__s_account_has_disable)
            ),
            "EXP_AUTH_USER_STATUS_ERROR" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common__s_account_has_disable)
            ),
            "ERR.LOGIN.USERNOTEXIS" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_check_account_or_connect_manager),
                getString(R.string.common__s_account_not_exist)
            ),
            "ERR.LOGIN.USRSEXP" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_please_connect_manager_or_web_server),
                getString(R.string.common__s_account_has_expried)
            ),
            "ACCOUNT.NEED2FA" to LoginError(
                TYPE_ALERT,
                "enterprise-mail.example",
                getString(R.string.common__s_need_bind_phone_please_web)
            ),
            "ERR.PASSCHANGE" to LoginError(
                TYPE_ALERT,
                "enterprise-mail.example",
                getString(R.string.common__s_need_modify_pwd_please_web)
            ),
            LoginContentLocation.PASS_CHANGE.value to LoginError(
                TYPE_ALERT,
                "enterprise-mail.example/login/",
                getString(R.string.common__s_to_guarantee_account_security_please_web_modify)
            ),
            LoginContentLocation.DOUBLE_CHECK.value to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_by_request_to_guarantee_account_please_web_open_second_sms_login),
                getString(R.string.common__s_please_open_second_verify)
            ),
            LoginContentLocation.GAUTH.value to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_by_request_to_guarantee_account_please_web_open_second_sms_login_format),
                getString(R.string.common__s_please_open_second_verify)
            ),
            "ERR.LOGIN.PASSERR_TRUST" to LoginError(
                TYPE_ALERT,
                getString(R.string.common__s_has_problem_please_connect_manager),
                getString(R.string.common__s_by_hosting_please_use_main_account_login)
            ),
            "ERR.LOGIN.SMSSESSEXP" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_login_expried_please_again)
            ),
            "ERR.SESSIONNULL" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_login_status_uninval_please_again)
            ),
            "ERR.REQ.VERIFYCODE" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_input_pwd_to_upper_limit_please_retry_after_one_hour)
            ),
            "ERR.REQ.VERI" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_input_pwd_to_upper_limit_please_retry_after_one_hour)
            ),
            "VERIFYCODE.REQ" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_input_pwd_to_upper_limit_please_retry_after_one_hour)
            ),
            "ERR.LOGIN.SUPERADMINERR" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_sorry_please_login_form_main_login)
            ),
            "ERR.RIGHT.DENY" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__login_permission_deny)
            ),
            "EXP_AUTH_COOKIE_TIMEOUT" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_login_time_out_please_again)
            ),
            "LOGIN.PERMDENY" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_no_authority_login_lingxi_has_problem_connext_manager)
            ),
            "NET_ERROR" to LoginError(
                TYPE_TOAST,
                AppContext.getString(R.string.core__s_net_exception_wait_retry)
            ),
            "ERR.DO.NOT.SUPPORT" to LoginError(
                TYPE_ALERT,
                "",
                getString(R.string.common__s_not_support_this_host_login)
            ),
            "ERR.PASS.REPEAT" to LoginError(
                TYPE_ALERT,
                "",
                getString(
                    R.string.common__s_can_not_repeat_old_password
                )
            ),
            "ERR.ADVANCE.PASSILLEGAL" to LoginError(
                TYPE_ALERT,
                "",
                getString(
                    R.string.common__s_advance_passillegal
                )
            ),
            // 手机号登录相关错误
            "ERR.LOGIN.MBINDEXIST" to LoginError(
                TYPE_ALERT,
                "",
                getString(
                    R.string.common__s_mobile_bind_repeat
                )
            ),
            "ERR.LOGIN.MLOGINNO" to LoginError(
                TYPE_ALERT,
                "",
                getString(
                    R.string.common__s_mobile_bind_not_open
                )
            ),
            "ERR.LOGIN.MLOGINSMSREQ" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__s_mobile_verify_code_over_day_limit
                )
            ),
            // 手机号登录直接对应-TYPE_TOAST
            "ERR_PLEASE_ENTER_RIGHT_CODE" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__s_input_right_code
                )
            ),
            "ERR_VERIFY_CODE_INVALID" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__s_mobile_verify_code_lose_efficacy
                )
            ),
            "MOBILE.SENDCODE.FAIL" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__send_code_failure
                )
            ),
            "ERR.LOGIN.SMS.IP" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__s_send_code_too_frequently
                )
            ),
            "ERR.LOGIN.SMS.DAY" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__s_send_code_reach_days_limit
                )
            ),
            "ERR.LOGIN.MOBILE_NOT_BIND" to LoginError(
                TYPE_TOAST,
                getString(
                    R.string.common__not_bind_phone_can_not_get_code
                )
            )
        )
    }

    /**
     * 显示登录错误提示
     * @param activity 当前Activity，用于显示对话框
     * @param code 登录错误码
     * @param ip 客户端IP地址，用于填充错误信息中的IP占位符
     * @param serverMsg 服务器返回的错误消息
     * @return 如果错误码对应对话框类型且显示成功，返回对话框引用；否则返回null
     */
    fun showTips(
        activity: Activity,
        code: String?,
        ip: String? = null,
        serverMsg: String? = null,
    ): Dialog? {
        // A null code never reaches the table or serverMsg. It always ends in the generic
        // login-failure toast and returns null.
        if (code == null) {
            // This path never touches the tips table, so a null code does not trigger the lazy
            // build. The text goes through UIThreadHelper.toast rather than SiriusToast, and
            // nothing checks whether it was shown, so there is no further fallback.
            UIThreadHelper.toast(AppContext.getString(R.string.common__login_fail))
            // Returning before the lookup means ip and serverMsg are ignored completely when code
            // is null, even if the server sent a usable message.
            return null
        }
        // The lookup is an exact, case-sensitive match on the whole string, so "err.login.passerr"
        // or a code with a trailing space finds no entry and goes to the fallback. Near-identical
        // keys are separate entries: "ERR.LOGIN.USERNOTEXIST" is a toast, while
        // "ERR.LOGIN.USERNOTEXIS" is an alert with a title.
        val tip = tips[code]
        // A null entry skips all of the branches below, so control goes straight to the serverMsg
        // toast at the end of the method.
        if (tip != null) {
            // The token "777IP777" appears in the literal messages of the two IP-deny entries; for
            // other entries both replace calls leave the text unchanged. With no ip, the whole
            // "IP：777IP777" part (full-width colon) is removed, so "当前IP已被禁用。IP：777IP777" becomes
            // "当前IP已被禁用。". For ERR.LOGINRULE.IPDENY the newline before it stays.
            val message = if (ip.isNullOrEmpty()) {
                // isNullOrEmpty treats an empty ip the same as null. So ip = "" strips the
                // placeholder part instead of leaving "IP：" with nothing after it, and the same
                // happens for ip = null.
                tip.message.replace("IP：777IP777", "")
            } else {
                // Only the token is replaced, so the "IP：" label stays and ip follows it.
                tip.message.replace("777IP777", ip)
            }
            // The table uses only the two constants. Any entry that is not TYPE_TOAST, meaning
            // TYPE_ALERT here, takes the dialog branch. The message computed above is used in both
            // branches except the LOGIN.PERMDENY download alert.
            if (tip.type == TYPE_TOAST) {
                // The toast shows the message after IP substitution, not the raw table text. Only
                // a null result from show() lets control fall through to the serverMsg toast
                // below.
                val toastResult = SiriusToast.Builder()
                    .setMessage(message)
                    .show()
                // 提示未能显示时，回退到下方的服务端消息提示
                if (toastResult != null) {
                    // Returning here keeps the serverMsg toast below from showing as well.
                    return null
                }
            } else {
                // Both conditions must hold to get the download alert. For "LOGIN.PERMDENY" when
                // AppContext.isWaimao() is true, the same entry instead goes through
                // showIKnownDialog like every other alert code.
                if (code == "LOGIN.PERMDENY" && !AppContext.isWaimao()) {
                    // The alert receives tip.title (or "" when it is null), an empty string, two
                    // button labels read from resources, false, and the lambda below. The
                    // substituted message is not passed to this alert at all.
                    showAlert(
                        activity,
                        tip.title ?: "",
                        "",
                        AppContext.getString(R.string.common__text_i_known),
                        AppContext.getString(R.string.common__donwload_now),
                        false,
                    ) {
                        // The lambda passed to this alert opens a fixed download page in the
                        // system browser.
                        SystemPageStarter.startBrowser(activity, "https://client-download.example/index.html")
                    }
                    // This returns null even though an alert is showing, so a caller cannot tell
                    // this case from a toast by the return value.
                    return null
                } else {
                    // If showIKnownDialog returns null, that null is returned as is. Unlike the
                    // toast path, a dialog that fails to show does not fall back to the
                    // server-message toast.
                    return showIKnownDialog(activity, tip.title ?: "", message)
                }
            }
        }
        // This is reached for an unknown code, or for a known toast code whose toast did not show;
        // an alert code never gets here. A serverMsg that is null, empty or only whitespace is
        // replaced by the generic server-error text.
        if (serverMsg.isNullOrBlank()) {
            // For example, serverMsg = "   " or "" shows the generic server-error text. A
            // non-blank server message is shown as the server sent it.
            UIThreadHelper.toast(AppContext.getString(R.string.common__server_error))
        } else {
            // serverMsg is shown verbatim. It gets no IP substitution and no table lookup, so a
            // server message that happens to contain a known code string is still shown as plain
            // text.
            UIThreadHelper.toast(serverMsg)
        }
        // Every toast and fallback path returns null. A non-null result can come only from the
        // showIKnownDialog branch, so callers can use a non-null return to know that a table alert
        // is on screen.
        return null
    }

    /**
     * 根据错误码判断是否有对应的提示
     * @param code 错误码
     * @return 如果有对应提示返回true，否则返回false
     */
    fun canShowTip(code: String?): Boolean {
        // A null code matches no key and yields false. A true result only means a table entry
        // exists: showTips can still end in the fallback toast when that entry's toast does not
        // show.
        return tips[code] != null
    }

    /**
     * 显示登录错误提示，并在对话框关闭时执行回调
     * @param activity 当前Activity，用于显示对话框
     * @param code 登录错误码
     * @param onDismiss 对话框关闭时执行的回调函数
     */
    fun showTipsWithDismissListener(
        activity: Activity,
        code: String?,
        onDismiss: () -> Unit,
    ) {
        // onDismiss runs only when an alert dialog was created and later dismissed. The null-code,
        // toast and fallback paths return without calling it.
        if (code == null) {
            // This is the same null-code handling as in showTips, so callers see an identical
            // toast whichever of the two methods they use.
            UIThreadHelper.toast(AppContext.getString(R.string.common__login_fail))
            // onDismiss is dropped here, so a caller that relies on it to continue its flow will
            // not be called back for a null code.
            return
        }
        // This uses the same table and the same exact string match as showTips, so any code for
        // which canShowTip returns true also finds its entry here.
        val e: LoginError? = tips[code]
        // A missing entry skips straight to the generic server-error toast at the end. This method
        // takes no serverMsg to fall back on.
        if (e != null) {
            // The type test matches showTips. "LOGIN.PERMDENY" is handled here as an ordinary
            // alert whatever AppContext.isWaimao() returns, because this method has no special
            // download-alert branch.
            if (e.type == TYPE_TOAST) {
                // The message is shown as stored, with no IP substitution, and the LOGIN.PERMDENY
                // download alert from showTips is not used here.
                val s = SiriusToast.Builder()
                    .setMessage(e.message)
                    .show()
                // A shown toast ends the call at once, and onDismiss is never invoked for
                // toast-type codes. Only a null show() result continues to the generic toast.
                if (s != null) {
                    return
                }
            } else {
                // A null dialog falls through to the generic toast below, and in that case
                // onDismiss is never attached.
                val dialog = showIKnownDialog(activity, e.title ?: "", e.message.replace("IP：777IP777", ""))
                // The dialog path waits for the user: the callback is attached below and runs
                // later, when the dialog closes. A dialog that is not created gets the same
                // generic toast as a missing entry.
                if (dialog != null) {
                    // Android's Dialog keeps a single dismiss listener, so this replaces any
                    // listener already set on the returned dialog. onDismiss runs each time that
                    // dialog is dismissed.
                    dialog.setOnDismissListener { onDismiss() }
                    // Returning here keeps the generic server-error toast below from appearing on
                    // top of a dialog that did show.
                    return
                }
            }
        }
        // No server message is taken here, so every unmatched or failed case shows the same
        // generic server-error text.
        UIThreadHelper.toast(AppContext.getString(R.string.common__server_error))
    }

}
