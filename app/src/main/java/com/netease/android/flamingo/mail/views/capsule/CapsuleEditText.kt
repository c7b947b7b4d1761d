/*
 * An EditText that tells optional listeners about paste menu actions and soft-keyboard deletions.
 * onCreateInputConnection wraps the keyboard's connection in ListenKeyEventInputConnection, whose
 * delete hook calls the delete listener. A set delete listener takes over the deletion entirely.
 * The paste listener is called before the default paste runs, so it sees the text as it was before
 * the clipboard is inserted.
 */
package com.netease.android.flamingo.mail.views.capsule

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import androidx.appcompat.widget.AppCompatEditText

/**
 * 可监听删除键和粘贴操作的输入框
 */
class CapsuleEditText : AppCompatEditText {
    private var onKeyListener: OnDeleteKeyListener? = null
    private var onPasteListener: OnPasteListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // When the base class gives no connection, the null result is passed on unwrapped;
        // otherwise a new base connection is wrapped as mutable so deletions pass through the hook
        // below.
        return if (super.onCreateInputConnection(outAttrs) == null) {
            super.onCreateInputConnection(outAttrs)
        } else {
            ListenKeyEventInputConnection(super.onCreateInputConnection(outAttrs), true)
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            onPasteListener?.onPaste()
        }
        return super.onTextContextMenuItem(id)
    }

    fun setOnDeleteKeyListener(onKeyListener: OnDeleteKeyListener) {
        this.onKeyListener = onKeyListener
    }

    fun setOnPasteListener(onPasteListener: OnPasteListener) {
        this.onPasteListener = onPasteListener
    }

    inner class ListenKeyEventInputConnection(target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {
        /**
         * With a delete listener set, the deletion is reported and swallowed (true is returned and
         * nothing is deleted); without one, the wrapped connection deletes as usual.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            onKeyListener?.run {
                onDeleteKeyEvent()
                return true
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    interface OnDeleteKeyListener {
        fun onDeleteKeyEvent()
    }

    interface OnPasteListener {
        fun onPaste()
    }
}
