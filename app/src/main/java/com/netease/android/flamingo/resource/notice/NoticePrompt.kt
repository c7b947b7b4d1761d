/*
 * Builds a notice banner view holding a left icon, a message, an action button, a right icon and
 * two bottom labels, set up from XML attributes or from code. The constructor reads the styled
 * attributes into fields and then passes each one through the same public setters that callers
 * use, so XML and code follow the same show and hide rules. A value of -1 marks an icon, colour or
 * background as unset, and an empty string hides the button or a bottom label. Taps on the button,
 * the right icon and the second bottom label go to an optional ActionListener.
 */
package com.netease.android.flamingo.resource.notice

import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.flamingo.resource.R
import com.netease.android.flamingo.resource.databinding.CommonViewNoticeBinding

class NoticePrompt : FrameLayout {
    private var leftIconRes: Int = -1
    private var rightIconRes: Int = -1
    private var tipColor: Int = -1
    private var tipText: String = ""
    private var tipTextColor: Int = -1

    private var btnText: String = ""
    private var btnTextColor: Int = -1
    private var btnBg: Int = -1

    private var bottomAct1Text: String = ""
    private var bottomAct2Text: String = ""

    private var actionListener: ActionListener? = null
    val binding: CommonViewNoticeBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Inflation must come before the setters below, because they all write to binding. Passing
        // this with attach true makes the layout a child of this FrameLayout.
        binding = CommonViewNoticeBinding.inflate(LayoutInflater.from(this.context), this, true)
        initAttrs(context, attrs)
        setLeftIcon(leftIconRes)
        setRightIcon(rightIconRes)
        setTipColor(tipColor)
        setTipContent(tipText, tipTextColor)
        setClickBtn(btnText, btnTextColor, btnBg)
        setBottomAction1Text(bottomAct1Text)
        setBottomAction2Text(bottomAct2Text)
        // The listener is read when the tap happens, so setActionListener can be called after
        // construction. bottomAct1 gets no click handler.
        binding.clickBtn.setOnClickListener { actionListener?.btnClick() }
        binding.rightIcon.setOnClickListener { actionListener?.rightIconClick() }
        binding.bottomAct2.setOnClickListener { actionListener?.bottomActionClick() }

    }

    /**
     * Any attribute left out of the XML keeps its fallback of -1 or an empty string, so the
     * setters hide that part. An exception is printed and the fields keep the values read so far.
     * The array is recycled in every case.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.NoticePrompt)
            leftIconRes = array!!.getResourceId(R.styleable.NoticePrompt_leftIconRes, -1)
            rightIconRes = array.getResourceId(R.styleable.NoticePrompt_rightIconRes, -1)
            // As an Int, -1 has the same bits as opaque white (0xFFFFFFFF), so that colour counts
            // as unset and is never applied.
            tipColor = array.getColor(R.styleable.NoticePrompt_tipColor, -1)
            tipTextColor = array.getColor(R.styleable.NoticePrompt_tipTextColor, -1)
            tipText = array.getString(R.styleable.NoticePrompt_tipText) ?: ""
            btnText = array.getString(R.styleable.NoticePrompt_btnText) ?: ""
            bottomAct1Text = array.getString(R.styleable.NoticePrompt_bottomAct1Text) ?: ""
            bottomAct2Text = array.getString(R.styleable.NoticePrompt_bottomAct2Text) ?: ""
            btnTextColor = array.getColor(R.styleable.NoticePrompt_btnTextColor, -1)
            btnBg = array.getResourceId(R.styleable.NoticePrompt_btnBg, -1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            array?.recycle()
        }
    }


    /**
     * An empty string hides the label. Showing the label again needs a non-empty string.
     */
    fun setBottomAction1Text(bottomAct1Text: String = "") {
        this.bottomAct1Text = bottomAct1Text
        if(bottomAct1Text.isEmpty()) {
            binding.bottomAct1.visibility = GONE
        } else {
            binding.bottomAct1.visibility = VISIBLE
            binding.bottomAct1.text = this.bottomAct1Text
        }
    }

    fun setBottomAction2Text(bottomAct2Text: String = "") {
        this.bottomAct2Text = bottomAct2Text
        if(bottomAct2Text.isEmpty()) {
            binding.bottomAct2.visibility = GONE
        } else {
            binding.bottomAct2.visibility = VISIBLE
            binding.bottomAct2.text = this.bottomAct2Text
        }
    }

    /**
     * An empty btnText hides the button, whatever colour or background is passed. If the colour or
     * background is -1, the button keeps what it had before, so passing -1 does not reset it.
     */
    fun setClickBtn(btnText: String, btnTextColor: Int = -1, btnBg: Int = -1) {
        this.btnText = btnText
        this.btnBg = btnBg
        this.btnTextColor = btnTextColor
        if(btnText.isEmpty()) {
            binding.clickBtn.visibility = GONE
        } else {
            binding.clickBtn.visibility = VISIBLE
            binding.clickBtn.text = this.btnText
            if (this.btnTextColor != -1) {
                binding.clickBtn.setTextColor(this.btnTextColor)
            }
            if (this.btnBg != -1) {
                binding.clickBtn.setBackgroundResource(this.btnBg)
            }
        }
    }

    /**
     * Any value other than -1 is treated as a drawable id and shows the icon. A value of -1 hides
     * it.
     */
    fun setLeftIcon(leftIcon:Int = -1) {
        leftIconRes = leftIcon
        if (leftIcon != -1) {
            binding.leftIcon.visibility = VISIBLE
            binding.leftIcon.setImageResource(leftIconRes)
        } else {
            binding.leftIcon.visibility = GONE
        }
    }

    fun setRightIcon(rightIcon:Int = -1) {
        rightIconRes = rightIcon
        if (rightIcon != -1) {
            binding.rightIcon.visibility = VISIBLE
            binding.rightIcon.setImageResource(rightIconRes)
        } else {
            binding.rightIcon.visibility = GONE
        }
    }

    /**
     * The colour is painted on the inflated root. A value of -1 leaves the earlier background in
     * place.
     */
    fun setTipColor(tipColor:Int) {
        this.tipColor = tipColor
        if (this.tipColor != -1) {
            binding.root.setBackgroundColor(this.tipColor)
        }
    }

    fun setTipContent(tipText: String, tipTextColor: Int = -1) {
        this.tipText = tipText
        this.tipTextColor = tipTextColor
        // The text is set even when empty, so the message view never hides itself.
        binding.msg.text = tipText
        if (this.tipTextColor != -1) {
            binding.msg.setTextColor(this.tipTextColor)
        }
    }

    /**
     * This overload only changes the shown text. It leaves tipText and tipTextColor as they were.
     */
    fun setTipContent(tipText: SpannableString) {
        binding.msg.text = tipText
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the taps it cares
     * about.
     */
    interface ActionListener {
        fun rightIconClick() {}
        fun btnClick() {}
        fun bottomActionClick() {}
    }
}
