/*
 * Exposes the shared contact-row diff callback through a function.
 */
package com.netease.android.flamingo.contact

import androidx.recyclerview.widget.DiffUtil
import com.netease.android.flamingo.contact.data.ContactUiModel

fun getDiffCallBack(): DiffUtil.ItemCallback<ContactUiModel> = diffCallBack
