/*
 * Base for signature edit rows: subclasses must implement bind, while bindErrorState and
 * onViewAttachedToWindow default to doing nothing.
 */
package com.netease.android.flamingo.mail.signature

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel

abstract class DetailEditHolder(root: View) : RecyclerView.ViewHolder(root) {
    abstract fun bind(data: SignatureDetailEditModel, position: Int)
    open fun bindErrorState(data: SignatureDetailEditModel, position: Int) {}
    open fun onViewAttachedToWindow() {}
}
