/*
 * Builds the views of an image-and-text card message inside a vertical LinearLayout, one child per
 * module: header, text, image, divider, button group and footer. Each add call appends a view
 * tagged with its Header or Module, and the space above the new view depends on the tag of the
 * child added before it, so the add calls must be made in display order. Markdown taps are sent
 * through clickLinkInMarkdown and clickTagDiv to the OnChatItemClickListener, and clickInterceptor
 * can swallow most taps. A button group shows the element chosen by the status saved in
 * ImgTxtMixStatusManager, and refreshBtn rebuilds that group in place when the status changes.
 */
package com.netease.android.flamingo.im.ui.helper

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getDrawable
import com.netease.android.core.extension.getString
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.chat.robot.BaseChatItemHolderRobot
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ActionUrl
import com.netease.android.flamingo.im.custommsg.imgtxtmix.Button
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ButtonDirection
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ButtonElement
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ButtonStyle
import com.netease.android.flamingo.im.custommsg.imgtxtmix.DivAction
import com.netease.android.flamingo.im.custommsg.imgtxtmix.Header
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgClickAction
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixMsgItem
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixStatusManager
import com.netease.android.flamingo.im.custommsg.imgtxtmix.Module
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ModuleName
import com.netease.android.flamingo.im.custommsg.imgtxtmix.UrlType
import com.netease.android.flamingo.im.listener.IChatItemClickInterceptor
import com.netease.android.flamingo.im.listener.OnChatItemClickListener
import com.netease.android.flamingo.im.ui.view.ChatTextView
import com.netease.android.flamingo.im.utils.IMImageLoader
import com.netease.android.flamingo.im.utils.markdown.MarkdownCreator

/**
 * Holds one card's message and its target container for the whole build. msgItem is read for the
 * header color and for lookups in refreshBtn. chatMsgItem is passed back to the listener with
 * every tap. The helper itself is set as the long-click listener on the module views it creates
 * and passes each long press on.
 */
