/*
 * Shows a mail template's recipients, subject and HTML body, and lets the user either save the
 * template or use it to write a mail. Arguments from newInstance are read in initArgs;
 * startLoading then renders details that were passed in, or fetches them by id through
 * TemplateViewModel, and renderUI stores whatever it renders so the bottom button can act on it.
 * When details were passed in, the button saves the template and posts close and refresh events on
 * the "TEMPLATE_EVENT" bus. Otherwise it hands the template back to the compose page over that
 * bus, possibly after a confirmation dialog, or opens a new compose screen.
 */
package com.netease.android.flamingo.mail.template

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentTemplatePreviewBinding
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.asCreateTemplate
import kotlin.jvm.internal.Ref
import com.jeremyliao.liveeventbus.LiveEventBus

class TemplatePreviewFragment : AsyncLoadFragment() {
    companion object {
        const val EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID"
        const val EXTRA_TEMPLATE_DETAILS = "EXTRA_TEMPLATE_DETAILS"

        /**
         * A null id or null details is left out of the bundle, so initArgs reads it back as null,
         * while both flags are always stored.
         */
        fun newInstance(
            templateId: String?,
            templateDetails: TemplateDetails?,
            fromComposePage: Boolean,
            hasContent: Boolean
        ): TemplatePreviewFragment {
            val f = TemplatePreviewFragment()
            val args = Bundle()
            templateId?.let { args.putString(EXTRA_TEMPLATE_ID, it) }
            templateDetails?.let { args.putSerializable(EXTRA_TEMPLATE_DETAILS, it) }
            args.putBoolean("FROM_COMPOSE_PAGE", fromComposePage)
            args.putBoolean("EXTRA_HAS_CONTENT", hasContent)
            f.arguments = args
            return f
        }
    }

    private val viewModel: TemplateViewModel by viewModels()

    //模板 ID
    private var templateId: String? = null

    //模板详情
    private var templateDetails: TemplateDetails? = null

    //是否是从新建邮件页面进来的
    private var fromComposePage: Boolean = false
    /**
     * Set from EXTRA_HAS_CONTENT; when true, using the template from the compose page may go
     * through the confirmation dialog in finishSelfWithCheckDialog.
     */
    private var hasContent: Boolean = false
    /**
     * Not passed as an argument but derived in initArgs from whether details arrived in the
     * bundle.
     */
    private var fromEditPage: Boolean = false //是否是从模板编辑页面进来的


    private lateinit var binding: MailFragmentTemplatePreviewBinding

    override fun getContentLayoutResId(): Int {
        return R.layout.mail__fragment_template_preview
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        templateId = args.getString(EXTRA_TEMPLATE_ID)
        // Cast to a nullable type, so an absent entry yields null instead of throwing.
        templateDetails = args.getSerializable(EXTRA_TEMPLATE_DETAILS) as TemplateDetails?
        templateDetails?.templateName?.let {
            (activity as TemplatePreviewActivity?)?.setTitleText(it)
        }
        //如果该值不为空就认为是从编辑页面进来的
        fromEditPage = templateDetails != null
        fromComposePage = args.getBoolean("FROM_COMPOSE_PAGE")
        hasContent = args.getBoolean("EXTRA_HAS_CONTENT")
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        super.onContentInflated(view, savedInstanceState)

        binding = MailFragmentTemplatePreviewBinding.bind(view)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        super.onInflated(view, savedInstanceState)
        if (!fromEditPage) binding.buttonSave.text =
            getString(R.string.mail__s_use_this_template)
        // The listener is attached in every entry mode; performSaveOnClick picks the action from
        // fromEditPage and fromComposePage.
        binding.buttonSave.apply {
            if (!fromEditPage) {
                text = getString(R.string.mail__s_use_this_template)
            }
        }.setOnClickListener {
            performSaveOnClick()
        }

    }

    private fun performSaveOnClick() {
        if (fromEditPage) {
            saveTemplate()
            // Inside this branch fromEditPage is true, so the buttonName sent is always the
            // save-template value.
            EventTracker.trackEvent(
                "click_bottomButton_previewMailTemplatePage",
                mapOf("buttonName" to if (fromEditPage) "保存模板" else "使用模板")
            )
        } else {
            //若是从新建写信页面进入预览页面，点击“使用模板”需填充模板详情后关闭预览页面
            if (fromComposePage) {
                finishSelfWithCheckDialog()
            } else {
                // Null subject or content become empty strings. If no details have been loaded, no
                // compose screen opens, but the activity still finishes.
                templateDetails?.apply {
                    ComposeStater.composeMailByTemplate(
                        context,
                        subject ?: "",
                        content ?: "",
                        MailAddress.parse(this.to),
                        MailAddress.parse(this.cc),
                        MailAddress.parse(this.bcc)
                    )
                }
                activity?.finish()
            }
        }
    }


    override fun startLoading() {
        super.startLoading()
        // Copied to a local so the null check holds through the apply block.
        val detail = templateDetails
        detail?.apply {
            //上个页面已经获取到了当前选中模板详情
            renderUI(this)
            showContent()
        } ?: let {
            // With neither details nor an id, the method returns without calling showContent,
            // showError or showNetError.
            val id = templateId ?: return
            performLoad(
                liveData = {
                    viewModel.fetchTemplateDetails(id)
                },
                onSuccess = { details ->
                    details?.let {
                        renderUI(it)
                        EventTracker.trackEvent(
                            "click_mailTemplateCard_mailTemplateListPage",
                            mapOf(
                                "result" to "预览模板",
                                "items" to details.formatForLog()
                            )
                        )

                        showContent()
                    }
                },
                onError = { _, _ ->
                    showError()
                },
                onNetError = {
                    showNetError()
                },
                false
            )
        }
    }

