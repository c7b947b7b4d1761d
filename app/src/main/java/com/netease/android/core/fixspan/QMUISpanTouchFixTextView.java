package com.netease.android.core.fixspan;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose ClickableSpans react to taps without a movement method. A tap on a span goes
 * to that span only; a tap elsewhere is handled as a normal touch of the view, so the view's own
 * click listener still works and the text does not scroll.
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    private ClickableSpan mPressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = findSpan(this, event);
                if (mPressedSpan != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPressedSpan != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP: {
                ClickableSpan pressed = mPressedSpan;
                mPressedSpan = null;
                if (pressed != null) {
                    // The click counts only when the finger is lifted on the span it went down on.
                    if (pressed == findSpan(this, event)) {
                        pressed.onClick(this);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mPressedSpan != null) {
                    mPressedSpan = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The ClickableSpan under the touch point, or null when the point is on no span.
     */
    static ClickableSpan findSpan(TextView textView, MotionEvent event) {
        CharSequence text = textView.getText();
        Layout layout = textView.getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = layout.getLineForVertical(y);
        // A point beside the end of a line would otherwise map to the last character of that line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
