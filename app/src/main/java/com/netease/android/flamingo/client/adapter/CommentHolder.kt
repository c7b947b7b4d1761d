/*
 * Holds the comment field of a client detail edit form and reports edits and validation through
 * EditCallback. bind stores the model's id in dataId and tags the text watcher and focus listener
 * with it. Both listeners return early when their id differs from dataId, so text set while
 * rebinding a recycled view is not sent to any model. A text change passes the text to
 * onCommentChanged, then re-runs checkModel to set the error state. Gaining focus clears the
 * error, and losing focus runs the check again.
 */
package com.netease.android.flamingo.client.adapter

import android.text.Editable
import android.text.TextUtils.isEmpty
import android.view.View

import com.netease.android.flamingo.client.databinding.ClientItemCommentEditDetailBinding
import com.netease.android.flamingo.client.model.ClientCommentModel
import com.netease.android.flamingo.client.model.ClientDetailEditModel

/**
 * 评论编辑项
 */
internal class CommentHolder(callback: EditCallback, private val mBinding: ClientItemCommentEditDetailBinding) :
    DetailEditHolder(mBinding.root) {
    /**
     * Id of the model last bound; each listener compares its own id against it.
     */
    private var dataId = 0

    /**
     * Lazy, so one instance exists per holder; bind can then remove and re-add the same object
     * without stacking watchers.
     */
    private val commentWatcher: TextWatcherWithId by lazy {
        object : TextWatcherWithId() {
            override fun afterTextChanged(editable: Editable) {
                if (id != dataId) return

                callback.onCommentChanged(id, editable.toString())
                // A null or empty result from checkModel means no error, because TextUtils.isEmpty
                // treats null as empty.
                val error = callback.checkModel(id, layoutPosition, false)
                mBinding.clientComment.setErrorState(!isEmpty(error))
            }
        }
    }

    private val commentFocusChangeListener: FocusChangeListener by lazy {
        object : FocusChangeListener() {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (id != dataId) return

                if (hasFocus) {
                    mBinding.clientComment.setErrorState(false)
                } else {
                    val error = callback.checkModel(id, layoutPosition)
                    mBinding.clientComment.setErrorState(!isEmpty(error))
                }
            }
        }
    }

    override fun bind(data: ClientDetailEditModel, position: Int) {
        if (data !is ClientCommentModel) return

        // dataId changes before setText while the watcher still holds the old id, so the watcher
        // returns early on this programmatic change.
        dataId = data.modelId
        val clientComment = mBinding.clientComment
        clientComment.setErrorState(!isEmpty(data.checkValidOrEmpty(clientComment.context)))
        clientComment.setText(data.commentEditing)
        // The watcher id is updated only after setText, which makes later user edits pass the id
        // check.
        commentWatcher.id = dataId
        // Removing first keeps the watcher registered once, however many times the holder is
        // rebound.
        clientComment.removeTextChangedListener(commentWatcher)
        clientComment.addTextChangedListener(commentWatcher)
        commentFocusChangeListener.id = dataId
        clientComment.onFocusChangeListener = commentFocusChangeListener
    }

    /**
     * Refreshes only the error indicator from the model, leaving the text and listeners untouched.
     */
    override fun bindErrorState(data: ClientDetailEditModel, position: Int) {
        if (data !is ClientCommentModel) return

        mBinding.clientComment.setErrorState(!isEmpty(data.checkValidOrEmpty(mBinding.clientComment.context)))
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // 重新设置启用状态以刷新文本框的显示
        with(mBinding.clientComment) {
            isEnabled = false
            isEnabled = true
        }
    }
}
