/*
 * Shows a dialog that lists failed recipient addresses, each group of addresses with its error
 * text, and lets the user edit them, remove them and send, or copy them. showDialog flattens every
 * item's address list into one list and passes it to the SendErrorView method tied to the tapped
 * button. The list view gets the grouped items through an adapter that builds one row per item.
 * formatErrorMailShow joins a group's addresses one per line for its row.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.util.setClipboard

object MultiDialog {

    fun showDialog(activity: Activity, errorAction: SendErrorView, infoMap: List<MailErrorItem>) {
        val dialog = Dialog(activity)
        // A tap outside the dialog does not close it, but the back key does, since it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        val dialogView = View.inflate(activity, R.layout.layout_multi_senderror_dialog, null)

        val allErrorMailList = ArrayList<String>()
        infoMap.forEach { item ->
            allErrorMailList.addAll(item.errormails)
        }
        // The count is the total across all items, duplicates included, so items with 2 and 3
        // addresses give 5.
        dialogView.findViewById<TextView>(R.id.tv_error_title).text = getString(R.string.mail__s_d_contact_email_error).format(allErrorMailList.size)
        dialogView.findViewById<View>(R.id.bt_edit).setOnClickListener {
            dialog.dismiss()
            // Each click rebuilds the flattened list from infoMap, so the callback always gets a
            // fresh list.
            val errorMailList = ArrayList<String>()
            infoMap.forEach { item ->
                errorMailList.addAll(item.errormails)
            }
            errorAction.showErrorMail(errorMailList)
        }

        dialogView.findViewById<View>(R.id.bt_delete_and_send).setOnClickListener {
            dialog.dismiss()
            val errorMailList = ArrayList<String>()
            infoMap.forEach { item ->
                errorMailList.addAll(item.errormails)
            }
            errorAction.deleteError(errorMailList)
        }

        dialogView.findViewById<View>(R.id.bt_copy).setOnClickListener {
            val errorMailList = ArrayList<String>()
            infoMap.forEach { item ->
                errorMailList.addAll(item.errormails)
            }
            setClipboard(errorMailList.toString())
            showSuccessInfo(getString(R.string.mail__s_error_email_copied_to_pasteboard))
            dialog.dismiss()
        }

        val rvList = dialogView.findViewById<View>(R.id.mul_rv) as ListView
        configRecyclerView(rvList, infoMap)
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Width is fixed at 290dp converted to pixels, and height wraps the content.
        dialog.window?.setLayout(290.dp2px(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    private fun configRecyclerView(recyclerView: ListView, errorList: List<MailErrorItem>) {
        recyclerView.adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return errorList.size
            }

            override fun getItem(position: Int): Any {
                return errorList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // Each row shows its item's addresses one per line above that item's error text.
                val v = LayoutInflater.from(recyclerView.context).inflate(R.layout.multi_error_item, null)
                val item = errorList[position]
                v.findViewById<TextView>(R.id.tv_mails).text = formatErrorMailShow(item.errormails)
                v.findViewById<TextView>(R.id.tv_warning).text = item.errorInfo
                return v
            }

        }
    }

    /**
     * A newline goes only between entries, so ["a","b"] gives "a\nb" and an empty list gives an
     * empty string.
     */
    internal fun formatErrorMailShow(errorMails: List<String>): String {
        val sb = StringBuilder("")
        errorMails.forEachIndexed { index: Int, s: String ->
            if (index != 0) {
                sb.append("\n")
            }
            sb.append(s)
        }
        return sb.toString()
    }

    /**
     * Pairs one error text with the addresses it applies to, and both default to empty.
     */
    data class MailErrorItem(var errorInfo: String = "", var errormails: List<String> = emptyList())


}
