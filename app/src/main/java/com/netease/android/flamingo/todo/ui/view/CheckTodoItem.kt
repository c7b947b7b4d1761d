package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.netease.android.flamingo.todo.R

class CheckTodoItem : FrameLayout {

    var title: TextView? = null
    var icon: ImageView? = null
    var action: (() -> Unit)? = null

    /**
     * Writing this field directly skips update, which leaves the icon and strike-through stale.
     * setCheck changes the state and the look together.
     */
    var checked = false

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.todo__layout_checkbox_info, this)
        title = findViewById(R.id.checkbox_info)
        icon = findViewById<ImageView>(R.id.checkbox_icon)
        // The click only calls action and leaves checked unchanged.
        findViewById<View>(R.id.checkbox_icon).setOnClickListener {
            action?.invoke()
        }
        update()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.todo__layout_checkbox_info, this)
        title = findViewById(R.id.checkbox_info)
        icon = findViewById<ImageView>(R.id.checkbox_icon)
        findViewById<View>(R.id.checkbox_icon).setOnClickListener {
            action?.invoke()
        }
        update()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
      attrs,
      defStyleAttr) {
        View.inflate(context, R.layout.todo__layout_checkbox_info, this)
        title = findViewById(R.id.checkbox_info)
        icon = findViewById<ImageView>(R.id.checkbox_icon)
        findViewById<View>(R.id.checkbox_icon).setOnClickListener {
            action?.invoke()
        }
        update()
    }

    /**
     * Called from every constructor and from setCheck. The null-safe blocks skip any view the
     * layout did not provide.
     */
    private fun update() {
      icon?.apply {
        if (checked) {
          setImageResource(R.drawable.common__ck_rect_checked)
        } else {
          setImageResource(R.drawable.common__ck_rect_unchecked)
        }
      }
      title?.apply {
        if (checked) {
          // Only the strike-through bit is set or cleared, so the title's other paint flags are
          // kept.
          paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
          paint.flags = paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Changing paint flags does not trigger a redraw, so the title is invalidated to show the
        // new style.
        invalidate()
      }
    }

    fun setCheck(check: Boolean) {
        checked = check
        update()
    }
}
