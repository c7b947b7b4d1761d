/*
 * A navigation entry of the star-contact type that holds its contact items.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.common.export.ContactItemType

class StarContactMailNav(
    val starContactList: ArrayList<ContactItemType>
) : NavItemModel(TopNavType.STAR_CONTACT)
