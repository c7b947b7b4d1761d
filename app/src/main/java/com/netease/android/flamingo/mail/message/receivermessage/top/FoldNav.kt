/*
 * Navigation item of type FOLD holding a list of Locale.Category values.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top

import java.util.Locale

class FoldNav(val categoryList: java.util.ArrayList<Locale.Category>) :
    NavItemModel(TopNavType.FOLD)
