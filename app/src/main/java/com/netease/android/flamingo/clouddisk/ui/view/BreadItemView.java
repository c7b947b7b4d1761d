/*
 * Inflates bread_item_view into this LinearLayout, which holds an arrow and a name label for one
 * breadcrumb. The static factories build an item with the arrow shown or hidden, and the setters
 * change only the label.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.flamingo.clouddisk.R;

public class BreadItemView extends LinearLayout {
    private final View arrowView;
    private final TextView tvNameView;

    public BreadItemView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * BreadcrumbsLayout uses this for the first crumb of a trail, which has nothing before it to
     * point from.
     */
    public static BreadItemView obtainHideArrowView(Context context, String name) {
        BreadItemView breadItemView = new BreadItemView(context);
        breadItemView.hideArrowView();
        breadItemView.setName(name);
        return breadItemView;
    }

    public static BreadItemView obtainView(Context context, String name) {
        BreadItemView breadItemView = new BreadItemView(context);
        breadItemView.setName(name);
        return breadItemView;
    }

    public BreadItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreadItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be attached to this view before the lookups run; both ids must exist in
        // bread_item_view, or the fields stay null and the setters throw.
        inflate(context, R.layout.bread_item_view, this);
        this.arrowView = findViewById(R.id.v_arrow);
        this.tvNameView = findViewById(R.id.tvName);
    }

    public void hideArrowView() {
        // Gone, so the hidden arrow takes no space.
        this.arrowView.setVisibility(View.GONE);
    }

    public void setName(String str) {
        this.tvNameView.setText(str);
    }

    public void setTextColor(@ColorInt int i) {
        this.tvNameView.setTextColor(i);
    }
}
