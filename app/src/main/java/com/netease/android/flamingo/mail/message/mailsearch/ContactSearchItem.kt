/*
 * List item for a contact match in mail search. It compares itself to other items by account id
 * and address, serializes to a small JSON object, and creates its ContactSearchHolder through one
 * shared creator lambda.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.databinding.MailItemContactSearchBinding

data class ContactSearchItem(
  val key: String,
  var contact: ContactUiModel,
  val mail: String,
  var bgType: Int = 0 // 0 单独 -1顶端 1尾部 2整体
) : ListItem, BaseModel {

  /**
   * Key and bgType are ignored, so a row whose only change is its position background counts as
   * the same content.
   */
  override fun contentSame(item: ListItem): Boolean {
    return item is ContactSearchItem &&
      contact.qiyeAccountId == item.contact.qiyeAccountId &&
      mail == item.mail
  }

  fun jsonString(): String {
    val jsonObject = JsonObject()
    jsonObject.addProperty("accid", contact.qiyeAccountId)
    jsonObject.addProperty("mail", mail)
    return jsonObject.toString()
  }

  /**
   * Constant id that separates this row type from other list item types.
   */
  override fun viewType(): Int = -2116436558

  override fun viewHolderCreator(): (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
    viewHolderCreator

  companion object {
    // The holder is typed by this item; the list works with ListHolder<ListItem>.
    @Suppress("UNCHECKED_CAST")
    val viewHolderCreator: (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
      { parent: ViewGroup, action: (ListItem, Map<String, Any?>) -> Any? ->
        val binding = MailItemContactSearchBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
        ContactSearchHolder(binding, action)
      } as (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem>
  }
}
