/*
 * Caps the character count of an EditText, cuts overlong input back to the limit and passes the
 * resulting text to an optional callback.
 */
package com.netease.android.flamingo.common

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

open class TextLengthLimit(
    private val editText: EditText,
    private val len: Int,
    private val textAction: ((String) -> Unit)? = null,
    private val exceedAction: (() -> Unit)? = null
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val s = editable.toString()
        val cs = s.toCharArray()
        if (s.length > len) {
            exceedAction?.invoke()

            // Keeps the first len chars, so with len 5, "abcdefg" becomes "abcde". The caret is
            // then put back at the end because setText resets it.
            val ws = String(cs.copyOf(len))
            editText.setText(ws)
            Selection.setSelection(editText.editableText, ws.length)
        }
        // Reads the field rather than editable, so after a cut the callback gets the shortened
        // text, trimmed.
        textAction?.invoke(editText.text.toString().trim())
    }
}
