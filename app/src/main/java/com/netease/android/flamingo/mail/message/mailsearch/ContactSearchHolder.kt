/*
 * Binds a contact row in mail search. It highlights the matched text in the name and address,
 * loads the avatar, lists organization paths as inflated department views, and picks a background
 * from the item's bgType. Clicking the row passes the item to the action callback with an empty
 * map.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailItemContactSearchBinding

class ContactSearchHolder(
  val binding: MailItemContactSearchBinding,
  val action: ((ListItem, Map<String, Any?>) -> Any?)?
) : ListHolder<ContactSearchItem>(binding) {

  override fun bind(data: ContactSearchItem, position: Int) {
    binding.root.setOnClickListener { action?.invoke(data, emptyMap()) }

    val contact = data.contact
    val start = contact.queryStart
    val end = contact.queryEnd
    // The server match range on the display name is used only when both ends are set and lie
    // inside the name, e.g. "Alice" with range 1..3 highlights "li". Otherwise the raw search key
    // is highlighted.
    val highLightString = if (start != -1 && end != -1 &&
      contact.queryStart < contact.displayName().length &&
      contact.queryEnd <= contact.displayName().length
    ) {
      contact.displayName().substring(contact.queryStart, contact.queryEnd)
    } else null
    val key = data.key
    binding.name.text = getHighlightString(data.contact.displayName(), highLightString ?: key)
    binding.email.text = getHighlightString(data.mail, highLightString ?: key, 13)

    val accountHeard = contact.avatar
    binding.avatar.load(
      accountHeard,
      MailAddress(
        contact.name,
        data.mail
      ),
      if (contact.personal) null else contact.decorateUrl
    )

    val departmentList = contact.organizationPath
    departmentList?.let {
      val list = mutableListOf<String>()
      departmentList.forEachIndexed { index, listModel ->
        list.add(listModel.path ?: "")
      }
      addDepartment(binding.root.context, binding.departmentGroup, list)
    }

    // The group is hidden when paths are null or empty. A null list skips addDepartment, so old
    // child views stay but are not shown.
    binding.departmentGroup.autoVisibility(
      departmentList != null && departmentList.isNotEmpty(),
      true
    )
    // -1 rounds the top corners, 1 the bottom corners, and 2 all corners. 0 or any other value
    // gives plain white.
    binding.root.setBackgroundResource(
      when (data.bgType) {
        -1 -> R.drawable.common_bg_top_round_white_8
        0 -> R.color.white
        1 -> R.drawable.common_bg_bottom_round_white_8
        2 -> R.drawable.common_bg_round_8_white
        else -> R.color.white
      }
    )
  }

  private fun addDepartment(context: Context, root: ViewGroup, list: List<String>?) {
    // Clears views from an earlier bind so department views do not pile up on this holder.
    root.removeAllViews()
    list?.forEach {
      val departmentView = View.inflate(
        context,
        R.layout.contact__view_department_in_item,
        null
      )
      departmentView.findViewById<TextView>(R.id.departmentName).text = it
      // The dot separator appears only when there is more than one department.
      if (list.size > 1) {
        departmentView.findViewById<View>(R.id.dot).visibility = View.VISIBLE
      }
      root.addView(departmentView)
    }
  }
}
