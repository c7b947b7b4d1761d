package com.netease.android.core.fixspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable span that keeps the look given by the other spans on the same text (colour, size):
 * it draws no link colour and no underline. Subclasses handle the click in onSpanClick.
 */
public abstract class OnSpecialTextClickListener extends ClickableSpan {

    @Override
    public void onClick(@NonNull View widget) {
        onSpanClick(widget);
    }

    /**
     * Called when the span is tapped. Does nothing by default.
     */
    public void onSpanClick(View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
