/*
 * Callback carrying the clicked item's view id and its language model.
 */
package com.netease.android.flamingo.mail.views

import androidx.annotation.IdRes

interface OnItemClickListener {
    fun onItemClick(@IdRes id: Int, itemData: TranslateView.LanguageModel)
}
