/*
 * A navigation item of kind SUB_MAIL that carries the colleague list it shows.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel

class SubMailNav(val subList: List<ColleagueUiModel>) : NavItemModel(TopNavType.SUB_MAIL)
