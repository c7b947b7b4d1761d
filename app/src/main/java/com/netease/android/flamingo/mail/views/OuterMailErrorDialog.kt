/*
 * Builds and shows a one-off dialog that lists the given mail addresses. It offers two choices:
 * cancel, or run deleteAndSend. showDialog inflates the layout, fills the ListView through
 * configRecyclerView, wires both buttons to dismiss the dialog and log a tracking event, then
 * sizes the window and shows it. No state is kept between calls; each call creates a new Dialog.
 */
package com.netease.android.flamingo.mail.views

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R

object OuterMailErrorDialog {

    fun showDialog(
        activity: Activity, addressList: List<MailAddress>, deleteAndSend: () -> Unit
    ) {
        val mDialog = Dialog(activity)
        mDialog.apply {
            // Touching outside the dialog does not close it, but the back key does. Closing it
            // that way runs no callback and logs no event.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }
        val contentView = View.inflate(activity, R.layout.v_out_mail_error_dialog, null)

        val listView = contentView.findViewById<ListView>(R.id.mul_rv)
        configRecyclerView(listView, addressList)
        contentView.findViewById<View>(R.id.bt_cancel).setOnClickListener {
            mDialog.dismiss()
            EventTracker.trackEvent("click_button_outDomainRemind_writeMailPage", mapOf("buttonName" to "取消"))
        }
        contentView.findViewById<View>(R.id.bt_delete_and_send).setOnClickListener {
            // The callback runs before dismiss, so it still runs while the dialog is showing.
            deleteAndSend.invoke()
            mDialog.dismiss()
            EventTracker.trackEvent("click_button_outDomainRemind_writeMailPage", mapOf("buttonName" to "删除并发送"))
        }
        mDialog.setContentView(contentView)
        mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Must follow setContentView. It fixes the width at 290dp and lets the height follow the
        // content. The transparent background lets the layout's own background show instead of the
        // default dialog frame.
        mDialog.window?.setLayout(290.dp2px(), ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.show()
    }

    /**
     * 初始化ListView
     */
    private fun configRecyclerView(
        listView: ListView,
        errorList: List<MailAddress>
    ) {
        // With 11 or more addresses the list is capped at 250dp and scrolls. With 10 or fewer it
        // keeps the height given in the layout.
        if (errorList.size > 10) {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250.dp2px())
            listView.layoutParams = layoutParams
        }
        listView.adapter = object : BaseAdapter() {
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
                // A new row is inflated on every call; convertView is not reused.
                val view = LayoutInflater.from(listView.context)
                    .inflate(R.layout.v_outer_error_item, null)
                val itemData = errorList[position]
                view.findViewById<TextView>(R.id.tv_warning).text = itemData.displayText
                return view
            }
        }
    }
}
