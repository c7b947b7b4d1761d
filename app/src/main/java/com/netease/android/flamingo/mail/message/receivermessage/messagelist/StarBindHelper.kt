package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.flamingo.common.util.fetchMailAddressList
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.mail.data.model.MessageListModel

object StarBindHelper {

    private val contactRepository = ContactRepository()

    suspend fun bindStar(messageListModel: List<MessageListModel>) {
        val starContactList = arrayListOf<String>()
        val fromList = mutableListOf<String>()
        messageListModel.forEach {
            it.from?.let { from ->
                fromList.add(from)
            }
        }
        val tmpFromList = fetchMailAddressList(fromList)


        for (address in tmpFromList) {
            // There is one lookup per parsed sender address, made in order. A failed lookup or
            // missing order counts as not starred.
            val star = contactRepository.getStarContact(address.address)
            if (star.isSuccess) {
                val order = star.data?.order ?: 0
                if (order > 0) {
                    starContactList.add(address.address)
                }
            }
        }

        for (i in messageListModel.indices) {
            // Every message gets the whole starred list appended, not only its own sender.
            messageListModel[i].fetchStarEmail().addAll(starContactList)
        }
    }
}