class ImgTxtMixHelper(
    private val context: Context,
    private val chatMsgItem: ChatMsgItem,
    private val msgItem: ImgTxtMixMsgItem,
    private val container: LinearLayout,
    private val onChatItemClickListener: OnChatItemClickListener?,
    private val onLongClickListener: View.OnLongClickListener?,
    private val clickInterceptor: IChatItemClickInterceptor?
) : View.OnLongClickListener {


    /**
     * A null or empty url is ignored. The LINK type and a null type both go to onLinkClick; any
     * other type only shows the "unsupported" toast. The default of LINK means plain markdown
     * links, called with a url alone, always take the link path.
     */
    private fun clickLinkInMarkdown(url: String?, urlType: UrlType? = UrlType.LINK) {
        if (url.isNullOrEmpty()) return
        when (urlType) {
            UrlType.LINK, null -> {
                onChatItemClickListener?.onLinkClick(url, chatMsgItem)
            }

            else -> {
                toastFailure(getString(R.string.im__template_type_unsupport))
            }
        }
    }

    /**
     * Only the AT action does anything; it sends the tag's textId to onNameClick as a name tap.
     * Every other DivAction is ignored.
     */
    private fun clickTagDiv(action: DivAction, textId: String) {
        when (action) {
            DivAction.AT -> {
                onChatItemClickListener?.onNameClick(textId)
            }

            else -> {}
        }
    }

    /**
     * 标题背景颜色
     */
    private fun getHeaderBGColor(): Int {
        // White counts as "no header color", so an explicit white bgColor behaves like an absent
        // one. A non-empty bgColor must be in a form Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        var headerBGColor: Int? = getColor(R.color.white)
        // The header background comes from msgItem.header, not from the Header passed to
        // addHeader, so both must describe the same header.
        val bgColor = msgItem.header?.bgColor
        if (!bgColor.isNullOrEmpty()) {
            val color = Color.parseColor(bgColor)
            if (color != getColor(R.color.white)) {
                headerBGColor = color
            }
        }
        return headerBGColor ?: getColor(R.color.white)
    }

    /**
     * Spacing depends only on the last child currently in the container. A Header tag maps to
     * "header", a Module tag maps to the enum name of its moduleType (null if moduleType is
     * unset), and an empty container or any other tag gives null. getTopMargin compares these
     * strings against ModuleName names.
     */
    private fun getLastModuleName(): String? {
        if (container.childCount <= 0) {
            return null
        }
        val tag = container.getChildAt(container.childCount - 1).tag
        if (tag is Header) {
            return "header"
        } else if (tag is Module) {
            return tag.moduleType?.name
        }
        return null
    }

    /**
     * The default lastModuleName is evaluated at call time, so every caller must call this before
     * adding its own view; otherwise the new view would be measured against itself. The dp2px
     * results are converted with toInt(), and a null next type short-circuits to the
     * gap_img_txt_mix_item_top dimension.
     */
    private fun getTopMargin(nextModuleName: ModuleName?, lastModuleName: String? = getLastModuleName()): Int {
        val gapItemTop = context.resources.getDimensionPixelOffset(R.dimen.gap_img_txt_mix_item_top)
        val defaultGap = dp2px(12f)
        // module type 为空时使用默认间距
        if (nextModuleName == null) return gapItemTop
        // A colored header gets more space below it than a white one. For example, IMG after a
        // colored header gets 10dp, but after a white header it gets 0. That IMG branch returns 0
        // straight from the function, which has the same effect as returning it from the when.
        if (lastModuleName == "header") {
            val headerBGColor = getHeaderBGColor()
            val isColorfulHeader = (headerBGColor != getColor(R.color.white))
            return when (nextModuleName) {
                ModuleName.IMG -> if (isColorfulHeader) dp2px(10f) else  return 0
                ModuleName.TEXT -> if (isColorfulHeader) dp2px(12f) else dp2px(2f)
                ModuleName.BUTTON -> if (isColorfulHeader) dp2px(12f) else dp2px(8f)
                ModuleName.HR -> if (isColorfulHeader) dp2px(12f) else dp2px(2f)
                ModuleName.FOOTER -> if (isColorfulHeader) dp2px(12f) else dp2px(8f)
            }.toInt()
        } else if (lastModuleName == ModuleName.TEXT.name) {
            return when (nextModuleName) {
                ModuleName.IMG -> dp2px(10f)
                ModuleName.TEXT -> dp2px(8f)
                ModuleName.BUTTON -> defaultGap
                ModuleName.HR -> dp2px(12f)
                ModuleName.FOOTER -> defaultGap
            }.toInt()
        } else if (lastModuleName == ModuleName.IMG.name) {
            return when (nextModuleName) {
                ModuleName.TEXT -> defaultGap
                ModuleName.IMG -> dp2px(12f)
                ModuleName.BUTTON -> defaultGap
                ModuleName.HR -> defaultGap
                ModuleName.FOOTER -> defaultGap
            }.toInt()
        } else if (lastModuleName == ModuleName.BUTTON.name) {
            // After a button group or a divider, whatever comes next is placed 12dp below it.
            return dp2px(12f).toInt()
        } else if (lastModuleName == ModuleName.HR.name) {
            return dp2px(12f).toInt()
        }
        // Reached when the last module is a FOOTER, when the last tag is unknown, or when the
        // container is empty. It uses the gap_img_txt_mix_item_top dimension.
        return gapItemTop
    }

    // FOOTER
    fun addFooter(footerModule: Module) {
        // ChatTextView is used for the footer, as for text modules. color_text_2 is both the
        // view's text color and the markdown renderer's default color, so spans without their own
        // color match the plain text.
        val tv = ChatTextView(context)
        TextViewCompat.setTextAppearance(tv, R.style.text_p1_3)
        val gray = getColor(R.color.color_text_2)
        tv.setTextColor(gray)
        showMarkdown(context, tv, footerModule.content, gray, { action, tagId ->
            if (clickInterceptor?.interceptClick() == true) {
                return@showMarkdown
            }
            clickTagDiv(action, tagId)
        }, { url ->
            if (clickInterceptor?.interceptClick() == true) {
                return@showMarkdown
            }
            clickLinkInMarkdown(url)
        })
        // The Module tag lets a later getTopMargin recognise this view as a FOOTER. The next
        // module after it then falls back to the default item gap.
        tv.setTag(footerModule)
        tv.setOnClickListener { onFooterClick(this, it) }
        tv.setOnLongClickListener(this)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        layoutParams.topMargin = getTopMargin(footerModule.moduleType)
        layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        container.addView(tv, layoutParams)
    }

    // 标题
    fun addHeader(header: Header) {
        val tv = TextView(context)
        // A null or empty contentColor falls back to color_text_5. A non-empty value goes through
        // Color.parseColor and throws IllegalArgumentException if it is malformed.
        val contentColor = header.contentColor?.let {
            if (it.isNotEmpty()) Color.parseColor(it) else getColor(R.color.color_text_5)
        } ?: getColor(R.color.color_text_5)
        tv.setTextColor(contentColor)
        val headerBGColor = getHeaderBGColor()
        // A header whose background resolves to white gets no background drawable at all. A
        // colored header gets the rounded title drawable, recolored to that color.
        if (headerBGColor != getColor(R.color.white)) {
            val drawable = getDrawable(R.drawable.bg_chat_item_robot_title)
            DrawableUtils.replaceDrawableBGColor(drawable, headerBGColor)
            tv.background = drawable
        }
        TextViewCompat.setTextAppearance(tv, R.style.text_h1_2)
        tv.setPadding(
            context.resources.getDimensionPixelOffset(R.dimen.gap_img_txt_mix_item_left),
            context.resources.getDimensionPixelOffset(R.dimen.gap_img_txt_mix_item_top),
            context.resources.getDimensionPixelOffset(R.dimen.gap_img_txt_mix_item_right),
            context.resources.getDimensionPixelOffset(R.dimen.gap_img_txt_mix_item_top)
        )
        tv.tag = header
        // Link and div-tag taps in the header go straight to their handlers here, without
        // consulting clickInterceptor; only the view click below checks it.
        showMarkdown(context, tv, header.content, contentColor, { action, textId ->
            clickTagDiv(action, textId)
        }, { url -> clickLinkInMarkdown(url) })
        tv.setOnClickListener { onHeaderClick(this, it) }
        tv.setOnLongClickListener(this)
        // The header gets no top margin, so it sits flush with the top of the container when it is
        // added first.
        container.addView(tv, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    // 图片
    fun addImg(imgModule: Module, cardMaxWidth: Int) {
        val imgUrl = imgModule.imgUrl
        val origin = imgUrl?.origin
        // Both an origin and a thumb url are required; if either is missing or empty, no image
        // view is added and the spacing of the next module is taken from the previous module
        // instead.
        if (origin.isNullOrEmpty()) return
        val thumb = imgModule.imgUrl?.thumb
        if (thumb.isNullOrEmpty()) return
        val width: Int? = imgModule.width
        val height: Int? = imgModule.height
        // The aspect ratio is width/height when both are positive, otherwise 1 (square). For
        // example, with cardMaxWidth 600 px, a 36 px padding, width 800 and height 400: imgWidth =
        // 528, ration = 2, imgHeight = 264.
        var ration = 1f
        if (width != null && width > 0 && height != null && height > 0) {
            ration = width.toFloat() / height.toFloat()
        }
        val padding = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        val imgWidth = cardMaxWidth - padding * 2
        val imgHeight = (imgWidth / ration).toInt()
        val imageView = ImageView(context)
        (imgModule.imgUrl?.thumb ?: imgModule.imgUrl?.origin)?.let {
            IMImageLoader.displayChatImage(context, it, imageView, imgWidth, imgHeight, 0)
        }
        imageView.tag = imgModule
        imageView.setOnClickListener { onImgClick(this, imgModule, it) }
        imageView.setOnLongClickListener(this)
        val layoutParams = LinearLayout.LayoutParams(imgWidth, imgHeight)
        layoutParams.leftMargin = padding
        layoutParams.topMargin = getTopMargin(imgModule.moduleType)
        layoutParams.rightMargin = padding
        container.addView(imageView, layoutParams)
    }

    // 分割线
    fun addLine(lineModule: Module) {
        // The divider gets a long-click listener but no click listener, so taps on it do nothing.
        val line = View(context)
        line.setBackgroundColor(getColor(R.color.gray_line))
        line.tag = lineModule
        val layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT,
            context.resources.getDimensionPixelOffset(R.dimen.divider_height)
        )
        line.setOnLongClickListener(this)
        layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        layoutParams.topMargin = getTopMargin(lineModule.moduleType)
        layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        container.addView(line, layoutParams)
    }

    // 文本
    fun addText(textModule: Module) {
        // A null or empty content adds no view.
        val text = textModule.content ?: return
        if (text.isEmpty()) return
        // Each placeholder that findCustomKeys finds in the text is keyed by the text as returned.
        // Its value is the actionUrls entry stored under the stripBrace form of that key, or null
        // if there is no such entry.
        val customMap = HashMap<String, ActionUrl?>()
        textModule.actionUrls?.takeIf { it.isNotEmpty() }?.let { customTagMap ->
            BaseChatItemHolderRobot.findCustomKeys(text)?.forEach {
                customMap[it] = customTagMap[BaseChatItemHolderRobot.stripBrace(it)]
            }
        }
        val tv = ChatTextView(context)
        TextViewCompat.setTextAppearance(tv, R.style.text_p1_3)
        val gray = getColor(R.color.color_text_4)
        tv.setTextColor(gray)
        tv.tag = textModule
        showMarkdown(context, tv, textModule.content, gray, { action, tagId ->
            if (clickInterceptor?.interceptClick() == true) {
                return@showMarkdown
            }
            clickTagDiv(action, tagId)
        }, { url ->
            if (clickInterceptor?.interceptClick() == true) {
                return@showMarkdown
            }
            // A placeholder link is resolved through customMap and sent with its own androidUrl
            // and urlType. When there is no mapping, the url becomes null and clickLinkInMarkdown
            // drops it. Any other url is treated as a plain link.
            if (BaseChatItemHolderRobot.isPlaceholder(url)) {
                val customUrl = customMap[url]
                clickLinkInMarkdown(customUrl?.androidUrl, customUrl?.urlType)
            } else {
                clickLinkInMarkdown(url)
            }
        })
        tv.setOnClickListener { onTextClick(this, it) }
        tv.setOnLongClickListener(this)
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        layoutParams.topMargin = getTopMargin(textModule.moduleType)
        layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        container.addView(tv, layoutParams)
    }

    // 按钮
    fun addBtn(btnModule: Module, buttonContainer: LinearLayout? = null) {
        // A module without elements adds no view and leaves any existing button group untouched.
        val elements = btnModule.elements
        if (elements.isNullOrEmpty()) return

        // The status is keyed by the message uuid and the module order, with 0 when order is null.
        val status = ImgTxtMixStatusManager.getStatus(chatMsgItem.imMessage.uuid, btnModule.order ?: 0)
        var curElement: ButtonElement? = null
        // The last element whose status matches the saved status wins, because forEach keeps
        // overwriting curElement. With no saved status or no match, the first element is shown.
        if (status != null && status.isNotEmpty()) {
            elements.filter { it.status == status }.forEach {
                curElement = it
            }
        }
        if (curElement == null) {
            curElement = elements[0]
        }

        val direction = curElement?.direction?.androidDirection

        // On refresh, the existing group layout is passed in and emptied so the buttons are
        // rebuilt in place. On the first build a new layout is created.
        val buttonLayout: LinearLayout = buttonContainer ?: LinearLayout(context)
        buttonLayout.removeAllViews()
        // Only a HORIZONTAL direction lays the buttons out in a row; a missing or any other
        // direction stacks them vertically.
        buttonLayout.orientation = if (direction == ButtonDirection.HORIZONTAL) HORIZONTAL else VERTICAL
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)
        layoutParams.topMargin = getTopMargin(btnModule.moduleType)
        layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12)

        curElement?.buttons?.forEachIndexed { index, elementButton ->
            val btnTextView = TextView(context)
            btnTextView.text = elementButton.content
            btnTextView.setBackgroundResource(
                when (elementButton.style) {
                    ButtonStyle.FULL_BLUE -> R.drawable.bg_chat_img_txt_mix_fullblue_btn
                    ButtonStyle.FULL_RED -> R.drawable.bg_chat_img_txt_mix_fullred_btn
                    ButtonStyle.FULL_GREY -> R.drawable.bg_chat_img_txt_mix_fullgray_btn
                    ButtonStyle.RED -> R.drawable.bg_chat_img_txt_mix_red_btn
                    ButtonStyle.GREY -> R.drawable.bg_chat_img_txt_mix_gray_btn
                    else -> R.drawable.bg_chat_img_txt_mix_default_btn
                }
            )

            btnTextView.setTextColor(
                getColor(
                    when (elementButton.style) {
                        ButtonStyle.FULL_BLUE -> R.color.white
                        ButtonStyle.FULL_RED -> R.color.white
                        ButtonStyle.FULL_GREY -> R.color.color_text_4
                        ButtonStyle.RED -> R.color.color_error_6
                        ButtonStyle.GREY -> R.color.color_text_4
                        else -> R.color.color_brand_6
                    }
                )
            )
            TextViewCompat.setTextAppearance(btnTextView, R.style.text_p1_3)
            btnTextView.gravity = Gravity.CENTER
            btnTextView.tag = ModuleName.BUTTON.name

            btnTextView.setOnClickListener { onButtonClick(this, elementButton, btnModule, it) }

            // A horizontal element with two or more buttons shares the row equally through weight
            // 1, with a 12-margin gap before every button except the first. A horizontal element
            // with a single button, or a vertical one, gets full-width buttons of the single
            // height.
            val btnTextViewLayoutParams = if (direction == ButtonDirection.HORIZONTAL && curElement!!.buttons!!.size > 1) {
                LinearLayout.LayoutParams(
                    0,
                    context.resources.getDimensionPixelOffset(R.dimen.height_img_txt_mix_btn_multi)
                ).apply {
                    leftMargin = if (buttonLayout.childCount != 0) context.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin_12) else 0
                    weight = 1f
                }
            } else {
                LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    context.resources.getDimensionPixelOffset(R.dimen.height_img_txt_mix_btn_single)
                ).apply {
                    // Stacked buttons after the first get the button-after-button spacing (12dp),
                    // because BUTTON is passed as the previous module.
                    topMargin = if (index == 0) 0 else getTopMargin(btnModule.moduleType, ModuleName.BUTTON.name)
                }
            }

            buttonLayout.addView(btnTextView, btnTextViewLayoutParams)
        }
        // The Module tag is what refreshBtn searches for to find this group again.
        buttonLayout.tag = btnModule
        // 刷新时按钮容器已在 container 中，无需再次添加
        if (buttonLayout.parent == null) {
            container.addView(buttonLayout, layoutParams)
        }
    }

    /**
     * Does nothing unless msgItem has a BUTTON module with this order. The group is then found
     * among the container's children by its LinearLayout with a matching BUTTON Module tag, and
     * only the first match is rebuilt. The tag stored on the view is what gets rebuilt, not the
     * module returned by getModuleByOrder.
     */
    fun refreshBtn(moduleOrder: Int) {
        val module = msgItem.getModuleByOrder(moduleOrder) ?: return
        if (module.moduleType != ModuleName.BUTTON) return
        for (index in 0 until container.childCount) {
            val tag = container.getChildAt(index).tag
            val view = container.getChildAt(index)
            if (tag !is Module) continue
            if (tag.order != null && tag.order == moduleOrder && tag.moduleType == ModuleName.BUTTON && view is LinearLayout) {
                addBtn(tag, view)
                return
            }
        }
    }

    /**
     * Returns false when no listener was given, so the long press is reported as not handled.
     */
    override fun onLongClick(v: View): Boolean {
        return onLongClickListener?.onLongClick(v) ?: false
    }

    companion object {


        fun showMarkdown(
            context: Context,
            textView: TextView,
            content: String?,
            defaultTextColor: Int,
            onDivTagClick: (action: DivAction, textId: String) -> Unit,
            mkdownLinkClick: ((link: String) -> Unit)?
        ) {
            // Null or empty content leaves the TextView as it is, with no text and no movement
            // method set.
            if (content.isNullOrEmpty()) return
            // A new renderer is created on every call, bound to this view's default color and the
            // two tap callbacks.
            val markdownRenderer = MarkdownCreator.createDefault(
                context,
                defaultTextColor,
                onDivTagClick,
                mkdownLinkClick
            )
            markdownRenderer.setMarkdown(textView, content)

            // LinkMovementMethod is what passes touch events to the clickable spans; without it
            // the link and tag callbacks would never fire.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * The companion handlers receive the helper as context so they can reach its private
         * listener, interceptor and message.
         */
        private fun onButtonClick(context: ImgTxtMixHelper, button: Button, btnModule: Module, view: View) {
            if (context.clickInterceptor?.interceptClick() == true) {
                return
            }
            val actionUrl = button.actionUrl ?: return
            val type = actionUrl.urlType
            // A missing actionUrl, a null type, or DISABLE makes the button inert.
            if (type == null || type == UrlType.DISABLE) return

            when (type) {
                UrlType.LINK -> {
                    // The androidUrl is sent with the default LINK type, so an empty url is
                    // ignored.
                    context.clickLinkInMarkdown(actionUrl.androidUrl)
                }
                UrlType.INVOKE -> {
                    val androidUrl = actionUrl.androidUrl
                    // An INVOKE needs a non-empty androidUrl, a module order and a non-empty
                    // statusField before it is passed to onImgTxtMixBtnOpClick. When any of them
                    // is missing, only the "url is null" toast is shown.
                    if (!androidUrl.isNullOrEmpty() && btnModule.order != null) {
                        val statusField = btnModule.statusField
                        if (!statusField.isNullOrEmpty()) {
                            context.onChatItemClickListener?.onImgTxtMixBtnOpClick(
                                androidUrl,
                                actionUrl.value,
                                statusField,
                                btnModule.order,
                                context.chatMsgItem
                            )
                            return
                        }
                    }
                    toastFailure(getString(R.string.im__template_url_is_null))
                }
                else -> {}
            }
        }

        private fun onImgClick(context: ImgTxtMixHelper, imgModule: Module, view: View) {
            if (context.clickInterceptor?.interceptClick() == true) {
                return
            }
            when (imgModule.action) {
                ImgClickAction.VIEW -> {
                    // Viewing needs a non-null origin url; the thumb is passed along as it is and
                    // may be null.
                    imgModule.imgUrl?.let { imgUrl ->
                        imgUrl.origin?.let { origin ->
                            context.onChatItemClickListener?.onImgTxtMixImgClick(
                                imgUrl.thumb,
                                origin,
                                context.chatMsgItem
                            )
                        }
                    }
                }

                // A null urlType on the image's actionUrl is treated as a link by
                // clickLinkInMarkdown.
                ImgClickAction.URL -> context.clickLinkInMarkdown(imgModule.actionUrl?.androidUrl, imgModule.actionUrl?.urlType)
                else -> {}
            }
        }

        /**
         * Only consults clickInterceptor; a tap on the footer body takes no further action.
         */
        private fun onFooterClick(context: ImgTxtMixHelper, view: View) {
            if (context.clickInterceptor?.interceptClick() == true) {
                return
            }
        }

        /**
         * Like the footer handler, this only consults clickInterceptor; links inside the text are
         * handled by the markdown callbacks in addText.
         */
        private fun onTextClick(context: ImgTxtMixHelper, view: View) {
            if (context.clickInterceptor?.interceptClick() == true) {
                return
            }
        }


        /**
         * Only consults clickInterceptor; links inside the header are handled by the markdown
         * callbacks in addHeader.
         */
        private fun onHeaderClick(context: ImgTxtMixHelper, view: View) {
            if (context.clickInterceptor?.interceptClick() == true) {
                return
            }
        }

    }

}
