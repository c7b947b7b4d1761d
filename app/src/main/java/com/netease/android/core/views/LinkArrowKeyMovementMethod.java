/*
 * Hit-tests down and up events against ClickableSpans at the touched character and passes every
 * other event, and every miss, to ArrowKeyMovementMethod. A down on a link selects that link's
 * text and an up on a link runs its onClick; both are consumed. getInstance lazily creates one
 * instance and hands it to every caller.
 */
package com.netease.android.core.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Keeps the text selectable (as ArrowKeyMovementMethod does) while taps on links still open them
 * (as LinkMovementMethod does).
 */
public class LinkArrowKeyMovementMethod extends ArrowKeyMovementMethod {

    private static LinkArrowKeyMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkArrowKeyMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // The touch point is turned into layout coordinates by removing the padding and
            // compound-drawable area and adding the scroll. For example, x 120 with a total left
            // padding of 16 and no scroll gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A point beside the end of a line does not count as a tap on the last character.
            boolean onText = x >= layout.getLineLeft(line) && x <= layout.getLineRight(line);
            // When several links cover the offset, only the first one returned is used.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (onText && links.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    // Selecting the whole span on down highlights the link before the finger
                    // lifts.
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
        }
        // Misses, moves and other actions keep the usual text selection and scrolling behaviour.
        return super.onTouchEvent(widget, buffer, event);
    }
}
