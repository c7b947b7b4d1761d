/*
 * A navigation entry of the tag type that carries its list of tags.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.mail.message.tag.TagModel

class MailTagNav(
    val tagModelList: ArrayList<TagModel>
) : NavItemModel(TopNavType.MAIL_TAG)
