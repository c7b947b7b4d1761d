/*
 * Declares bind, through which a view holder renders one InAdapterModel.
 */
package com.netease.android.flamingo.contact.business.star

interface BindOwner {
    fun bind(inAdapterModel: InAdapterModel)
}
