/*
 * Shows a mail preview (title and content) inflated from a view binding, with a delete button. A
 * click on delete calls whatever callback is stored in action.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.todo.databinding.TodoLayoutMailPreviewBinding

class MailTodoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: TodoLayoutMailPreviewBinding =
        TodoLayoutMailPreviewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            // The listener reads action when the click happens, not when the view is created, so
            // action can be set or replaced after construction.
            delete.setOnClickListener {
                action?.invoke()
            }
        }

    var action: (() -> Unit)? = null

    fun bindData(title: String, content: String) {
        mBinding.apply {
            this.title.text = title
            this.content.text = content
        }
    }

    /**
     * Shows or hides the delete button through the autoVisibility extension.
     */
    fun updateDeletable(deletable: Boolean) {
        mBinding.delete.autoVisibility(deletable, true)
    }
}
