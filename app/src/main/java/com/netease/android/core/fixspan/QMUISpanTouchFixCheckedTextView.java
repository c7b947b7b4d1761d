/*
 * Sends taps on the clickable spans of a checked text view to those spans, using
 * QMUISpanTouchFixTextView's span lookup. A down on a span claims the whole gesture. A gesture
 * that starts on no span goes to the normal touch handling of the view.
 */
package com.netease.android.core.fixspan;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * The CheckedTextView form of {@link QMUISpanTouchFixTextView}: a tap on a span goes to that
 * span, a tap elsewhere is a normal touch of the view (for example one that toggles the check).
 */
public class QMUISpanTouchFixCheckedTextView extends AppCompatCheckedTextView {

    /**
     * The span under the last down, kept until up or cancel; null means the current gesture
     * belongs to the view.
     */
    private ClickableSpan mPressedSpan;

    public QMUISpanTouchFixCheckedTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedSpan = QMUISpanTouchFixTextView.findSpan(this, event);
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
                    // The click fires only when the finger lifts on the span it went down on;
                    // lifting elsewhere still consumes the up, so the view gets no click either.
                    if (pressed == QMUISpanTouchFixTextView.findSpan(this, event)) {
                        pressed.onClick(this);
                    }
                    return true;
                }
                break;
            }
            // A cancelled span gesture is dropped without a click and is not passed on.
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
}
