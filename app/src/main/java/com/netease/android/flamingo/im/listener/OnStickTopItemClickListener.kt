/*
 * Single callback for a tap on a pinned session item, which may be null.
 */
package com.netease.android.flamingo.im.listener

import com.netease.android.flamingo.im.bean.SessionItem

interface OnStickTopItemClickListener {
    fun onStickTopItemClick(item: SessionItem?)

}
