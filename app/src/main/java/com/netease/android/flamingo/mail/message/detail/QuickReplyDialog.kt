/*
 * Bottom sheet for editing a quick reply to a mail. configData keeps the given QuickReplyData and
 * fills the reply field from its appendContent. The text watcher copies every edit back into that
 * same object, so the caller can read the current draft from it. insertShotString puts text at the
 * cursor.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickReplyData

class QuickReplyDialog(context: Context) : BaseBottomSheetDialog(context, R.style.BottomSheetStyle) {

    private var quickReplyData: QuickReplyData? = null

    private fun setEditText(text: String) {
        findViewById<EditText>(R.id.et_reply)?.setText(text)
    }

    fun configData(quickReplyData: QuickReplyData?) {
        this.quickReplyData = quickReplyData
        // A null data object or a null appendContent clears the field.
        setEditText(quickReplyData?.appendContent ?: "")
    }

    override fun getContentLayoutResId(): Int = R.layout.mail_detail_quick_reply

    /**
     * Inserts the text at the cursor, or appends it when the cursor is not inside the text.
     */
    fun insertShotString(text: String) {
        val selectionStart = findViewById<EditText>(R.id.et_reply)!!.selectionStart
        val editableText = findViewById<EditText>(R.id.et_reply)!!.editableText
        // When there is no cursor, selectionStart is negative and the text is appended. With "abc"
        // and the cursor at 1, inserting "X" gives "aXbc". With the cursor at 3, it is appended
        // and gives "abcX".
        if (selectionStart >= 0 && selectionStart < editableText.length) {
            editableText.insert(selectionStart, text)
        } else {
            editableText.append(text)
        }
    }

    override fun onFinishInflate(contentView: View) {
        findViewById<EditText>(R.id.et_reply)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole current text replaces appendContent, not just the changed part.
                // Nothing is stored while no data object is set.
                quickReplyData?.appendContent = s.toString()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }
}
