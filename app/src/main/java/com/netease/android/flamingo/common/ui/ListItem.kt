/*
 * Contract for list rows. It supplies their type keys, an optional holder factory, and the content
 * and payload checks used by diffing.
 */
package com.netease.android.flamingo.common.ui

import android.view.ViewGroup
import com.netease.android.core.model.BaseModel

interface ListItem : BaseModel {

    fun viewType(): Int

    fun subViewType(): Any? = viewType()

    fun viewHolderCreator(): ((ViewGroup, (item: ListItem, params: Map<String, Any?>) -> Any?) -> ListHolder<ListItem>)? = null

    /**
     * The default true means a matched item is never rebound unless this is overridden.
     */
    fun contentSame(item: ListItem): Boolean = true

    fun changePayload(newItem: ListItem): Any? = null

}
