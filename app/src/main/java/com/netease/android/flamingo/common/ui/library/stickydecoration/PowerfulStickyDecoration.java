package com.netease.android.flamingo.common.ui.library.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.flamingo.mail.stickydecoration.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a vertical list, like {@link StickyDecoration}, but each header is the view
 * the {@link PowerGroupListener} gives for the group's first item. Items whose group names differ
 * from the item before start a new group; the header of the group at the top stays pinned until
 * the next group pushes it out. Header views are built once per group name.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener mGroupListener;
    private final int mGroupHeight;
    private final Paint mBackgroundPaint = new Paint();
    private final Map<String, View> mHeaderViews = new HashMap<>();

    private PowerfulStickyDecoration(Builder builder) {
        mGroupListener = builder.groupListener;
        mGroupHeight = builder.groupHeight;
        mBackgroundPaint.setColor(builder.background);
    }

    private String getGroupName(int position) {
        if (mGroupListener == null) {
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
                drawHeader(c, position, name, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, position, name, left, right, child.getTop());
            }
        }
    }

    private void drawHeader(Canvas c, int position, String name, int left, int right, int bottom) {
        int top = bottom - mGroupHeight;
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        View header = mHeaderViews.get(name);
        if (header == null) {
            header = mGroupListener.getGroupView(position);
            if (header == null) {
                return;
            }
            mHeaderViews.put(name, header);
        }
        int width = right - left;
        if (header.getMeasuredWidth() != width || header.getMeasuredHeight() != mGroupHeight) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, mGroupHeight);
        }
        int save = c.save();
        c.translate(left, top);
        header.draw(c);
        c.restoreToCount(save);
    }

    public static class Builder {
        private final PowerGroupListener groupListener;
        private int groupHeight;
        private int background = Color.WHITE;

        private Builder(PowerGroupListener groupListener) {
            this.groupListener = groupListener;
        }

        /**
         * Starts a decoration whose group names and header views come from the listener.
         */
        public static Builder init(PowerGroupListener listener) {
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

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
