/*
 * Shows a wrapping row of recipient capsules, one CapsuleTextView per MailAddress, followed by a
 * final LinearLayout holding the input field and two icons. Typed text is watched, and it is split
 * into addresses that become capsules in three cases: it contains a comma, semicolon, full-width
 * comma or space, Enter is pressed, or focus is lost. Listeners hear of adds, removals and list
 * changes. The code relies on child i pairing with mailAddressList[i] and on the input row staying
 * the last child, so capsules are inserted just before it. onMeasure flows children into a line
 * table that onLayout then places.
 */
package com.netease.android.flamingo.contact.view.capsule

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
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.EmailVerifier
import com.netease.android.flamingo.contact.R
import com.netease.android.flamingo.mail.views.capsule.CapsuleEditText
import com.netease.android.flamingo.mail.views.capsule.CapsuleTextView
import com.netease.android.flamingo.mail.views.capsule.ICapsule
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements the input's TextWatcher, key, delete-key and focus callbacks itself; they are
 * registered on editText when the input row is built.
 */
class CapsuleLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ViewGroup(context, attributeSet), TextWatcher, View.OnKeyListener,
    CapsuleEditText.OnDeleteKeyListener, View.OnFocusChangeListener {

    /**
     * Add icon inside the input row; created in addLastChild, starts INVISIBLE and is toggled by
     * changeEditTextFocus.
     */
    var addView: ImageView? = null
        private set

    /**
     * Line table built by onMeasure: the key is the line number and the value is the visible
     * children placed on that line, in order. Lists are cleared, not removed, on each measure, so
     * trailing keys may hold empty lists.
     */
    private val allView: SparseArray<MutableList<View>> = SparseArray()

    /**
     * Tallest measured child per line, with the same keys as allView; onMeasure sums it for the
     * height and onLayout centres children within it.
     */
    @SuppressLint("UseSparseArrays")
    private val lineHeight: SparseArray<Int> = SparseArray()

    /**
     * Extra watchers added through addTextWatcher; every text callback is forwarded to them before
     * this layout acts on it.
     */
    private val textWatcherListenerList = ArrayList<TextWatcher>()

    /**
     * Assigned only in initCapsuleEditTextView during onFinishInflate, so any method touching it
     * before inflation finishes throws.
     */
    lateinit var editText: CapsuleEditText
        private set
    var expandView: ImageView? = null
        private set

    /**
     * Hint for the input field from the CapsuleLayout_hint attribute; may be null.
     */
    private val hint: String?

    // 子View之间的横向间隙
    private val horizontalSpace: Int

    // 子View之间的纵向间隙
    private val verticalSpace: Int

    /**
     * Recipients in capsule order: entry i belongs to child view i. Being a CopyOnWriteArrayList,
     * iteration works on a snapshot taken when it starts, even if the list changes meanwhile.
     */
    private val mailAddressList = CopyOnWriteArrayList<MailAddress>()

    private val emailVerifier = EmailVerifier()

    private var focusChangeListener: OnFocusChangeListener? = null

    /**
     * Set by changeToReadOnlyMode; only capsules created after that skip the click listener.
     */
    private var inReadOnlyMode = false

    private var mailAddressChangeListener: MailAddressChangeListener? = null
    /**
     * Told of height changes computed in onSizeChanged.
     */
    private var lineChangedListener: SizeChangeListener? = null

    interface SizeChangeListener {
        fun onSizeChanged(heightChange: Int)
    }

    /**
     * Every callback has an empty default body, so implementers override only the ones they need.
     */
    interface MailAddressChangeListener {

        fun onMailAddressAdded(mailAddress: MailAddress) {}

        fun onMailAddressRemoved(mailAddress: MailAddress) {}

        fun onMailAddressChanged(list: List<MailAddress>) {}

        fun onMailAddressSelected(
            view: CapsuleTextView,
            mailAddress: MailAddress,
            selected: Boolean
        ) {
        }

        fun onSelectedCapsuleClick(clickedView: CapsuleTextView, mailAddress: MailAddress) {}
    }

    /**
     * Spacing falls back to 6dp horizontal and 9dp vertical when the attributes are unset; the
     * TypedArray is recycled once read.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CapsuleLayout)

        hint = typedArray.getString(R.styleable.CapsuleLayout_hint)
        horizontalSpace =
            typedArray.getDimensionPixelSize(R.styleable.CapsuleLayout_horizontalSpace, 6.dp2px())
        verticalSpace =
            typedArray.getDimensionPixelSize(R.styleable.CapsuleLayout_verticalSpace, 9.dp2px())
        typedArray.recycle()
    }

    fun setFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.focusChangeListener = onFocusChangeListener
    }

    fun setMailAddressListener(mailAddressChangeListener: MailAddressChangeListener) {
        this.mailAddressChangeListener = mailAddressChangeListener
    }

    fun setSizeChangedListener(lineChangedListener: SizeChangeListener) {
        this.lineChangedListener = lineChangedListener
    }

    /**
     * Styles a capsule for mailAddress and inserts it at childCount - 1, just before the input
     * row, so it lines up with the address just appended to mailAddressList. oldOne lets a capsule
     * removed for a duplicate be reused instead of building a new view.
     */
    private fun addCapsuleView(mailAddress: MailAddress, oldOne: CapsuleTextView? = null) {
        val capsuleTextView: CapsuleTextView = oldOne ?: CapsuleTextView(context)
        capsuleTextView.text = mailAddress.displayName
        capsuleTextView.textSize = 14f
        capsuleTextView.ellipsize = TextUtils.TruncateAt.END
        capsuleTextView.maxLines = 1
        capsuleTextView.gravity = Gravity.CENTER
        val padding = 8.dp2px()
        capsuleTextView.setPadding(padding, 0, padding, 0)
        capsuleTextView.layoutParams = ViewGroup.LayoutParams(
            LayoutParams.WRAP_CONTENT, 24.dp2px()
        )
        setChildStyle(mailAddress, capsuleTextView)
        if (!inReadOnlyMode) {
            capsuleTextView.setOnClickListener { onCapsuleClick(capsuleTextView) }
        }
        addView(capsuleTextView, childCount - 1)
    }

    /**
     * The capsule's child index doubles as its index in mailAddressList. An unknown view is
     * ignored. An empty newEmail removes both the entry and the view and reports only
     * onMailAddressChanged. Otherwise the same MailAddress object is revalidated, given the new
     * address, unselected and restyled.
     */
    fun updateCapsule(textView: CapsuleTextView, newEmail: String) {
        val currentIndex = indexOfChild(textView)
        if (currentIndex == -1) {
            return
        }
        if (TextUtils.isEmpty(newEmail)) {
            // 当新邮箱为空时，删除
            mailAddressList.removeAt(currentIndex)
            removeView(textView)
            notifyAddressChanged()
            return
        }
        textView.isSelected = false
        val oldOne = mailAddressList[currentIndex]
        val mailAddressIndex = mailAddressList.indexOf(oldOne)
        oldOne.valid = emailVerifier.verify(newEmail)
        oldOne.address = newEmail

        if (mailAddressIndex != -1) {
            mailAddressList[mailAddressIndex] = oldOne
        }

        textView.text = oldOne.displayName
        setChildStyle(oldOne, textView)
        notifyAddressChanged()
    }


    /**
     * Disables the input and hides both icons; capsules already shown keep their click listeners.
     */
    fun changeToReadOnlyMode() {
        inReadOnlyMode = true
        editText.isEnabled = false
        expandView?.visibility = INVISIBLE
        addView?.visibility = INVISIBLE
    }

    /**
     * Flags each recipient whose address is in strangerCollection by exact string match and clears
     * the flag on the rest, then restyles all capsules and notifies listeners.
     */
    fun updateStrangerState(strangerCollection: Collection<String>) {
        mailAddressList.forEach {
            it.isStranger = strangerCollection.contains(it.address)
        }
        updateMailAddress(mailAddressList)
    }

    /**
     * A null address adds nothing, but the list is still reported.
     */
    fun addMailAddress(mailAddress: MailAddress?) {
        innerAddMailAddress(mailAddress)
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    /**
     * Adds each address in order and reports onMailAddressChanged once at the end rather than per
     * item.
     */
    fun addMailAddressList(list: List<MailAddress>) {
        list.forEach {
            innerAddMailAddress(it)
        }
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    /**
     * Marks validity with EmailVerifier. If an equal entry is already present, it removes that
     * entry and its capsule (matched by address string) and fires onMailAddressRemoved, so a
     * repeated address moves to the end instead of appearing twice; the old view is reused.
     * Clearing the input afterwards re-enters afterTextChanged with empty text, which the length
     * check there stops.
     */
    private fun innerAddMailAddress(mailAddress: MailAddress?) {
        if (mailAddress == null) {
            return
        }
        val isValid = emailVerifier.verify(mailAddress.address)
        mailAddress.valid = isValid
        var capsuleTextView: CapsuleTextView? = null
        if (mailAddressList.contains(mailAddress)) {
            capsuleTextView = findCapsuleView(mailAddress)
            capsuleTextView?.let { removeView(it) }
            mailAddressList.remove(mailAddress)
            mailAddressChangeListener?.onMailAddressRemoved(mailAddress)
        }
        mailAddressList.add(mailAddress)
        addCapsuleView(mailAddress, capsuleTextView)
        mailAddressChangeListener?.onMailAddressAdded(mailAddress)
        editText.setText("")
    }

    /**
     * Checks only capsule slots, leaving out the input row.
     */
    fun hasCapsule(): Boolean {
        for (i in 0 until getCapsuleCount()) {
            val view = getChildAt(i) ?: continue
            if (view is ICapsule) {
                return true
            }
        }
        return false
    }

    override fun afterTextChanged(s: Editable) {
        for (textWatcher in textWatcherListenerList) {
            textWatcher.afterTextChanged(s)
        }
        val text = s.toString()
        if (s.length > 1 && endWithMagicWord(text)) {
            makeCapsule()
        }
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        textWatcherListenerList.forEach {
            it.beforeTextChanged(s, start, count, after)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        textWatcherListenerList.forEach {
            it.onTextChanged(s, start, before, count)
        }
    }

    /**
     * Returns an empty string when the input has no text object.
     */
    fun getCurrentInputText(): String = editText.text?.toString() ?: ""

    /**
     * @param focus true：聚焦，false：失焦
     */
    fun changeEditTextFocus(focus: Boolean) {
        // Gaining focus puts the cursor at the end and requests focus; in both cases the add
        // icon's visibility follows the focus flag.
        if (focus) {
            makeEditTextFocus()
        }
        addView?.autoVisibility(focus)
    }

    fun makeEditTextFocus() {
        editText.setSelection(editText.length())
        editText.requestFocus()
    }

    /**
     * Gaining focus drops any capsule selection, and losing it turns leftover text into capsules;
     * the outside focus listener is told afterwards in both cases.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            clearAllCapsuleViewSelected()
        } else {
            makeCapsule()
        }
        focusChangeListener?.onFocusChange(view, hasFocus)
    }

    /**
     * Delete is swallowed on ACTION_DOWN, so the field's own deletion never runs and all deleting
     * happens on ACTION_UP in performDelete. Enter on ACTION_UP makes capsules and is consumed
     * only when there is text.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            if (!TextUtils.isEmpty(editText.text)) {
                makeCapsule()
                return true
            }
            return false
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
            return performDelete()
        }
        return false
    }

    private fun makeCapsule() {
        val currentText = editText.text?.toString()
        var currentEmail =
            if (!currentText.isNullOrEmpty()) currentText else return
        val emails = currentEmail.split(",", ";", "，", " ").filter { it.isNotEmpty() }
        addMailAddressList(emails.map { email ->
            val mailAddress = MailAddress(null, address = email)
            mailAddress.valid = emailVerifier.verify(email)
            mailAddress
        })
    }

    /**
     * @return false：未处理
     */
    private fun performDelete(): Boolean {
        // With nothing selected and text present, it removes the single character before the
        // selection start by hand, because onKey swallows the key's default deletion, and reports
        // the key as handled. With nothing selected and the input empty, it selects the last
        // capsule so the next delete removes it. With a capsule selected, it removes the first
        // selected one and its address.
        if (getSelectedCapsuleCount() == 0) {
            // 当没有capsule处于被选中状态时
            if (!TextUtils.isEmpty(editText.text)) {
                val startSelection = editText.selectionStart
                // Cursor at the very start: there is nothing before it to delete, but the key is
                // still reported as handled.
                if (startSelection == 0) {
                    return true
                }
                val editable = editText.editableText
                editable.delete(startSelection - 1, startSelection)
                return true
            }
            // 仅当输入框内容为空的时候，才删除Capsule，不能边输入边删除...
            var index = getCapsuleCount()
            // Starts at the input row's index, which is not a capsule, and walks back to the
            // nearest CapsuleTextView; restyling shows it as selected.
            while (index >= 0 && getCapsuleCount() > 0) {
                val view = getChildAt(index)
                if (view !is CapsuleTextView) {
                    index--
                    continue
                }
                view.isSelected = true
                setChildStyle(mailAddressList[index], view)
                break
            }
            return false
        }
        // Finds the lowest-index selected child among the capsule slots.
        var selectedChild: View? = null
        var selectedIndex = -1
        for (index in 0 until getCapsuleCount()) {
            val view = getChildAt(index)
            if (!view.isSelected) {
                continue
            }
            selectedIndex = index
            selectedChild = view
            break
        }
        if (selectedChild != null) {
            // Removal runs only when a listener is set and the index lies inside the list. The
            // view and the entry are removed together to keep the pairing, then
            // onMailAddressRemoved and onMailAddressChanged fire.
            if (mailAddressList.isNotEmpty() && mailAddressChangeListener != null && selectedIndex >= 0 && selectedIndex < mailAddressList.size) {
                removeView(selectedChild)
                mailAddressChangeListener?.onMailAddressRemoved(
                    mailAddressList.removeAt(selectedIndex)
                )
                mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
            }
            return false
        }
        return false
    }

    /**
     * Removes each entry found by equality, together with the child at the same index, relying on
     * the list/child pairing; listeners are not told.
     */
    fun removeAddressList(list: List<MailAddress>) {
        for (address in list) {
            val indexRemove = this.mailAddressList.indexOf(address)
            if (indexRemove != -1) {
                this.mailAddressList.removeAt(indexRemove)
                removeViewAt(indexRemove)
            }
        }
    }

    /**
     * All children except the input row, which addLastChild adds last.
     */
    private fun getCapsuleCount(): Int = childCount - 1


    /**
     * Unselects every CapsuleTextView among the capsule slots and restores its unselected style.
     */
    private fun clearAllCapsuleViewSelected() {
        if (getCapsuleCount() == 0) {
            return
        }
        for (i in 0 until getCapsuleCount()) {
            val view = getChildAt(i)
            if (view is CapsuleTextView) {
                view.isSelected = false
                setChildStyle(mailAddressList[i], view)
            }
        }
    }

    /**
     * performDelete uses a count of zero to choose between editing text and selecting a capsule.
     */
    private fun getSelectedCapsuleCount(): Int {
        return (0 until getCapsuleCount()).count {
            getChildAt(it) is CapsuleTextView && getChildAt(it).isSelected
        }
    }

    /**
     * The input row is added here, after XML children are inflated, so it ends up as the last
     * child.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        addLastChild()
    }

    /**
     * The field, with weight 1, takes the leftover width, followed by the add and expand icons,
     * which share one weight-0 params object. The row is 24dp tall, the same height as a capsule.
     */
    private fun addLastChild() {
        val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        params.weight = 0f
        val horizontalPadding = 3.dp2px()
        addView = ImageView(context)
        addView!!.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        addView!!.layoutParams = params
        addView!!.setImageResource(R.drawable.tongxunlu_renyuantianjia_20)
        addView!!.visibility = View.INVISIBLE

        expandView = ImageView(context)
        expandView!!.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        expandView!!.layoutParams = params
        expandView!!.setImageResource(R.drawable.gonggong_zhankai_16)
        initCapsuleEditTextView()
        val linearLayout = LinearLayout(context)
        linearLayout.gravity = Gravity.TOP
        linearLayout.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 24.dp2px())
        linearLayout.addView(editText)
        linearLayout.addView(addView)
        linearLayout.addView(expandView)
        addView(linearLayout)
    }

    /**
     * Borderless field for email text with a 70dp minimum width, so it keeps some room on a line.
     * This layout registers itself as its text watcher, key listener, focus listener and
     * delete-key listener.
     */
    private fun initCapsuleEditTextView() {
        editText = CapsuleEditText(context)
        editText.setPadding(0, 0, 0, 0)
        editText.background = null
        editText.hint = hint
        editText.textSize = 16f
        editText.setTextColor(AppContext.getColor(R.color.c_262A33))

        editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        val params = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.weight = 1f
        editText.layoutParams = params
        editText.minWidth = DensityUtils.dip2px(editText.context, 70f)
        editText.addTextChangedListener(this)
        editText.setOnKeyListener(this)
        editText.onFocusChangeListener = this
        editText.setOnDeleteKeyListener(this)
    }

    /**
     * Places children line by line from the table that onMeasure built. Each child is centred
     * vertically within its line, so a 24px child in a 30px line gets a top offset of (30 - 24) /
     * 2 = 3. Lines are separated by verticalSpace and children by horizontalSpace; GONE children
     * take no room.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var currentTop = paddingTop
        for (i in 0 until allView.size()) {
            val oneLineChildren = allView[i]
            val lineHeight = lineHeight[i]
            var currentLeft = paddingLeft
            for (j in oneLineChildren.indices) {
                val child = oneLineChildren[j]
                if (child.visibility == View.GONE) {
                    continue
                }
                val width = child.measuredWidth
                val height = child.measuredHeight
                val childTop = currentTop + (lineHeight - height) / 2
                child.layout(
                    currentLeft, childTop, currentLeft + width, childTop + height
                )
                currentLeft += width + horizontalSpace
            }
            currentTop += lineHeight + verticalSpace
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // 首先清空当前所有的View的布局存储
        clearAllView()

        val selfMeasureWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        var currentLine = 0
        var currentLineSpace = 0

        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == View.GONE) {
                continue
            }
            val childWidth = child.measuredWidth
            if (currentLineSpace != 0) {
                currentLineSpace += horizontalSpace
            }
            currentLineSpace += childWidth

            if (currentLineSpace > selfMeasureWidth) {
                currentLine += 1
                // 这个时候，需要把child放在下一行
                addLineView(currentLine, child)
                // The new line's running width starts at the child's width, or at 0 when the child
                // alone is wider than the inner width.
                currentLineSpace = if (childWidth > selfMeasureWidth) {
                    0
                } else {
                    childWidth
                }
            } else {
                addLineView(currentLine, child)
            }
        }

        // The last line is the one ending in the LinearLayout input row. If the row is alone on
        // its line, it is remeasured to the full inner width, so with width 300 a 100px row
        // becomes 300. Otherwise it grows by the leftover space: a capsule of 80 and a row of 100
        // total 80 + 6 + 100 = 186, so the row is remeasured at 100 + 114 = 214.
        val lastLineView = getLastLineView()
        if (lastLineView != null) {
            if (lastLineView.size == 1) {
                //如果只有一个，宽度至少撑满整行
                val onlyOneChild = lastLineView[0]
                val matchParentWidth = selfMeasureWidth.coerceAtLeast(onlyOneChild.measuredWidth)
                onlyOneChild.measure(
                    MeasureSpec.makeMeasureSpec(
                        matchParentWidth, MeasureSpec.EXACTLY
                    ), MeasureSpec.makeMeasureSpec(
                        onlyOneChild.measuredHeight, MeasureSpec.EXACTLY
                    )
                )
            } else if (lastLineView.isNotEmpty()) {
                //超过一个，计算总长度
                var totalChildWidth = 0
                for (i in lastLineView.indices) {
                    val child = lastLineView[i]

                    totalChildWidth += (child.measuredWidth + horizontalSpace)
                }
                totalChildWidth -= horizontalSpace
                //取到最后一行最后一个,即输入框
                val editChild: View = lastLineView[lastLineView.size - 1]
                if (selfMeasureWidth > totalChildWidth) {
                    //差值加到输入框宽度
                    val diffValue = selfMeasureWidth - totalChildWidth
                    editChild.measure(
                        MeasureSpec.makeMeasureSpec(
                            diffValue + editChild.measuredWidth, MeasureSpec.EXACTLY
                        ), MeasureSpec.makeMeasureSpec(
                            editChild.measuredHeight, MeasureSpec.EXACTLY
                        )
                    )
                }
            }
        }

        // Heights are taken after the remeasure above. The total height is padding plus the line
        // heights plus verticalSpace between non-empty lines; two 24px lines with 9px spacing and
        // no padding give 24 + 24 + 9 = 57.
        calcLineHeight()

        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        var viewHeight = paddingTop + paddingBottom
        viewHeight += (getTotalLineCount() - 1) * verticalSpace
        for (i in 0 until lineHeight.size()) {
            viewHeight += lineHeight[i]
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }


    /**
     * Counts only non-empty lines, since allView keeps cleared lists for lines used in earlier
     * measures.
     */
    private fun getTotalLineCount(): Int {
        var totalLineCount = 0
        for (i in 0 until allView.size()) {
            val innerChildren = allView[i]
            if (innerChildren.size > 0) {
                totalLineCount++
            }
        }
        return totalLineCount
    }

    private fun calcLineHeight() {
        lineHeight.clear()
        for (i in 0 until allView.size()) {
            lineHeight.append(i, calcMaxHeightForLine(allView[i]))
        }
    }

    /**
     * Scans from the highest key down, skipping missing or empty lines, and returns the first line
     * whose last child is a LinearLayout, or null if there is none.
     */
    private fun getLastLineView(): MutableList<View>? {
        for (i in allView.size() downTo 0) {
            val lineViews = allView[i]
            if (lineViews == null || lineViews.isEmpty()) {
                continue
            }
            if (lineViews.last() is LinearLayout) {
                return lineViews
            }
        }
        return null
    }

    /**
     * Zero for an empty line.
     */
    private fun calcMaxHeightForLine(line: List<View>): Int {
        var currentMaxHeight = 0
        line.forEach {
            if (currentMaxHeight < it.measuredHeight) {
                currentMaxHeight = it.measuredHeight
            }
        }
        return currentMaxHeight
    }

    private fun addLineView(line: Int, view: View) {
        getLineList(line).add(view)
    }

    /**
     * Creates and stores the list for a line on first use.
     */
    private fun getLineList(line: Int): MutableList<View> {
        var lineList = allView[line]
        if (lineList == null) {
            lineList = ArrayList()
            allView.append(line, lineList)
        }
        return lineList
    }

    /**
     * Empties every line list and the height table; the keys stay in allView.
     */
    private fun clearAllView() {
        for (i in 0 until allView.size()) {
            allView[i].clear()
        }
        lineHeight.clear()
    }

    /**
     * An invalid address gets the error style whether or not it is selected. A valid, selected one
     * gets white text on the selected background, or on the warning background if it is a
     * stranger. An unselected valid one gets warning colours if it is a stranger and the normal
     * style otherwise. Null arguments are ignored.
     */
    private fun setChildStyle(mailAddress: MailAddress?, textView: TextView?) {
        if (mailAddress == null || textView == null) {
            return
        }
        if (mailAddress.isValid()) {
            if (textView is CapsuleTextView && textView.isSelected) {
                if (mailAddress.isStranger) {
                    textView.setTextColor(AppContext.getColor(R.color.white))
                    textView.setBackgroundResource(R.color.color_warning_6)
                    return
                }
                textView.setTextColor(AppContext.getColor(R.color.white))
                textView.setBackgroundResource(R.drawable.token_bg_select)
                return
            }
            if (mailAddress.isStranger) {
                textView.setTextColor(AppContext.getColor(R.color.color_warning_6))
                textView.setBackgroundResource(R.color.color_warning_1)
                return
            }
            textView.setTextColor(AppContext.getColor(R.color.c_51555C))
            textView.setBackgroundResource(R.drawable.token_bg_normal)
        } else {
            textView.setTextColor(AppContext.getColor(R.color.c_F74F4F))
            textView.setBackgroundResource(R.drawable.token_bg_error)
        }
    }

    /**
     * Matches by address string over the capsule slots, casting each to CapsuleTextView and
     * reading mailAddressList at the same index.
     */
    private fun findCapsuleView(mailAddress: MailAddress): CapsuleTextView? {
        for (i in 0 until getCapsuleCount()) {
            val view = getChildAt(i)
            view as CapsuleTextView
            if (mailAddressList[i].address == mailAddress.address) {
                return view
            }
        }
        return null
    }

    /**
     * Public entry for turning the current input into capsules.
     */
    fun forceMakeCapsule() {
        makeCapsule()
    }

    /**
     * Delete-key callback from CapsuleEditText; the result of performDelete is ignored here.
     */
    override fun onDeleteKeyEvent() {
        performDelete()
    }

    private fun notifyAddressChanged() {
        mailAddressChangeListener?.onMailAddressChanged(mailAddressList)
    }

    /**
     * Copies personal and showFullAddress into the stored entry with the same address string and
     * refreshes that capsule's text; the styling is left as is. No match does nothing.
     */
    fun updateMailAddress(mailAddress: MailAddress) {
        val addressInList = mailAddressList.find { it.address == mailAddress.address }
        addressInList?.let {
            addressInList.personal = mailAddress.personal
            addressInList.showFullAddress = mailAddress.showFullAddress

            val capsuleView =
                getChildAt(mailAddressList.indexOf(addressInList)) as CapsuleTextView
            capsuleView.text = addressInList.displayName
        }
    }

    /**
     * The parameter shadows the field of the same name. Restyles the capsule for each given
     * address that has one, then reports the stored list; an empty argument returns without
     * notifying.
     */
    fun updateMailAddress(mailAddressList: List<MailAddress>) {
        if (mailAddressList.isEmpty()) {
            return
        }
        for (address in mailAddressList) {
            val view = findCapsuleView(address) ?: continue
            setChildStyle(address, view)
        }
        notifyAddressChanged()
    }

    /**
     * True if a separator appears anywhere in the text.
     */
    private fun endWithMagicWord(text: CharSequence): Boolean {
        return text.contains(",") || text.contains(";") || text.contains("，") || text.contains(" ")
    }

    /**
     * Skips the first sizing (old height 0) and a zero new height. A shrink is doubled before it
     * is passed on, so 100 to 80 reports -40, while 80 to 100 reports 20.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (h == 0 || oldh == 0) {
            return
        }
        var heightChange = h - oldh
        if (oldh > h) {
            heightChange *= 2
        }
        lineChangedListener?.onSizeChanged(heightChange)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        textWatcherListenerList.add(textWatcher)
    }

    /**
     * Hands the listener straight to editText, so the input must be built first.
     */
    fun setOnPasteListener(onPasteListener: CapsuleEditText.OnPasteListener) {
        editText.setOnPasteListener(onPasteListener)
    }

    /**
     * Returns the live list itself, so later changes made by this layout show in it.
     */
    fun getMailAddressList(): List<MailAddress> {
        return mailAddressList
    }

    /**
     * Restyles only the capsules that were selected, casting each capsule slot to CapsuleTextView.
     */
    fun cleanSelectStatus() {
        for (i in 0 until getCapsuleCount()) {
            val view = getChildAt(i)
            view as CapsuleTextView
            if (view.isSelected) {
                view.isSelected = false
                setChildStyle(mailAddressList[i], view)
            }
        }
    }

    /**
     * Clicking an already selected capsule just reports onSelectedCapsuleClick. Otherwise
     * listeners get onMailAddressSelected with false, any other selection is cleared and this
     * capsule is selected, so a following delete removes it. The keyboard is shown if the field
     * lacks focus.
     */
    private fun onCapsuleClick(clickedView: CapsuleTextView) {
        val index = indexOfChild(clickedView)
        val mailAddress = mailAddressList[index]
        if (clickedView.isSelected) {
            mailAddressChangeListener?.onSelectedCapsuleClick(clickedView, mailAddress)
            return
        }
        mailAddressChangeListener?.onMailAddressSelected(clickedView, mailAddress, false)
        cleanSelectStatus()
        clickedView.isSelected = true
        setChildStyle(mailAddress, clickedView)
        // 输入框不处于聚焦状态时，点击item弹出键盘
        if (!editText.hasFocus()) {
            showSoftInput(editText)
        }
    }

    /**
     * Sets inAddressBook on the stored entry with the same address; the capsule is not restyled.
     */
    fun markInAddressBook(mailAddress: MailAddress) {
        val addressInList = mailAddressList.find { it.address == mailAddress.address }
        addressInList?.inAddressBook = true
    }
}
