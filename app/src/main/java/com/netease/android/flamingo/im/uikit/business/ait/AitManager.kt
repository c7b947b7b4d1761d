package com.netease.android.flamingo.im.uikit.business.ait

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.team.model.TeamMember

/**
 * Keeps the "@name " blocks typed into a team chat's input field: typing '@' asks for a member,
 * a chosen member is inserted as one block, deleting a character of a block deletes the whole
 * block, and the accounts of the blocks left in the text are the ones the message mentions.
 * With a null teamId, typing '@' asks for nobody.
 */
class AitManager(private val context: Context, private val teamId: String?, private val robot: Boolean) {

    companion object {
        // The extras AitChooseActivity returns its choice under.
        private const val RESULT_TYPE = "type"
        private const val RESULT_DATA = "data"
    }

    interface OnAitListener {
        fun onAit(teamId: String?)
    }

    private class AitBlock(val account: String, val text: String, var start: Int) {
        val end: Int get() = start + text.length
    }

    private val blocks = ArrayList<AitBlock>()
    private var listener: OnAitListener? = null
    private var textChangeListener: AitTextChangeListener? = null

    /** True while this manager edits the text itself. */
    private var ignoreTextChange = false
    private var textLength = 0
    private var cursor = 0
    private var pendingAit = false
    private var pendingDelete: AitBlock? = null

    /** The accounts mentioned by the blocks still in the text, "account_all" for @all. */
    val aitTeamMember: MutableList<String>
        get() = blocks.map { it.account }.distinct().toMutableList()

    fun setOnAitListener(listener: OnAitListener?) {
        this.listener = listener
    }

    fun setTextChangeListener(listener: AitTextChangeListener?) {
        textChangeListener = listener
    }

    fun reset() {
        blocks.clear()
        pendingAit = false
        pendingDelete = null
    }

    /**
     * The result of AitChooseActivity: type 3 carries the chosen TeamMembers, type 4 the team id for @all.
     * The first block uses the '@' the user typed.
     */
    @Suppress("UNCHECKED_CAST")
    fun onActivityResult(data: Intent) {
        when (data.getIntExtra(RESULT_TYPE, -1)) {
            3 -> {
                val members = data.getSerializableExtra(RESULT_DATA) as? List<TeamMember> ?: return
                members.forEachIndexed { index, member ->
                    aitTeamMember(member.account, UserInfoHelper.getUserName(member.account) ?: member.account, index > 0, true)
                }
            }
            4 -> aitTeamMember("account_all", AppContext.getString(R.string.im__ait_all_txt), false, true)
        }
    }

    /**
     * Inserts "@name " for account: at the cursor when atCursor, else at the end of the text.
     * Without needAtChar the '@' just before the place is taken as the block's own.
     */
    fun aitTeamMember(account: String?, name: String?, needAtChar: Boolean, atCursor: Boolean) {
        if (account.isNullOrEmpty() || name.isNullOrEmpty()) {
            return
        }
        val insert = (if (needAtChar) "@" else "") + name + " "
        val start = if (atCursor) cursor else textLength
        val blockStart = if (needAtChar) start else maxOf(start - 1, 0)
        ignoreTextChange = true
        try {
            textChangeListener?.onTextAdd(insert, start, insert.length)
        } finally {
            ignoreTextChange = false
        }
        blocks.add(AitBlock(account, "@$name ", blockStart))
    }

    fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        textLength = s.length
        cursor = start + count
        val removedEnd = start + before
        val delta = count - before
        val iterator = blocks.iterator()
        while (iterator.hasNext()) {
            val block = iterator.next()
            if (block.end <= start) {
                continue
            }
            if (block.start >= removedEnd && (before > 0 || block.start >= start)) {
                block.start += delta
                continue
            }
            // The edit touches the block, which is no longer whole.
            iterator.remove()
            if (!ignoreTextChange && before == 1 && count == 0) {
                pendingDelete = block
            }
        }
        if (!ignoreTextChange && before == 0 && count == 1 && s[start] == '@' && teamId != null) {
            pendingAit = true
        }
    }

    fun afterTextChanged(s: Editable) {
        val toDelete = pendingDelete
        pendingDelete = null
        if (toDelete != null) {
            ignoreTextChange = true
            try {
                textChangeListener?.onTextDelete(toDelete.start, toDelete.text.length)
            } finally {
                ignoreTextChange = false
            }
        }
        if (pendingAit) {
            pendingAit = false
            listener?.onAit(teamId)
        }
    }

    fun highlightAitInEditText(editText: EditText, color: Int) {
        val text = editText.text ?: return
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach { text.removeSpan(it) }
        for (block in blocks) {
            if (block.start >= 0 && block.end <= text.length) {
                text.setSpan(ForegroundColorSpan(color), block.start, block.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
