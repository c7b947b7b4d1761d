/*
 * A task title view that collapses to a limited number of lines. It shows an arrow only when the
 * collapsed text is cut off. Tapping the arrow switches between the collapsed and the full text
 * view. setText always returns to the collapsed state.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.todo.databinding.TaskCardTitleBinding

class TaskCardTitle @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
	
	private val mBind: TaskCardTitleBinding = TaskCardTitleBinding.inflate(LayoutInflater.from(context), this, true)
	
	
	init {
		// Flips expanded, turns the arrow 180° when expanded, and shows exactly one of the two
		// text views.
		mBind.arrow.setOnClickListener {
			expanded = !expanded
			if (expanded) {
				mBind.arrow.rotation = 180f
			} else {
				mBind.arrow.rotation = 0f
			}
			mBind.titleDes.autoVisibility(!expanded, true)
			mBind.titleDesExpanded.autoVisibility(expanded, true)
		}
	}
	
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Until the collapsed text has been laid out there is no line count or layout, so the
		// arrow is left as it is.
		if (mBind.titleDes.lineCount == 0) {
			return
		}
		if (mBind.titleDes.layout == null) return
		// Show the expand arrow only when the collapsed title is ellipsized
		val ellipsisCount = mBind.titleDes.layout.getEllipsisCount(mBind.titleDes.lineCount - 1)
		if (ellipsisCount > 0) {
			mBind.arrow.autoVisibility(true)
		} else {
			mBind.arrow.autoVisibility(false, true)
		}
	}
	
	/**
	 * True while the full text view is shown instead of the collapsed one.
	 */
	private var expanded = false
	
	
	/**
	 * Both views get the same text, so switching between them never changes the content.
	 */
	fun setText(text: String) {
		mBind.titleDes.text = text
		mBind.titleDesExpanded.text = text
		expanded = false
		mBind.arrow.rotation = 0f
		mBind.titleDes.autoVisibility(true, true)
		mBind.titleDesExpanded.autoVisibility(false, true)
	}
	
	/**
	 * Only the collapsed view is limited; the expanded view keeps its own setting.
	 */
	fun setMaxLines(maxLines: Int) {
		mBind.titleDes.maxLines = maxLines
	}
}
