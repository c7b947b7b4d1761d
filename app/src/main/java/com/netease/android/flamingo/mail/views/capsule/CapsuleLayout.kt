/*
 * Shows e-mail recipients as capsule-shaped text views that wrap across lines, followed by a
 * trailing row holding the text input plus the add and expand icons. Typed text becomes a capsule
 * when it ends with a separator, when Enter is released, or when the input loses focus. Each
 * address is checked by EmailVerifier, and its capsule is styled as normal or error to match.
 * Capsule child i pairs with mailAddressList[i], and the input row is kept as the last child; most
 * methods rely on this pairing. onMeasure sorts children into lines in allView and lineHeight, and
 * onLayout then places them from those tables.
 */
package com.netease.android.flamingo.mail.views.capsule

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.mail.R

class CapsuleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs), TextWatcher, View.OnKeyListener, CapsuleEditText.OnDeleteKeyListener,
    View.OnFocusChangeListener {
    /**
     * Children grouped by line index, filled by onMeasure and read by onLayout; lists are emptied
     * but keys kept between passes, so an emptied line stays as a key with no views.
     */
    private val allView = SparseArray<MutableList<View>?>()

    @SuppressLint("UseSparseArrays")
    private val lineHeight = SparseArray<Int?>()
    /**
     * External watchers that receive every edit of editText before this class checks it for
     * separators.
     */
    private val textWatcherListenerList = mutableListOf<TextWatcher>()
    /**
     * Addresses in capsule order; entry i belongs to child view i, so every add or remove must
     * touch both together.
     */
    private val mailAddressList = mutableListOf<MailAddress>()
    private val emailVerifier: EmailVerifier = EmailVerifier()

    private val horizontalSpace: Int
    private val verticalSpace: Int

    private val hint: String?
    private var lineChangedListener: SizeChangeListener? = null
    private var mailAddressChangeListener: MailAddressChangeListener? = null
    /**
     * Read only when a capsule is created, so capsules that already exist keep their click
     * handlers after changeToReadOnlyMode.
     */
    private var inReadOnlyMode = false
    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * 点击添加的图标
     */
    var addView: ImageView? = null
        private set

    /**
     * 点击展开的图标
     */
    var expandView: ImageView? = null
        private set

    /**
     * 输入框
     */
    lateinit var editText: CapsuleEditText
        private set

    /**
     * Spacing falls back to 6dp horizontally and 9dp vertically when the layout sets no value.
     */
    init {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CapsuleLayout)
        hint = arr.getString(R.styleable.CapsuleLayout_hint)
        horizontalSpace =
            arr.getDimensionPixelSize(R.styleable.CapsuleLayout_horizontalSpace, dp2px(6))
        verticalSpace =
            arr.getDimensionPixelSize(R.styleable.CapsuleLayout_verticalSpace, dp2px(9))
        arr.recycle()
    }

    /**
     * Builds a 24dp-high single-line capsule, or restyles reusedTextView, and inserts it at
     * childCount - 1, just before the input row, so the view index keeps matching the list index
     * of the address just appended.
     */
    private fun addCapsuleView(mailAddress: MailAddress, reusedTextView: CapsuleTextView? = null) {
        val view = reusedTextView ?: CapsuleTextView(context)
        view.run {
            val padding12 = dp2px(12)
            val height = dp2px(24)
            text = mailAddress.displayName
            textSize = 14f
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            gravity = Gravity.CENTER
            setPadding(padding12, 0, padding12, 0)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height)
            if (mailAddress.isValid()) {
                setTextColor(AppContext.getColor(R.color.c_51555C))
                setBackgroundResource(R.drawable.token_bg_normal)
            } else {
                setTextColor(AppContext.getColor(R.color.c_F74F4F))
                setBackgroundResource(R.drawable.token_bg_error)
            }
            // In read-only mode no click listener is set, so the capsule cannot be selected by
            // touch.
            if (!inReadOnlyMode) {
                setOnClickListener { onCapsuleClick(view) }
            }
            // Relies on the input row already being a child; before onFinishInflate, childCount -
            // 1 would be -1.
            this@CapsuleLayout.addView(this, childCount - 1)
        }
    }

    /**
     * Creates the trailing row: editText with weight 1, then the add icon (hidden at first) and
     * the expand arrow, inside a 24dp-high LinearLayout. That LinearLayout is what getLastLineView
     * looks for.
     */
    private fun addLastChild() {
        val imgParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            weight = 0f
        }
        // Both icons share the same imgParams instance.
        val padding3 = dp2px(3)
        addView = ImageView(context).apply {
            setPadding(padding3, 0, padding3, 0)
            layoutParams = imgParams
            setImageResource(R.drawable.mail__add_with_circle)
            visibility = View.INVISIBLE
        }

        expandView = ImageView(context).apply {
            setPadding(padding3, 0, padding3, 0)
            layoutParams = imgParams
            setImageResource(R.drawable.ic_arrow_down)
        }

        initCapsuleEditTextView()
        val linearLayout = LinearLayout(context).apply {
            gravity = Gravity.TOP
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, dp2px(24))

            addView(editText)
            addView(addView)
            addView(expandView)
        }
        addView(linearLayout)
    }

    /**
     * Appends childView to the list for line lines, creating the list on first use.
     */
    private fun addLineView(lines: Int, childView: View) {
        getLineList(lines).run {
            add(childView)
        }
    }

    /**
     * 计算每行所需要的高度
     */
    private fun calcLineHeight() {
        // Recomputed from allView after measurement, so emptied lines get height 0.
        lineHeight.clear()
        val size = allView.size()
        for (i in 0 until size) {
            lineHeight.append(i, calcMaxHeightForLine(allView[i]))
        }
    }

    /**
     * 将一行中的view取最高的高度
     */
    private fun calcMaxHeightForLine(viewsInLine: MutableList<View>?): Int {
        var h = 0
        viewsInLine?.forEach { view ->
            if (h < view.measuredHeight) h = view.measuredHeight
        }
        return h
    }

    /**
     * Restyles one capsule by validity; a null address counts as invalid. Each call sends
     * onMailAddressChanged, so a batch update notifies once per matched capsule.
     */
    private fun changeCapsuleStyle(mailAddress: MailAddress?, textView: TextView) {
        if (mailAddress != null && mailAddress.isValid()) {
            textView.setTextColor(AppContext.getColor(R.color.c_51555C))
            textView.setBackgroundResource(R.drawable.token_bg_normal)
        } else {
            textView.setTextColor(AppContext.getColor(R.color.c_F74F4F))
            textView.setBackgroundResource(R.drawable.token_bg_error)
        }
        notifyAddressChanged()
    }

    /**
     * 点击其它区域后，将其他的emailView改为反选状态（未选中状态）
     */
    private fun clearAllCapsuleViewSelected() {
        // Resets every capsule to its unselected style, unlike cleanSelectStatus, which touches
        // only the selected ones.
        if (0 == getCapsuleCount()) return
        for (i in 0 until getCapsuleCount()) {
            val childAt = getChildAt(i)
            if (childAt is CapsuleTextView) {
                if (mailAddressList[i].isValid()) {
                    childAt.setTextColor(AppContext.getColor(R.color.c_51555C))
                    childAt.setBackgroundResource(R.drawable.token_bg_normal)
                } else {
                    childAt.setTextColor(AppContext.getColor(R.color.c_F74F4F))
                    childAt.setBackgroundResource(R.drawable.token_bg_error)
                }
                childAt.isSelected = false
            }
        }
    }

    /**
     * Empties each line list but keeps its key, so allView.size() does not shrink between measure
     * passes.
     */
    private fun clearAllView() {
        val size = allView.size()
        for (i in 0 until size) {
            allView[i]?.clear()
        }
        lineHeight.clear()
    }

    /**
     * Separators that end an address: comma, semicolon, full-width comma and space.
     */
    private fun endWithMagicWord(edit: CharSequence): Boolean {
        return (edit.endsWith(",") || edit.endsWith(";") || edit.endsWith("，") || edit.endsWith(" "))
    }

    /**
     * Matches by address string, not by equals, and returns the first capsule whose address
     * matches.
     */
    private fun findCapsuleView(mailAddress: MailAddress): CapsuleTextView? {
        for (i in 0 until getCapsuleCount()) {
            val textView = getChildAt(i) as CapsuleTextView
            val itAddress = mailAddressList[i]
            if (itAddress.address == mailAddress.address) {
                return textView
            }
        }
        return null
    }

    /**
     * Every child except the trailing input row counts as a capsule.
     */
    private fun getCapsuleCount(): Int {
        return childCount - 1
    }

    /**
     * 获取最后一行的view
     *
     */
    private fun getLastLineView(): MutableList<View>? {
        // Walks line keys from the highest down and returns the first line whose last view is a
        // LinearLayout, which is the line that holds the input row.
        for (i in allView.size() downTo 0) {
            val viewList = allView[i]
            if (!viewList.isNullOrEmpty() && (viewList.lastOrNull()) is LinearLayout) {
                return viewList
            }
        }
        return null
    }

    /**
     * Returns the existing list for key, or appends and returns a new empty one.
     */
    private fun getLineList(key: Int): MutableList<View> {
        allView[key]?.apply { return this }
        val viewsInOneLine = mutableListOf<View>()
        allView.append(key, viewsInOneLine)
        return viewsInOneLine
    }

    private fun getSelectedCapsuleCount(): Int {
        var selectedCapsule = 0
        for (i in 0 until getCapsuleCount()) {
            if (getChildAt(i) is CapsuleTextView && getChildAt(i).isSelected) {
                selectedCapsule++
            }
        }
        return selectedCapsule
    }

    /**
     * Counts only lines that hold views, so emptied keys from earlier passes do not add vertical
     * spacing.
     */
    private fun getTotalLineCount(): Int {
        var totalLineCount = 0
        val size = allView.size()
        for (i in 0 until size) {
            if ((allView[i]?.size ?: 0) > 0) totalLineCount++
        }
        return totalLineCount
    }

    /**
     * The input uses the email keyboard type and a 70dp minimum width. This layout listens to it
     * for text changes, key presses, focus changes and the delete callback.
     */
    private fun initCapsuleEditTextView() {
        editText =
            CapsuleEditText(context).apply {
                setPadding(0, 0, 0, 0)
                background = null
                setHint(this@CapsuleLayout.hint)
                textSize = 16F
                setTextColor(AppContext.getColor(R.color.c_262A33))
                inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    weight = 1f
                }
                minWidth = DensityUtils.dip2px(context, 70f)
                addTextChangedListener(this@CapsuleLayout)
                setOnKeyListener(this@CapsuleLayout)
                onFocusChangeListener = this@CapsuleLayout
                setOnDeleteKeyListener(this@CapsuleLayout)
            }

    }

    /**
     * A duplicate (by equals) is moved to the end, not added twice. Its capsule is taken out and
     * reused, and the listener hears a removal followed by an addition. Validity is recomputed
     * every time, and the input is cleared last.
     */
    private fun innerAddMailAddress(mailAddress: MailAddress?) {
        if (mailAddress == null) return
        mailAddress.valid = emailVerifier.verify(mailAddress.address)
        val reusedTextView: CapsuleTextView?
        if (mailAddressList.contains(mailAddress)) {
            reusedTextView = findCapsuleView(mailAddress)
            reusedTextView?.run {
                removeView(this)
            }
            mailAddressList.remove(mailAddress)
            mailAddressChangeListener?.onMailAddressRemoved(mailAddress)
        } else {
            reusedTextView = null
        }
        mailAddressList.add(mailAddress)
        addCapsuleView(mailAddress, reusedTextView)
        mailAddressChangeListener?.onMailAddressAdded(mailAddress)
        // Clearing the text runs afterTextChanged again with empty text, which is too short to
        // start another capsule.
        editText.setText("")
    }

    private fun makeCapsule() {
        val text = editText.text?.toString()
        if ((text?.length ?: 0) > 0) {
            val mail = if (endWithMagicWord(text!!)) text.substring(0, text.length - 1) else text
            if (mail.isNotEmpty()) addMailAddress(MailAddress(null, mail).apply {
                valid = emailVerifier.verify(mail)
            })
        }
    }

    private fun notifyAddressChanged() {
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    /**
     * A first tap selects and highlights the capsule and clears any other selection; a tap on an
     * already selected capsule goes to onSelectedCapsuleClick. The list index comes from the view
     * index, so the pairing rule must hold.
     */
    private fun onCapsuleClick(view: CapsuleTextView) {
        val index = indexOfChild(view)
        val addr = mailAddressList[index]
        if (view.isSelected) {
            mailAddressChangeListener?.onSelectedCapsuleClick(view, addr)
        } else {
            mailAddressChangeListener?.onMailAddressSelected(view, addr, false)
            cleanSelectStatus()
            view.isSelected = true
            val color = ContextCompat.getColor(context, R.color.c_F4F4F5)
            if (addr.isValid()) {
                view.setBackgroundResource(R.drawable.token_bg_select)
                view.setTextColor(color)
            } else {
                view.setTextColor(color)
                view.setBackgroundResource(R.drawable.token_bg_select_error)
            }
            if (!editText.hasFocus()) {
                editText.showSoftInput()
            }
        }
    }

    /**
     * Backspace handler with three cases. With text and nothing selected, it removes the character
     * before the cursor by hand, because the DEL key-down is consumed in onKey. With empty text
     * and nothing selected, it only highlights the last capsule. With a capsule selected, it
     * removes that capsule. Pressing backspace twice on empty input therefore deletes the last
     * recipient.
     */
    private fun performDelete(): Boolean {
        val selectedCount = getSelectedCapsuleCount()
        if (0 == selectedCount) {
            if (!TextUtils.isEmpty(editText.text)) {
                val selectionStart = editText.selectionStart
                if (selectionStart == 0) {
                    return true
                }
                editText.editableText.delete(selectionStart - 1, selectionStart)
                return true
            } else {
                val maxSelectItem = getCapsuleCount()
                // Starts at getCapsuleCount(), which is the input row's index; that row is not a
                // CapsuleTextView, so the first match is the last capsule.
                for (index in maxSelectItem downTo 0) {
                    if (getCapsuleCount() <= 0) {
                        break
                    }
                    when (val view = getChildAt(index)) {
                        is CapsuleTextView -> {
                            view.isSelected = true
                            val normalColor = AppContext.getColor(R.color.c_F4F4F5)
                            val validMail = mailAddressList[index].isValid()
                            if (validMail) {
                                view.setBackgroundResource(R.drawable.token_bg_select)
                                view.setTextColor(normalColor)
                            } else {
                                view.setTextColor(normalColor)
                                view.setBackgroundResource(R.drawable.token_bg_select_error)
                            }
                            break
                        }
                    }
                }
            }
            return false
        }
        // 遍历删除已经选中的EmailView
        var deletedView: View? = null
        // Only the first selected capsule is removed per call.
        var deletedIndex = -1
        val size = getCapsuleCount()
        for (i in 0 until size) {
            val v = getChildAt(i)
            if (v.isSelected) {
                deletedView = v
                deletedIndex = i
                break
            }
        }

        // The view and the address are removed only while a listener is registered and the index
        // is in range.
        if (deletedView != null && mailAddressList.isNotEmpty() && mailAddressChangeListener != null && deletedIndex in 0 until mailAddressList.size) {
            removeView(deletedView)

            mailAddressChangeListener?.onMailAddressRemoved(mailAddressList.removeAt(deletedIndex))
            mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
        }
        return false
    }

    /**
     * Public add that sends one onMailAddressChanged after the entry is added.
     */
    fun addMailAddress(mailAddress: MailAddress?) {
        innerAddMailAddress(mailAddress)
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    /**
     * Adds each address without notifying in between, then sends a single onMailAddressChanged for
     * the whole batch.
     */
    fun addMailAddressList(list: MutableList<MailAddress>) {
        for (mailAddress in list) {
            innerAddMailAddress(mailAddress)
        }
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        textWatcherListenerList.add(watcher)
    }

    override fun afterTextChanged(editable: Editable) {
        for (it in textWatcherListenerList) {
            it.afterTextChanged(editable)
        }
        // 如果以分隔符,;等结尾，则进行邮箱格式校验
        val content = editable.toString()
        // Requiring more than one character means a lone separator such as a single space never
        // becomes a capsule.
        if (editable.length > 1 && endWithMagicWord(content)) {
            makeCapsule()
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        for (it in textWatcherListenerList) {
            it.beforeTextChanged(charSequence, start, count, after)
        }
    }

    /**
     * 改变输入框的焦点和布局内容
     * 当是true时需要让editText获取焦点
     */
    fun changeEditTextFocus(hasFocus: Boolean) {
        // Focus is only requested, never dropped; hasFocus also drives the add icon's visibility
        // through autoVisibility.
        if (hasFocus) {
            makeEditTextFocus()
        }
        addView?.autoVisibility(hasFocus, true)
    }

    /**
     * Disables input and hides both icons. Capsules created afterwards get no click listener, but
     * existing ones keep theirs.
     */
    fun changeToReadOnlyMode() {
        inReadOnlyMode = true
        editText.isEnabled = false
        expandView?.visibility = View.INVISIBLE
        addView?.visibility = View.INVISIBLE
    }

    /**
     * 清除已经反选的emailView
     */
    fun cleanSelectStatus() {
        for (i in 0 until getCapsuleCount()) {
            // The cast holds because indexes below getCapsuleCount() are filled only with capsules
            // by addCapsuleView.
            val childAt = getChildAt(i) as CapsuleTextView
            if (childAt.isSelected) {
                // 将颜色设置回去
                if (mailAddressList[i].isValid()) {
                    childAt.run {
                        setTextColor(AppContext.getColor(R.color.c_51555C))
                        setBackgroundResource(R.drawable.token_bg_normal)
                    }
                } else {
                    childAt.run {
                        setTextColor(AppContext.getColor(R.color.c_F74F4F))
                        setBackgroundResource(R.drawable.token_bg_error)
                    }
                }
                childAt.isSelected = false
            }
        }
    }

    /**
     * 返回正在输入状态的内容
     */
    fun getCurrentInputText(): String {
        return editText.text?.toString() ?: ""
    }

    /**
     * Returns the live backing list, not a copy; changing it directly breaks the pairing with
     * child views.
     */
    fun getMailAddressList(): MutableList<MailAddress> {
        return mailAddressList
    }

    /**
     * True when any child in the capsule range implements ICapsule.
     */
    fun hasCapsule(): Boolean {
        for (i in 0 until getCapsuleCount()) {
            val emailView = getChildAt(i)
            if (emailView is ICapsule) {
                return true
            }
        }
        return false
    }

    fun makeEditTextFocus() {
        editText.apply {
            // Moves the cursor to the end of the text before asking for focus.
            setSelection(text?.length ?: 0)
            requestFocus()
        }
    }

    override fun onDeleteKeyEvent() {
        performDelete()
    }

    /**
     * editText is lateinit and set only here, so methods that use it, such as setOnPasteListener,
     * need inflation to have finished.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        addLastChild()
    }

    /**
     * Gaining focus clears capsule selection; losing focus turns pending text into a capsule. The
     * outside focus listener is called after either case.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // 确保子级emailView处于不可编辑状态(false)，且背景处于反白
            clearAllCapsuleViewSelected()
        } else {
            // 用于正在输入的情况，生成TextView
            makeCapsule()
        }
        focusChangeListener?.onFocusChange(v, hasFocus)
    }

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Consuming key-down keeps editText from deleting on its own; deletion runs once, on
        // key-up, through performDelete.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // 捕获到删除事件的时候，不做事
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
            // 处理回车事件
            if (!TextUtils.isEmpty(editText.text)) {
                makeCapsule()
                return true
            } // 当已经是空的回车的时候，返回false，交给父布局来处理
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_UP) {
            return performDelete()
        }
        return false
    }

    /**
     * Lays out each line left to right from paddingLeft, then moves down by the line height plus
     * verticalSpace. GONE views take no space.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var usedHeight = paddingTop

        val size = allView.size()
        for (i in 0 until size) {
            val viewListInOneLine = allView[i] ?: continue
            val maxHeightInOneLine = lineHeight[i] ?: 0
            var usedWidth = paddingLeft

            val listSize = viewListInOneLine.size
            for (j in 0 until listSize) {
                val childView = viewListInOneLine[j]

                if (childView.visibility == GONE) continue

                val width = childView.measuredWidth
                val height = childView.measuredHeight

                // 垂直居中
                val top = (maxHeightInOneLine - height) / 2 + usedHeight
                val left = usedWidth

                val right = left + width
                val bottom = top + height
                childView.layout(left, top, right, bottom)

                usedWidth += width
                usedWidth += horizontalSpace
            }
            usedHeight += maxHeightInOneLine
            usedHeight += verticalSpace
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        clearAllView()
        // 测量宽度,确定分多少行
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val axisWidth = width - paddingLeft - paddingRight

        var usedWidth = 0
        var lines = 0

        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility == GONE) continue
            val childViewWidth = childView.measuredWidth
            if (usedWidth != 0) {
                usedWidth += horizontalSpace
            }
            usedWidth += childViewWidth
            if (usedWidth > axisWidth) {
                lines++
                addLineView(lines, childView)
                // A child wider than the whole row resets the running width to 0 instead of
                // keeping its own width.
                usedWidth = if (childViewWidth > axisWidth) 0 else childViewWidth
            } else {
                addLineView(lines, childView)
            }
        }
        // Stretches the input row to use the rest of its line, so taps anywhere on that line reach
        // the input.
        val lastLineView = getLastLineView()
        if (!lastLineView.isNullOrEmpty()) {
            if (1 == lastLineView.size) {
                // 当最后一行只有一个输入框的时候，输入框需要占满行
                val editView = lastLineView[0]
                editView.measure(
                    MeasureSpec.makeMeasureSpec(
                        editView.measuredWidth.coerceAtLeast(axisWidth), MeasureSpec.EXACTLY
                    ), MeasureSpec.makeMeasureSpec(editView.measuredHeight, MeasureSpec.EXACTLY)
                )
            } else if (lastLineView.size > 1) {
                var tmpUsedWidth = 0
                val lastLineViewSize = lastLineView.size
                for (j in 0 until lastLineViewSize) {
                    // Example: views of 100 and 120 with spacing 6 give 226 after the extra
                    // spacing is taken off, so in a 300px line the row grows by 74 to 194.
                    tmpUsedWidth += lastLineView[j].measuredWidth + horizontalSpace
                }
                tmpUsedWidth -= horizontalSpace
                val lastChild = lastLineView[lastLineView.size - 1]
                if (axisWidth > tmpUsedWidth) {
                    lastChild.measure(
                        MeasureSpec.makeMeasureSpec(
                            lastChild.measuredWidth + axisWidth - tmpUsedWidth, MeasureSpec.EXACTLY
                        ), MeasureSpec.makeMeasureSpec(lastChild.measuredHeight, MeasureSpec.EXACTLY)
                    )
                }
            }
        }

        // 计算高度
        calcLineHeight()
        // 计算容器总高度
        val realMeasureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Height is the padding plus the line heights plus one verticalSpace between each pair of
        // non-empty lines; width is always the size given by the parent.
        var realMeasureHeight = paddingTop + paddingBottom + (getTotalLineCount() - 1) * verticalSpace
        for (index in 0 until lineHeight.size()) {
            realMeasureHeight += lineHeight.get(index) ?: 0
        }
        setMeasuredDimension(realMeasureWidth, realMeasureHeight)
    }

    /**
     * Reports the height change, skipping the first layout when either height is 0. A shrink is
     * doubled: 100 to 70 reports -60, while 70 to 100 reports +30.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (h != 0 && oldh != 0) {
            var changeHeight = h - oldh
            // 高度变小时，变化量加倍
            if (oldh > h) changeHeight *= lines2
            lineChangedListener?.onSizeChanged(changeHeight)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        for (it in textWatcherListenerList) {
            it.onTextChanged(s, start, before, count)
        }
    }

    /**
     * Walks the given list from the end and removes each address found, along with the child at
     * the same index. No listener is notified.
     */
    fun removeAddressList(addressList: List<MailAddress>) {
        for (i in addressList.indices.reversed()) {
            val removedItem = addressList[i]
            val itemIndex = mailAddressList.indexOf(removedItem)
            if (itemIndex != -1) {
                mailAddressList.removeAt(itemIndex)
                removeViewAt(itemIndex)
            }
        }
    }

    fun setFocusChangeListener(listener: OnFocusChangeListener?) {
        focusChangeListener = listener
    }

    fun setMailAddressListener(listener: MailAddressChangeListener) {
        mailAddressChangeListener = listener
    }

    fun setOnPasteListener(listener: CapsuleEditText.OnPasteListener) {
        editText.run {
            setOnPasteListener(listener)
        }
    }

    fun setSizeChangedListener(listener: SizeChangeListener) {
        lineChangedListener = listener
    }

    /**
     * An empty new address removes the capsule. Otherwise the same MailAddress object gets the new
     * address and validity, and the capsule's text and style are refreshed from it.
     */
    fun updateCapsule(view: CapsuleTextView, newEmail: String) {
        val index = indexOfChild(view)
        if (index == -1) return
        if (TextUtils.isEmpty(newEmail)) { // 邮箱为空时移除TextView
            mailAddressList.removeAt(index)
            removeView(view)
            notifyAddressChanged()
            return
        }
        view.isSelected = false
        val mailAddress = mailAddressList[index]
        val mailAddressIndex = mailAddressList.indexOf(mailAddress)

        mailAddress.apply {
            this.valid = emailVerifier.verify(newEmail)
            address = newEmail
        }

        if (mailAddressIndex != -1) mailAddressList[mailAddressIndex] = mailAddress

        view.run {
            text = mailAddress.displayName
            if (mailAddress.isValid()) {
                setTextColor(AppContext.getColor(R.color.c_51555C))
                setBackgroundResource(R.drawable.token_bg_normal)
            } else {
                setTextColor(AppContext.getColor(R.color.c_F74F4F))
                setBackgroundResource(R.drawable.token_bg_error)
            }
        }

        notifyAddressChanged()
    }

    /**
     * @param showAddress 陌生人是否需要显示邮箱地址
     */
    fun updateMailAddress(mailAddress: MailAddress, showAddress: Boolean = false) {
        // Matches by address string, copies the personal name and always sets isStranger to true.
        // The capsule then shows the raw address when showAddress is set, or else the display
        // name.
        mailAddressList.firstOrNull { it.address == mailAddress.address }?.let {
            it.personal = mailAddress.personal
            it.isStranger = true
            getChildAt(mailAddressList.indexOf(it)).run {
                (this as CapsuleTextView).text = if (showAddress) mailAddress.address else it.displayName
            }
        }
    }

    /**
     * Only restyles capsules whose address matches an entry; addresses with no capsule are
     * skipped.
     */
    fun updateMailAddress(mailAddressList: MutableList<MailAddress>) {
        if (mailAddressList.isEmpty()) return
        for (mailAddress in mailAddressList) {
            findCapsuleView(mailAddress)?.let { textView ->
                changeCapsuleStyle(mailAddress, textView)
            }
        }
    }

    /**
     * Callbacks for changes to the recipient list. onMailAddressSelected is called only with
     * isValid false in this class.
     */
    interface MailAddressChangeListener {
        fun onMailAddressAdded(mailAddress: MailAddress?)
        fun onMailAddressChanged(mailAddressList: MutableList<MailAddress>)
        fun onMailAddressRemoved(removeMailAddress: MailAddress?)
        fun onMailAddressSelected(
            view: CapsuleTextView, mailAddress: MailAddress?, isValid: Boolean
        )

        fun onSelectedCapsuleClick(view: CapsuleTextView, mailAddress: MailAddress?)
    }

    /**
     * Receives the height change computed in onSizeChanged.
     */
    interface SizeChangeListener {
        fun onSizeChanged(changeHeight: Int)
    }

    companion object {
        /**
         * Factor applied to a negative height change in onSizeChanged.
         */
        private const val lines2 = 2
    }
}
