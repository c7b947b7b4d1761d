/*
 * Wraps an inflated search-bar layout that has a text box, a clear button and a cancel button, and
 * reports queries to one OnSearchListener. Queries arrive by two paths. The keyboard's search key
 * sends the current text at once. While real-time search is on, each edit also runs or schedules
 * the shared task, which reads the box when it fires. Listeners are plain fields set after
 * construction, so edits made before setOnSearchListener produce no callback.
 */
package com.netease.android.flamingo.common.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.flamingo.common.databinding.CommonViewSearchBarBinding

class SiriusSearchBar : ConstraintLayout {

    /**
     * Every call in this class passes a non-null string, though the parameter allows null.
     */
    interface OnSearchListener {
        fun onSearch(query: String?)
    }

    private var onCleanTextClickListener: OnCleanTextClickListener? = null
    /**
     * One Runnable instance is kept so that the object posted with a delay is the same object
     * handed to removePendingTask on the next edit.
     */
    private val task: Runnable
    private val viewBinding: CommonViewSearchBarBinding
    private var onSearchListener: OnSearchListener? = null
    /**
     * True from construction. Only disableRealTimeSearch changes it, and nothing sets it back, so
     * after that call queries come only from the keyboard's search key.
     */
    private var realTimeSearch = true

    /**
     * All three constructors run the same setup, so a change here must be copied to the other two.
     */
    constructor(context: Context) : super(context) {
        task = Runnable { runSearchTask() }
        viewBinding = CommonViewSearchBarBinding.inflate(LayoutInflater.from(context), this)
        setFocusable(true)
        setFocusableInTouchMode(true)
        viewBinding.clean.setOnClickListener { cleanSearchText(it) }
        // The keyboard shows a search key. The listener below tests for the same action.
        viewBinding.searchBox.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Only the search action is consumed, by returning true. Other actions return false, so
        // the EditText's default handling still applies. The text is sent directly rather than
        // through task, so it is not delayed and works with real-time search off.
        viewBinding.searchBox.setOnEditorActionListener { textView, i, keyEvent ->
            if (i != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener false
            }
            onSearchListener?.onSearch(viewBinding.searchBox.text.toString())
            true
        }
        viewBinding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = viewBinding.searchBox.text.toString()
                // The clear button's visibility tracks whether the box has text, whether or not
                // real-time search is on.
                viewBinding.clean.autoVisibility(visible = text.isNotEmpty())
                if (realTimeSearch) {
                    // Each edit first drops any scheduled search. Example: typing a, b, c quickly
                    // searches "a" at once and schedules "ab". The c edit then cancels that and
                    // schedules "abc", so only "abc" fires after the delay.
                    UIThreadHelper.removePendingTask(task)
                    if (text.length > 1) {
                        //延迟100ms执行
                        UIThreadHelper.postDelayed(task, 100L)
                    } else {
                        // Empty and one-character text skip the delay and reach the listener
                        // synchronously, inside the watcher.
                        task.run()
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        task = Runnable { runSearchTask() }
        viewBinding = CommonViewSearchBarBinding.inflate(LayoutInflater.from(context), this)
        setFocusable(true)
        setFocusableInTouchMode(true)
        viewBinding.clean.setOnClickListener { cleanSearchText(it) }
        viewBinding.searchBox.imeOptions = EditorInfo.IME_ACTION_SEARCH
        viewBinding.searchBox.setOnEditorActionListener { textView, i, keyEvent ->
            if (i != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener false
            }
            onSearchListener?.onSearch(viewBinding.searchBox.text.toString())
            true
        }
        viewBinding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = viewBinding.searchBox.text.toString()
                viewBinding.clean.autoVisibility(visible = text.isNotEmpty())
                if (realTimeSearch) {
                    UIThreadHelper.removePendingTask(task)
                    if (text.length > 1) {
                        //延迟100ms执行
                        UIThreadHelper.postDelayed(task, 100L)
                    } else {
                        task.run()
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
    }

    constructor(context: Context, attrs: AttributeSet?, i: Int) : super(context, attrs, i) {
        task = Runnable { runSearchTask() }
        viewBinding = CommonViewSearchBarBinding.inflate(LayoutInflater.from(context), this)
        setFocusable(true)
        setFocusableInTouchMode(true)
        viewBinding.clean.setOnClickListener { cleanSearchText(it) }
        viewBinding.searchBox.imeOptions = EditorInfo.IME_ACTION_SEARCH
        viewBinding.searchBox.setOnEditorActionListener { textView, i, keyEvent ->
            if (i != EditorInfo.IME_ACTION_SEARCH) {
                return@setOnEditorActionListener false
            }
            onSearchListener?.onSearch(viewBinding.searchBox.text.toString())
            true
        }
        viewBinding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val text = viewBinding.searchBox.text.toString()
                viewBinding.clean.autoVisibility(visible = text.isNotEmpty())
                if (realTimeSearch) {
                    UIThreadHelper.removePendingTask(task)
                    if (text.length > 1) {
                        //延迟100ms执行
                        UIThreadHelper.postDelayed(task, 100L)
                    } else {
                        task.run()
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
    }

    /**
     * The box is refocused so typing can continue, and the clear listener is called last, with
     * this bar as its view.
     */
    private fun cleanSearchText(view: View) {
        viewBinding.searchBox.cleanText()
        getSearchEditView().requestFocus()
        onCleanTextClickListener?.onCleanClick(this)
    }

    fun changeCancelButtonVisibility(visible: Boolean) {
        if (visible) {
            showCancelButton()
        } else {
            hideCancelButton()
        }
    }

    fun setHintText(hint: CharSequence) {
        viewBinding.searchBox.hint = hint
    }

    fun setHintText(@StringRes res: Int) {
        viewBinding.searchBox.setHint(res)
    }

    /**
     * The text is read when the task runs, not when it was scheduled, so a delayed run searches
     * the latest text.
     */
    private fun runSearchTask() {
        val onSearchListener = onSearchListener
        onSearchListener?.onSearch(viewBinding.searchBox.text.toString())
    }

    fun disableRealTimeSearch() {
        realTimeSearch = false
    }

    fun getCancelView(): View {
        return viewBinding.cancel
    }

    fun getQuery(): String {
        return viewBinding.searchBox.text.toString()
    }

    fun getSearchEditView(): EditText {
        return viewBinding.searchBox
    }

    fun hideCancelButton() {
        viewBinding.cancel.visibility = View.GONE
    }

    fun setCancelButtonClickListener(onClickListener: View.OnClickListener) {
        viewBinding.cancel.setOnClickListener(onClickListener)
    }

    /**
     * Stores the listener that cleanSearchText calls. A later call replaces the earlier one.
     */
    fun setOnCloseViewClickListener(onCleanTextClickListener: OnCleanTextClickListener) {
        this.onCleanTextClickListener = onCleanTextClickListener
    }

    /**
     * A single listener serves both the keyboard path and the task path, and a new one replaces
     * the old.
     */
    fun setOnSearchListener(onSearchListener: OnSearchListener) {
        this.onSearchListener = onSearchListener
    }

    fun showCancelButton() {
        viewBinding.cancel.visibility = View.VISIBLE
    }

    interface OnCleanTextClickListener {
        fun onCleanClick(view: View)
    }
}
