/*
 * Reserves a strip below each item (vertical) or to its right (horizontal) in getItemOffsets, then
 * paints the divider into that strip in onDraw. Both steps look up the drawable for the child's
 * adapter position through dividerAt, so an override or a null divider changes the reserved space
 * and the drawing alike. Drawing happens beneath the items, clipped to the padding when the list
 * clips to padding, and follows each item's translation.
 */
package com.netease.android.core.views.recyclerdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item of a linear list. The divider can start after a left margin,
 * and single positions can be given their own divider.
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Theme attribute read once in the constructor for the common divider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private final int mOrientation;
    private int mMarginLeft = 0;
    /**
     * Dividers that replace the common one at the given adapter positions.
     */
    private final SparseArray<Drawable> mPositionDividers = new SparseArray<>();
    /**
     * Scratch rectangle, overwritten for each child while drawing.
     */
    private final Rect mBounds = new Rect();

    /**
     * @param orientation {@link #VERTICAL} (dividers below items) or {@link #HORIZONTAL} (dividers
     *                    to the right of items). The divider is the theme's listDivider until
     *                    setDrawable is called.
     */
    public LineDividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        // A theme without listDivider yields null here, so until setDrawable is called every
        // position without an override gets no space and no divider.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public Drawable getDrawable() {
        return mDivider;
    }

    public void setDrawable(Drawable drawable) {
        // Null turns off the common divider while positions added with addDivider keep theirs;
        // nothing is invalidated, so the change shows on the next layout and draw.
        mDivider = drawable;
    }

    /**
     * Space left empty before the divider starts, in pixels (vertical lists only).
     */
    public void setMarginLeft(int marginLeft) {
        // Only drawVertical adds this, after the padding: with left padding 16 and a margin of 40,
        // the divider starts at x 56.
        mMarginLeft = marginLeft;
    }

    /**
     * Uses the given divider after the item at the given adapter position.
     */
    public void addDivider(int position, Drawable drawable) {
        // Keyed by adapter position, not by item, and a later call for the same position replaces
        // the earlier one. A null drawable stored here removes the divider at that position,
        // because SparseArray returns the stored null instead of the fallback.
        mPositionDividers.put(position, drawable);
    }

    private Drawable dividerAt(int position) {
        // A child being removed has no adapter position (-1), so it gets the common divider unless
        // -1 was added.
        return mPositionDividers.get(position, mDivider);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // drawHorizontal reads the layout manager without a check, so this return covers both
        // paths.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int left;
        int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            // With clipToPadding the divider spans only the content width, and parts of rows
            // scrolled into the padding are clipped away.
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        left += mMarginLeft;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerAt(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // The decorated bounds include the strip from getItemOffsets, so their bottom is the
            // strip's bottom; adding translation keeps the divider with a moving row. For example,
            // a bottom of 300, no translation and a divider 2 high draw from 298 to 300.
            int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        int top;
        int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            Drawable divider = dividerAt(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Same as the vertical case: the right edge of the decorated bounds is the right edge
            // of the reserved strip.
            layoutManager.getDecoratedBoundsWithMargins(child, mBounds);
            int right = mBounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        Drawable divider = dividerAt(parent.getChildAdapterPosition(view));
        if (divider == null) {
            // A position with no divider takes no space, matching onDraw, which skips it.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            // The reserved height equals the intrinsic height drawn upward from the bottom in
            // drawVertical; if these differed, the divider would overlap the item or leave a gap.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
