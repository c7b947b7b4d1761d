/*
 * Base for every row in DetailEditAdapter: a subclass must implement a full bind, and may override
 * the error-state refresh and the attach hook, which do nothing by default.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.client.model.ClientDetailEditModel

internal abstract class DetailEditHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(data: ClientDetailEditModel, position: Int)
    open fun bindErrorState(data: ClientDetailEditModel, position: Int) {}
    open fun onViewAttachedToWindow() {}
}
