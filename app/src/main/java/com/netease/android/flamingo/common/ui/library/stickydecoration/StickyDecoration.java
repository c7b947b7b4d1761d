package com.netease.android.flamingo.common.ui.library.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.mail.stickydecoration.library.listener.GroupListener;

/**
 * Group headers for a vertical list: the first item of each group (items whose
 * {@link GroupListener#getGroupName} differ from the item before) gets a header of text above it,
 * and the header of the group at the top of the list stays pinned until the next group pushes it
 * out. A null group name means the item belongs to no group. The first headerCount items belong
 * to no group.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final int mGroupHeight;
    private final int mSideMargin;
    private final int mHeaderCount;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        mGroupListener = builder.groupListener;
        mGroupHeight = builder.groupHeight;
        mSideMargin = builder.sideMargin;
        mHeaderCount = builder.headerCount;
        mBackgroundPaint.setColor(builder.background);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setTextSize(builder.textSize);
    }

    private String getGroupName(int position) {
        if (position < mHeaderCount || mGroupListener == null) {
            return null;
        }
        return mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = getGroupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        boolean pinnedDrawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (!pinnedDrawn) {
                // The topmost item: its group's header is pinned at the top of the list.
                pinnedDrawn = true;
                if (name == null) {
                    continue;
                }
                int bottom = Math.max(parent.getPaddingTop() + mGroupHeight, child.getTop());
                boolean lastOfGroup = position + 1 >= itemCount || !name.equals(getGroupName(position + 1));
                if (lastOfGroup && child.getBottom() < bottom) {
                    // The next group's header pushes this one up.
                    bottom = child.getBottom();
                }
                drawHeader(c, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, name, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, String name, int left, int right, int bottom) {
        int top = bottom - mGroupHeight;
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = top + mGroupHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        c.drawText(name, left + mSideMargin, baseline, mTextPaint);
    }

    public static class Builder {
        private final GroupListener groupListener;
        private int groupHeight;
        private int background = Color.WHITE;
        private int textColor = Color.BLACK;
        private int textSize;
        private int sideMargin;
        private int headerCount;

        private Builder(GroupListener groupListener) {
            this.groupListener = groupListener;
        }

        /**
         * Starts a decoration whose group names come from the listener.
         */
        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            this.background = color;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * @param textSize in px
         */
        public Builder setGroupTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * @param sideMargin gap in px between the list's left edge and the header text
         */
        public Builder setTextSideMargin(int sideMargin) {
            this.sideMargin = sideMargin;
            return this;
        }

        /**
         * @param headerCount number of items at the top of the list that belong to no group
         */
        public Builder setHeaderCount(int headerCount) {
            this.headerCount = headerCount;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