    //根据模板内容渲染界面
    private fun renderUI(templateDetails: TemplateDetails) {
        // Keeps the fetched details for the button handlers. fromEditPage stays false here,
        // because it is only set in initArgs.
        this.templateDetails = templateDetails
        templateDetails.templateName?.let {
            (getActivity() as TemplatePreviewActivity?)?.setTitleText(it)
        }
        //收件人
        binding.apply {
            templateDetails.to?.let {
                if (it.isNotEmpty()) {
                    // Addresses are appended to the view, so each call to renderUI adds to what is
                    // already shown. The cc and bcc rows below become visible only when their
                    // strings are non-empty.
                    sendTo.appendContent(MailAddress.parse(templateDetails.to))
                }
            }
            //抄送人
            templateDetails.cc?.let {
                if (it.isNotEmpty()) {
                    ccTo.visibility = View.VISIBLE
                    ccTo.appendContent(MailAddress.parse(templateDetails.cc))
                }
            }
            //密送人
            templateDetails.bcc?.let {
                if (it.isNotEmpty()) {
                    bccTo.visibility = View.VISIBLE
                    bccTo.appendContent(MailAddress.parse(templateDetails.bcc))
                }
            }
            //标题
            templateDetails.subject?.let {
                tvSubject.content = it
            }
            //内容
            templateDetails.content?.let {
                // Null base URL and history URL, so the stored HTML is loaded as given with UTF-8
                // encoding.
                webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }


    // 保存模版
    private fun saveTemplate() {
        // Only reached when fromEditPage is true, which means details came from the arguments.
        val details = templateDetails ?: return
        performLoad(
            {
                viewModel.saveTemplate(details.asCreateTemplate())
            },
            {
                toastSuccess(getString(R.string.core__s_save_success))
                // CLOSE_PAGE is posted before REFRESH on the same channel, and both are posted
                // before this activity finishes.
                LiveEventBus.get<Any>("TEMPLATE_EVENT")
                    .post(TemplateEvent(TemplateEventType.CLOSE_PAGE))
                LiveEventBus.get<Any>("TEMPLATE_EVENT")
                    .post(TemplateEvent(TemplateEventType.REFRESH))
                activity?.finish()
            },
            { _, message ->
                toastFailure(
                    message ?: getString(R.string.core__s_save_fail)
                )
            },
            {
                // Network failures get a fixed retry message; the error callback above prefers the
                // server's message when one is given.
                toastFailure(
                    getString(R.string.common__s_save_failure_please_retry)
                )
            },
            loadingMessage = getString(R.string.common__s_saveing)
        )
    }


    //点击使用模板，展示提示弹窗
    private fun finishSelfWithCheckDialog() {
        // The dialog appears only when the compose page reports content and the setting is on; in
        // every other case the template is sent at once.
        if (hasContent) {
            if (!SettingHelper.showShowDialogWhenInsertTemplate) {
                sendMessageAndFinish()
            } else {
                // A mutable holder, because the option listener writes the checkbox state and both
                // button callbacks read it later.
                val isChecked = Ref.BooleanRef()//是否勾选了不再提醒
                SiriusDialog.showDialogWithOption(
                    requireActivity(),
                    AppContext.getString(R.string.mail__warn_template),
                    null,
                    AppContext.getString(R.string.mail__warn_template_cancel),
                    AppContext.getString(R.string.mail__warn_template_sure),
                    false,
                    false,
                    { dialog, _ ->
                        SettingHelper.showShowDialogWhenInsertTemplate = true
                        // Cancel sets the setting back to true even if the checkbox was ticked,
                        // and sends nothing.
                        dialog.dismiss()
                        EventTracker.trackEvent(
                            "click_options_confirmationPage_useMailTemplate",
                            mapOf(
                                "options" to "取消",
                                "noLongerRemind" to if (isChecked.element) "true" else "false",
                                "templateType" to "系统模板"
                            )
                        )
                    },
                    { _, _ ->
                        sendMessageAndFinish()
                        // Confirm sends first; a ticked checkbox then turns the dialog off for
                        // later inserts.
                        if (isChecked.element) SettingHelper.showShowDialogWhenInsertTemplate =
                            false
                        EventTracker.trackEvent(
                            "click_options_confirmationPage_useMailTemplate",
                            mapOf(
                                "options" to "确定插入",
                                "noLongerRemind" to if (isChecked.element) "true" else "false"
                            )
                        )
                    },
                    optionText = AppContext.getString(R.string.common__warn_opt_text),
                    optionListener = { open ->
                        isChecked.element = open
                    }
                )
            }
        } else {
            sendMessageAndFinish()
        }
    }

    //将模版传递到 写信页，并关闭当前页面
    private fun sendMessageAndFinish() {
        // Carries templateDetails, which can be null if nothing was passed in or loaded.
        LiveEventBus.get<Any>("TEMPLATE_EVENT")
            .post(TemplateEvent(TemplateEventType.CLOSE_PAGE_AND_USE_TEMPLATE, templateDetails))
        activity?.finish()
    }
}
