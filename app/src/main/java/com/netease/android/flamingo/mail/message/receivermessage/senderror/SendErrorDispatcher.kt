/*
 * Turns a failed mail-send result into a dialog for the user. The public handleErrorExport
 * overloads read the failure code, and for some codes extra values in the result, to build a
 * lookup key. handleSingleError then finds the first ErrorHandle whose errorCode equals that key
 * and runs its handle lambda. That lambda opens one of two replaceable dialog lambdas with the
 * entry's message and a save-draft callback on the SendErrorView. Failures listing several codes
 * or addresses go to showMultiDialog instead, which builds one MultiDialog item per address. The
 * entry table is filled once in init, and each dispatch writes the affected addresses into the
 * shared entry before running it.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.showFailInfo
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.R

/**
 * 根据错误码对投递失败原因进行分类，向用户展示失败原因，并针对失败项提供处理办法（如保存草稿）。
 */
object SendErrorDispatcher {

    /**
     * Lookups match on errorCode only; orderNumber is never read here, so several entries may
     * share one. Entry order matters because only the first entry with a matching errorCode is handled.
     */
    private var errorHandles = listOf<ErrorHandle>()

    /**
     * 错误提示弹窗，可替换
     */
    var showSaveOrKonwDialog: (errorInfo: ErrorHandle,
                                       activity: Activity,
                                       saveAction: () -> Unit) -> Unit = { errorInfo, activity, saveAction ->
        SiriusDialog.showCannotCancelDialog(
            activity,
            content = errorInfo.message,
            btnPositiveText = getString(R.string.common__text_i_known),
            btnNegativeText = getString(R.string.mail__s_save_draft),
            negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                saveAction()
                // saveAction runs before dismiss, so the dialog is still showing while the draft
                // is saved; if saveAction throws, dismiss is not reached.
                dialog.dismiss()
            }
        )
    }

    @JvmField
    var showIKnown: (errorInfo: ErrorHandle,
                     activity: Activity,
                     saveAction: () -> Unit) -> Dialog = { errorInfo, activity, saveAction ->
        SiriusDialog.showDialog(
            activity,
            content = errorInfo.message,
            btnPositiveText = getString(R.string.common__text_i_known),
            canCanceledOnTouchOutside = false,
            cancelable = false,
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                saveAction()
                // Only a positive button is set and both cancel flags are false, so this button
                // closes the dialog. Every table entry that uses this lambda passes an empty
                // saveAction, so pressing it only dismisses.
                dialog.dismiss()
            }
        )
    }

    /**
     * Property initializers above run before this block, so both dialog lambdas already exist. The
     * handlers read showSaveOrKonwDialog and showIKnown only when invoked, so a replacement
     * assigned later still takes effect. Each message is resolved with getString here, once, when
     * the object is first used, and is not refreshed afterwards.
     */
    init {
        // Keys come in three forms: a plain server code such as FA_INVALID_DATE, a code with a
        // numeric suffix such as FA_MTA_REJECTED5510, and overflow reasons such as pref_quota.
        // FA_COMPOSE_PROCESSING and FA_MTA_MULTI_ERROR use showIKnown with a no-op action. Every
        // other entry opens showSaveOrKonwDialog wired to doSaveDraft.
        errorHandles = listOf(

            ErrorHandle("1", "FA_COMPOSE_BODY_ERR",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) { dialogClickListener.doSaveDraft() }
            },

            ErrorHandle("2", "FA_COMPOSE_BODY_ERR",
                getString(R.string.mail__s_cannot_send_code_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) { dialogClickListener.doSaveDraft() }
            },

            ErrorHandle("3", "FA_ATTACH_NOT_FOUND",
                getString(R.string.mail__s_cannot_send_file_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) { dialogClickListener.doSaveDraft() }
            },

            ErrorHandle("4", "FA_COMPOSE_PROCESSING",
                getString(R.string.mail__s_click_quick)) { errorInfo, activity, _ ->
                showIKnown(errorInfo, activity) {}
            },

            ErrorHandle("5", "FA_NO_RECEIPT",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // The dialog's save-draft button calls doSaveDraft on the SendErrorView that
                    // handleErrorExport received.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("6", "FA_WRONG_RECEIPT",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("7", "FA_INVALID_DATE",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("8", "FA_NEED_VERIFY_CODE",
                getString(R.string.mail__s_need_verify_code)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("9", "FA_INVALID_VERIFY_CODE",
                getString(R.string.mail__s_need_verify_code)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("10", "FA_INVALID_ACCOUNT",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("11", "FA_ATTACHMENT_LOST",
                getString(R.string.mail__s_cannot_send_file_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("12", "FA_MAIL_NOT_FOUND",
                getString(R.string.mail__s_cannot_send_email_lost)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("13", "FS_INTERNAL_ERROR",
                getString(R.string.mail__s_cannot_send_system_error)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("14", "FA_MTA_TOO_MANY_RCPTS",
                getString(R.string.mail__s_cannot_send_sender_too_more)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("15", "FA_MTA_MULTI_ERROR",
                getString(R.string.mail__s_send_message_has_exception)) { errorInfo, activity, _ ->
                showIKnown(errorInfo, activity) {}
            },

            ErrorHandle("16", "FA_MTA_USER_BLACK_LIST",
                getString(R.string.mail__s_by_add_to_blacklist_by_other)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17", "FA_MTA_REJECTED",
                getString(R.string.mail__s_rejected_by_receive)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            // 17.x service 返回的子错误码
            ErrorHandle("17.1", "FA_MTA_REJECTED5510",
                getString(R.string.mail__s_ip_exception_request_rejected)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // Suffixed keys are reached through the last branch of handleErrorExport. Code
                    // FA_MTA_REJECTED with a matCode whose string form is 5510 joins to
                    // FA_MTA_REJECTED5510. With matCode absent or -1, the plain FA_MTA_REJECTED
                    // entry is used instead.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.2", "FA_MTA_REJECTED5511",
                getString(R.string.mail__s_account_forbidden_to_send)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.3", "FA_MTA_REJECTED5520",
                getString(R.string.mail__s_send_mail_quantity_exceeded)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.4", "FA_MTA_REJECTED5521",
                getString(R.string.mail__s_send_to_more_in_short_time)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.5", "FA_MTA_REJECTED5530",
                getString(R.string.mail__s_too_many_people_sent)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.6", "FA_MTA_REJECTED5531",
                getString(R.string.mail__s_send_too_many_objects_in_a_short_time)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.7", "FA_MTA_REJECTED5532",
                getString(R.string.mail__s_number_of_mass_recipients_ecxeeds_the_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.8", "FA_MTA_REJECTED5522",
                getString(R.string.mail__s_operate_is_too_frequent)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.9", "FA_MTA_REJECTED5512",
                getString(R.string.mail__s_email_contains_sensitive_info)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.10", "FA_MTA_REJECTED5540",
                getString(R.string.mail__s_email_contains_sensitive_info)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.11", "FA_MTA_REJECTED5910",
                getString(R.string.mail__s_email_contains_sensitive_info)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("17.11", "FA_MTA_REJECTED5911",
                getString(R.string.mail__s_email_contains_sensitive_info)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // Suffixes 5512, 5540, 5910 and 5911 all show the same message text, so the
                    // dialog does not tell these cases apart.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_SECURITY",
                getString(R.string.mail__s_session_unpass_security_check)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR",
                getString(R.string.mail__s_cannot_receive_email)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5100",
                getString(R.string.mail__s_cannot_receive_email)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // These FA_MTA_RCPT_ERROR keys are also built by joining matCode to the code.
                    // 5100 and 5106 show the same text as the bare code, while 5104, 5107, 5103
                    // and 5101 show more specific messages.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5104",
                getString(R.string.mail__s_mailbox_disabled)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5106",
                getString(R.string.mail__s_cannot_receive_email)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5107",
                getString(R.string.mail__s_mailbox_not_exist)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5103",
                getString(R.string.mail__s_external_mailbox_not_authority_to_send)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("18", "FA_MTA_RCPT_ERROR5101",
                getString(R.string.mail__s_external_mailbox_not_authority_to_send)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("19", "FA_OVERFLOW",
                getString(R.string.mail__s_more_than_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // Matched when an FA_OVERFLOW result has no overflowReason, because
                    // handleErrorExport then falls back to the literal FA_OVERFLOW.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("19", "pref_smtp_max_num_rcpts",
                getString(R.string.mail__s_receiver_count_more_than_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    // The pref_* keys match the overflowReason text of an FA_OVERFLOW result. For
                    // example, overflowReason pref_quota selects the draft-size message further
                    // down.
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("19", "pref_smtp_max_send_mail_size",
                getString(R.string.mail__s_message_size_more_than_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("19", "pref_flow_limit",
                getString(R.string.mail__s_mail_flow_exceeds_the_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },

            ErrorHandle("19", "pref_quota",
                getString(R.string.mail__s_save_draft_size_exceeds_the_limit)) { errorInfo, activity, dialogClickListener ->
                showSaveOrKonwDialog(errorInfo, activity) {
                    dialogClickListener.doSaveDraft()
                }
            },
        )
    }

    /**
     * Returns the message of the first entry with exactly this code, or an empty string when none
     * matches. This means an unknown code still yields a MultiDialog item, just with blank text.
     */
    private fun findErrorMsg(errorCode: String): String {
        val errorItem = errorHandles.find {
            it.errorCode == errorCode
        }
        return errorItem?.message ?: ""
    }

    /**
     * Shows the dialog for one code. Only the first entry with an equal errorCode is handled, so
     * duplicate codes open a single dialog.
     */
    private fun handleSingleError(
        errorCode: String,
        activity: Activity,
        errorAction: SendErrorView,
        errorEmails: List<String>
    ) {
        // This flag is what enforces first-match: forEach visits every entry, and without the flag
        // each duplicate code would open its own dialog.
        var hasHandle = false
        errorHandles.forEach {
            if (it.errorCode == errorCode && !hasHandle) {
                // errorEmails is written onto the shared table entry, so it stays set until a
                // later call for the same code overwrites it. The dialogs shown here read only
                // message.
                it.errorEmails = errorEmails
                // handle receives the entry itself as errorInfo, which is how the shared dialog
                // lambdas get the message text.
                it.handle(it, activity, errorAction)
                hasHandle = true
            }
        }
        if (!hasHandle) {
            // An unknown code gets a generic system-error dialog built directly with SiriusDialog,
            // so replacing showSaveOrKonwDialog does not change this fallback.
            SiriusDialog.showCannotCancelDialog(
                activity,
                content = getString(R.string.common__login_system_error),
                btnPositiveText = getString(R.string.common__text_i_known),
                btnNegativeText = getString(R.string.mail__s_save_draft),
                negativeListener = DialogInterface.OnClickListener { dialog, _ ->
                    errorAction.doSaveDraft()
                    // As in showSaveOrKonwDialog, the draft is saved before the dialog is
                    // dismissed.
                    dialog.dismiss()
                }
            )
        }
    }


    /**
     * 格式的转换和显示的分割：每个出错的邮箱地址单独一项
     */
    private fun showMultiDialog(
        activity: Activity,
        errorAction: SendErrorView,
        infoMap: HashMap<String, ArrayList<String>>
    ) {
        // Items are made per address, not per code: {A: [x, y], B: [z]} yields three items, the
        // first two both carrying A's message. HashMap iteration order is unspecified, so item
        // order need not follow the server's order.
        val items = arrayListOf<MultiDialog.MailErrorItem>()
        infoMap.forEach { (key, value) ->
            value.forEach {
                items.add(
                    MultiDialog.MailErrorItem(
                        findErrorMsg(key),
                        listOf(it),
                    )
                )
            }
        }
        MultiDialog.showDialog(
            activity,
            errorAction,
            items,
        )
    }

    /**
     * 按错误码分发发送失败的处理
     */
    fun handleErrorExport(
            res: Resource<out Any>,
            activity: Activity,
            errorAction: SendErrorView,
    ) {
        // FA_MTA_MULTI_ERROR carries per-code address lists in extraMap under errorcpts rather
        // than a single code, so that map is decoded before any lookup.
        if (res.code == "FA_MTA_MULTI_ERROR") {
            val infoMap = res.extraMap?.get("errorcpts").let {
                it?.let {
                    val o: Any = it
                    // Only a Gson JsonObject is accepted. Any other value type, including a map
                    // that is already decoded, counts as missing and ends in the generic toast.
                    if (o is JsonObject) {
                        o.toString().let {
                            try {
                                // The object is serialized back to text and parsed as code to
                                // address list. A shape that does not fit is logged and treated as
                                // no data.
                                EasyJson.gson(null).fromJson<HashMap<String, ArrayList<String>>>(
                                    it, object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type
                                )
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }
            // With no usable map, only a toast is shown and no save-draft option is offered.
            if (infoMap == null || infoMap.isEmpty()) {
                showFailInfo(getString(R.string.common__login_system_error))
            } else if (infoMap.size > 1) {
                // Several codes always go to the list dialog, even when each code has just one
                // address.
                showMultiDialog(activity, errorAction, infoMap)
            } else if (infoMap.size == 1) {
                val errorCode = infoMap.keys.first()
                val errorEmails = infoMap.values.first()
                // With a single code, the one-code dialog is used only for zero or one address.
                // For example, {FA_MTA_RCPT_ERROR5107: [a, b]} goes to the list dialog, while
                // {FA_MTA_RCPT_ERROR5107: [a]} goes to handleSingleError with [a].
                if (errorEmails.size > 1) {
                    showMultiDialog(activity, errorAction, infoMap)
                }else{
                    handleSingleError(errorCode, activity, errorAction, errorEmails)
                }
            }
        } else if (res.code == "FA_OVERFLOW"){
            // The overflow reason replaces the code as the lookup key: overflowReason
            // pref_flow_limit selects that entry, and without a reason the literal FA_OVERFLOW is
            // used. A reason not in the table falls through to the generic dialog in
            // handleSingleError.
            handleSingleError(
                res.extraMap?.get("overflowReason")?.toString()?:"FA_OVERFLOW",
                activity,
                errorAction,
                emptyList()
            )
        } else {
            // A matCode of -1 means no sub-code and adds nothing to the key. Any other value, not
            // only numbers, is appended in its string form.
            val matCode =
                res.extraMap?.get("matCode")
                    ?.let { if (it == -1) "" else it } ?: ""

            // For example, code FA_MTA_RCPT_ERROR with a matCode whose string form is 5107 looks
            // up FA_MTA_RCPT_ERROR5107. Code FA_INVALID_DATE with no matCode looks up
            // FA_INVALID_DATE. No addresses are passed on this path.
            handleSingleError(
                res.code + matCode,
                activity,
                errorAction,
                emptyList()
            )
        }
    }

    /**
     * 按错误码分发发送失败的处理，仅处理 FA_MTA_MULTI_ERROR
     */
    fun handleErrorExport(
            code: String,
            errorcpts: Any?,
            activity: Activity,
            errorAction: SendErrorView,
    ) {
        // Takes the same decoding and branching as the FA_MTA_MULTI_ERROR branch of the Resource
        // overload, for callers that hold the raw errorcpts value. Any other code returns without
        // showing anything.
        if (code == "FA_MTA_MULTI_ERROR") {
            val infoMap = errorcpts.let {
                it?.let {
                    val o: Any = it
                    if (o is JsonObject) {
                        o.toString().let {
                            try {
                                EasyJson.gson(null).fromJson<HashMap<String, ArrayList<String>>>(
                                    it, object : TypeToken<HashMap<String, ArrayList<String>>>() {}.type
                                )
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }
            // Empty or undecodable data again ends in only a toast, with no save-draft option.
            if (infoMap == null || infoMap.isEmpty()) {
                showFailInfo(getString(R.string.common__login_system_error))
            } else if (infoMap.size > 1) {
                showMultiDialog(activity, errorAction, infoMap)
            } else if (infoMap.size == 1) {
                val errorCode = infoMap.keys.first()
                val errorEmails = infoMap.values.first()
                if (errorEmails.size > 1) {
                    showMultiDialog(activity, errorAction, infoMap)
                }else{
                    handleSingleError(errorCode, activity, errorAction, errorEmails)
                }
            }
        }
    }

    /**
     * One table row. Because every field is var, anyone holding a row, such as a replacement
     * dialog lambda, can change its text or behaviour for every later dispatch.
     */
    class ErrorHandle(
        var orderNumber: String,
        var errorCode: String,
        var message: String,
        var errorEmails: List<String> = listOf(),

        var handle: (
            errorInfo: ErrorHandle,
            activity: Activity,
            dialogClickListener: SendErrorView
        ) -> Unit,
    )

}
