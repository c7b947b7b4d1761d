/*
 * A banner that shows the state of a mail translation and lets the user pick another target
 * language. setState makes the banner visible, sets every child view's visibility and text, and
 * wires click handlers for the given TranslateStateEnum. In the success states, tapping the result
 * opens showBottomSheet. That sheet builds its rows with collectCurrentItem and posts a new
 * TranslateEvent under "KEY_TRANSLATE_EVENT" when a selectable row is tapped. The product version,
 * read once, decides which rows are clickable, their colors, whether an upgrade row appears, and
 * which title showVersionDialog highlights.
 */
package com.netease.android.flamingo.mail.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.config.model.ProductVersion
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailTranslateViewBinding
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class TranslateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children are added directly to this
     * FrameLayout.
     */
    val binding: MailTranslateViewBinding =
        MailTranslateViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read on first access and then cached for the view's lifetime, so a later version change is
     * not seen; falls back to FREE when AuthorityManager returns null, and NONE mode means no
     * locking.
     */
    private val version: ProductVersion by lazy(LazyThreadSafetyMode.NONE) {
        AuthorityManager.getProductVersion() ?: ProductVersion.FREE
    }

    /**
     * Stored by setState and copied into every TranslateEvent posted from the sheet, so it
     * reflects the most recent setState call.
     */
    private var isThread = false

    /**
     * Display names keyed by CodeEnum value, in Chinese: Simplified Chinese, English, Japanese,
     * Korean; getValue reads this map.
     */
    private val languageMap = mapOf(
        CodeEnum.ZH.value to "简体中文",
        CodeEnum.EN.value to "英语",
        CodeEnum.JA.value to "日语",
        CodeEnum.KO.value to "韩语",
    )

    init {
        // Hidden until setState is called.
        visibility = View.GONE
    }

    // Item ids are taken by incrementing this view's own id
    private fun collectCurrentItem(checkCode: String? = "zh-CHS"): MutableList<LanguageModel> {
        // Rows come in a fixed order: ZH, EN, then an optional upgrade row, then JA, KO. For
        // example, with version FREE and checkCode "en", only EN gets the check drawable, the
        // upgrade row appears, and JA and KO are not clickable. Each call advances the view id by
        // 4 or 5.
        val list = mutableListOf<LanguageModel>()

        list += LanguageModel(
            CodeEnum.ZH.value, ++id, getValue(CodeEnum.ZH.value),
            getTextColor(CodeEnum.ZH.value)
        ).apply {
            // A row is marked only when its code equals checkCode and is non-empty, so a null
            // checkCode marks nothing.
            if (checkCode == this.code && this.code != "") this.checkViewRes =
                R.drawable.gonggong_xuanzhong_20
            this.clickEnable = true
        }
        list += LanguageModel(
            CodeEnum.EN.value, ++id, getValue(CodeEnum.EN.value),
            getTextColor(CodeEnum.EN.value)
        ).apply {
            if (checkCode == this.code && this.code != "") this.checkViewRes =
                R.drawable.gonggong_xuanzhong_20
            this.clickEnable = true
        }

        // The placeholder row has an empty code and is never clickable. FREE gets upgrade text and
        // icon, any other non-SIRIUS version gets pay text and icon.
        if (version != ProductVersion.SIRIUS) {
            val showText: String
            val iconRes: Int
            if (version == ProductVersion.FREE) {
                showText = AppContext.getString(R.string.mail__s_update_enable)
                iconRes = R.drawable.mail__ic_update_enable
            } else {
                showText = AppContext.getString(R.string.mail__s_pay_enable)
                iconRes = R.drawable.mail__ic_pay_enable
            }
            list += LanguageModel(
                "", ++id, showText, showNewIcon = true,
                newIconResource = iconRes, isHoldItem = true
            ).apply {
                this.clickEnable = false
            }

        }

        list += LanguageModel(
            CodeEnum.JA.value, ++id, getValue(CodeEnum.JA.value),
            getTextColor(CodeEnum.JA.value)
        ).apply {
            if (checkCode == this.code && this.code != "") this.checkViewRes =
                R.drawable.gonggong_xuanzhong_20
            // Japanese and Korean are clickable only for SIRIUS.
            this.clickEnable = version == ProductVersion.SIRIUS
        }
        list += LanguageModel(
            CodeEnum.KO.value, ++id, getValue(CodeEnum.KO.value),
            getTextColor(CodeEnum.KO.value)
        ).apply {
            if (checkCode == this.code && this.code != "") this.checkViewRes =
                R.drawable.gonggong_xuanzhong_20
            this.clickEnable = version == ProductVersion.SIRIUS
        }

        return list
    }

    /**
     * Under SIRIUS every code gets color_text_5. Otherwise ZH, EN and the empty code get
     * color_text_5 and any other code (JA, KO) gets color_text_1.
     */
    private fun getTextColor(code: String?): Int {

        return if (version == ProductVersion.SIRIUS) {
            getColor(R.color.color_text_5)
        } else {
            when (code) {

                CodeEnum.ZH.value, CodeEnum.EN.value, "" -> {
                    getColor(R.color.color_text_5)
                }

                else -> {
                    getColor(R.color.color_text_1)
                }

            }
        }
    }

    private fun showBottomSheet(event: TranslateEvent) {
        TranslateLanguageDialog(context).apply {
            setItemTextGravity(Gravity.START)
            // event.uiCheckFrom decides which row shows as checked.
            setItemList(collectCurrentItem(event.uiCheckFrom))
            setLayoutManager()
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: LanguageModel) {
                    // Taps on the checked row or on the upgrade row (showNewIcon with an icon set)
                    // do nothing. Any other tap posts a request to translate from AUTO into the
                    // tapped code, carrying the original mail fields, uiCheckFrom and the current
                    // isThread.
                    if (itemData.checkViewRes != null || (itemData.showNewIcon && itemData.newIconResource != null)) {
                        return
                    } else {
                        LiveEventBus.get<Any>("KEY_TRANSLATE_EVENT").post(
                            TranslateEvent(
                                event.mid, event.subject, event.summary, event.content,
                                CodeEnum.AUTO.value,
                                itemData.code,
                                false,
                                event.uiCheckFrom,
                                isThread
                            )
                        )
                    }

                }
            })

            // The action button closes the sheet first, then opens the version dialog on this
            // view's context.
            setOnBtnActionClickListener(object : OnBtnActionClickListener {
                override fun onActionClick() {
                    this@apply.dismiss()
                    showVersionDialog(this@TranslateView.context)
                }
            })

        }.show()
    }

    /**
     * Every branch sets the visibility of all seven children, so the layout does not depend on the
     * previous state. States not listed fall to else, which only makes the banner visible and
     * stores isThread.
     */
    fun setState(
        state: TranslateStateEnum, event: TranslateEvent, failCode: String = "",
        failDesc: String = "", isThread: Boolean = false, quit: () -> Unit = {},
        retry: () -> Unit = {}
    ) {
        isVisible = true
        this.isThread = isThread
        when (state) {
            // While detecting, no status icon is shown, and the close slot shows an enter arrow
            // instead of a close mark.
            TranslateStateEnum.AUTO_TESTING -> {

                binding.icon.isVisible = false
                binding.tvTitle.isVisible = true
                binding.tvResult.isGone = true
                binding.ivRow.isGone = true
                binding.tvQuit.isVisible = true
                binding.ivClose.isVisible = true
                binding.tvPrimeQuit.isGone = true


                binding.tvTitle.text = AppContext.getString(R.string.mail__auto_translate_tip)
                binding.tvQuit.text = AppContext.getString(R.string.mail__go_translate)
                binding.ivClose.setImageResource(R.drawable.gonggong_jinru_16)


                // In this state the action only shows a toast; the quit and retry lambdas are not
                // used.
                binding.tvQuit.setOnClickListener {
                    toast(AppContext.getString(R.string.mail__go_translate))
                }
            }

            // In auto success, quitting goes through tvPrimeQuit, which hides the banner before
            // running quit.
            TranslateStateEnum.AUTO_RESULT_SUCCESS -> {

                binding.icon.isVisible = true
                binding.tvTitle.isVisible = true
                binding.tvResult.isVisible = true
                binding.ivRow.isVisible = true
                binding.tvQuit.isGone = true
                binding.ivClose.isVisible = true
                binding.tvPrimeQuit.isVisible = true


                binding.icon.setImageResource(R.drawable.gonggong_zhengque_20)
                binding.tvTitle.text = AppContext.getString(R.string.mail__translate_into)
                binding.tvPrimeQuit.text = AppContext.getString(R.string.mail__s_quit_translate)
                // An unknown or null target code gives empty text, as getValue returns "" for it.
                binding.tvResult.text = getValue(event.to)
                binding.ivClose.setImageResource(R.drawable.gonggong_guanbi_16)


                binding.tvPrimeQuit.setOnClickListener {
                    isVisible = false
                    quit()
                }
                // The arrow and the result text both open the language sheet for the same event.
                binding.ivRow.setOnClickListener {
                    showBottomSheet(event)
                }
                binding.tvResult.setOnClickListener {
                    showBottomSheet(event)
                }

                // Close only hides the banner; quit is not called.
                binding.ivClose.setOnClickListener {
                    isVisible = false
                }
            }

            // failDesc is formatted into the failure title. The retry button here only shows a
            // toast; the retry lambda is used only in MANUAL_RESULT_FAIL.
            TranslateStateEnum.AUTO_RESULT_FAIL -> {

                binding.icon.isVisible = true
                binding.tvTitle.isVisible = true
                binding.tvResult.isGone = true
                binding.ivRow.isGone = true
                binding.tvQuit.isGone = true
                binding.ivClose.isVisible = true
                binding.tvPrimeQuit.isVisible = true


                binding.icon.setImageResource(R.drawable.gonggong_jinggao_20)
                binding.tvTitle.text = AppContext.getString(R.string.mail__auto_translate_fail).format(failDesc)
                binding.tvPrimeQuit.text = AppContext.getString(R.string.mail__retry_translate)
                binding.ivClose.setImageResource(R.drawable.gonggong_guanbi_16)


                binding.tvPrimeQuit.setOnClickListener {
                    toast(AppContext.getString(R.string.mail__retry_translate))
                }

                binding.ivClose.setOnClickListener {
                    isVisible = false
                }

            }

            // Same as auto success, except that quitting goes through tvQuit and tvPrimeQuit is
            // hidden.
            TranslateStateEnum.MANUAL_RESULT_SUCCESS -> {

                binding.icon.isVisible = true
                binding.tvTitle.isVisible = true
                binding.tvResult.isVisible = true
                binding.ivRow.isVisible = true
                binding.tvQuit.isVisible = true
                binding.ivClose.isVisible = true
                binding.tvPrimeQuit.isGone = true


                binding.icon.setImageResource(R.drawable.gonggong_zhengque_20)
                binding.tvTitle.text = AppContext.getString(R.string.mail__translate_into)
                binding.tvQuit.text = AppContext.getString(R.string.mail__s_quit_translate)
                binding.tvResult.text = getValue(event.to)
                binding.ivClose.setImageResource(R.drawable.gonggong_guanbi_16)


                binding.tvQuit.setOnClickListener {
                    isVisible = false
                    quit()
                }

                binding.ivRow.setOnClickListener {
                    showBottomSheet(event)
                }
                binding.tvResult.setOnClickListener {
                    showBottomSheet(event)
                }

                binding.ivClose.setOnClickListener {
                    isVisible = false
                }

            }

            // Retry runs the callback without hiding the banner, so the caller's next setState
            // decides what is shown.
            TranslateStateEnum.MANUAL_RESULT_FAIL -> {

                binding.icon.isVisible = true
                binding.tvTitle.isVisible = true
                binding.tvResult.isGone = true
                binding.ivRow.isGone = true
                binding.tvQuit.isGone = true
                binding.ivClose.isVisible = true
                binding.tvPrimeQuit.isVisible = true


                binding.icon.setImageResource(R.drawable.gonggong_jinggao_20)
                binding.tvTitle.text =
                    AppContext.getString(R.string.mail__translate_fail_format).format(failDesc)
                binding.tvPrimeQuit.text = AppContext.getString(R.string.mail__retry_translate)
                binding.ivClose.setImageResource(R.drawable.gonggong_guanbi_16)


                binding.tvPrimeQuit.setOnClickListener {
                    retry()
                }

                binding.ivClose.setOnClickListener {
                    isVisible = false
                }
            }

            else -> {}
        }
    }

    /**
     * Highlights one of three titles by version: FREE colors title1, SIRIUS colors title3, any
     * other version colors title2. The dialog is shown before it is returned.
     */
    fun showVersionDialog(
        context: Context,
        positiveListener: DialogInterface.OnClickListener? = null
    ): Dialog {

        val dialog = Dialog(context)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val view = View.inflate(context, R.layout.dialog_translate_version_desc_view, null)
        if (version == ProductVersion.FREE) {
            view.findViewById<TextView>(R.id.title1).setTextColor(getColor(R.color.app_color))
        } else if (version == ProductVersion.SIRIUS) {
            view.findViewById<TextView>(R.id.title3).setTextColor(getColor(R.color.app_color))
        } else {
            view.findViewById<TextView>(R.id.title2).setTextColor(getColor(R.color.app_color))
        }
        view.findViewById<TextView>(R.id.btn_alert_ok).setOnClickListener {
            // Because onClick returns Unit rather than null, the elvis branch runs only when no
            // listener is given; a supplied listener must dismiss the dialog itself.
            positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) ?: dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // The window is sized after show(), with its width reduced by the margin dimension. For
        // example, a 1080 px screen and a 96 px margin give 984 px; the height wraps the content,
        // which is set last.
        dialog.window?.setLayout(
            AppContext.screenWidth() - AppContext.application.resources.getDimensionPixelSize(R.dimen.dialog_margin_left),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(view)
        return dialog
    }

    private fun getValue(toCode: String?): String {

        // A null code gives an empty string, the same as a code missing from languageMap.
        if (toCode == null) {
            return ""
        }


        return languageMap[toCode] ?: ""
    }

    /**
     * Hides the banner without changing the views or handlers that setState configured.
     */
    fun gone() {
        isGone = true
    }

    /**
     * One row of the language sheet. A non-null checkViewRes marks the selected row, and
     * showNewIcon with newIconResource marks the upgrade row; showBottomSheet ignores taps on
     * both. The default textColor is resolved each time a row is built without one.
     */
    data class LanguageModel(
        val code: String,
        val id: Int,
        var text: CharSequence,
        @ColorInt var textColor: Int = getColor(com.netease.android.flamingo.common.R.color.c_262A33),
        var textSize: Int = 16,
        var showNewIcon: Boolean = false,
        @DrawableRes var checkViewRes: Int? = null,
        @DrawableRes var newIconResource: Int? = null,
        var isHoldItem: Boolean = false,
        var clickEnable: Boolean = false
    ) : BaseModel

}
