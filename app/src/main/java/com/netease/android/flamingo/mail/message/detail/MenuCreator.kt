/*
 * Abstracts building an ordered list of MenuItem entries behind one method.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.dialog.MenuItem

interface MenuCreator {

    fun create(): List<MenuItem>
}
