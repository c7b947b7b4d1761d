/*
 * A navigation item fixed to TopNavType.CUSTOM_MAIL, holding no data.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

class CustomMailNav : NavItemModel(TopNavType.CUSTOM_MAIL)
