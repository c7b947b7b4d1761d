/*
 * Reserves space and paints a footer band showing a string resource beneath list items. A
 * BottomCall decides per adapter position whether the band applies. getItemOffsets enlarges the
 * bottom inset of each accepted item by bottomHeight. onDraw fills that space with white and
 * centred text, but only for the adapter's last item. setBottomCall must run before drawing, since
 * it also creates the Paint.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.Density;
import com.netease.android.flamingo.mail.R;

public class BottomDecoration extends RecyclerView.ItemDecoration {
    private BottomCall bottomCall;

    /**
     * Read from resources once, when the decoration is constructed.
     */
    private String text = AppContext.INSTANCE.getString(R.string.mail__s_arrived_to_bottom);
    private int textColor;
    private float textSize;
    /**
     * Pixels; the default and setBottomHeight both convert from dp.
     */
    private int bottomHeight;
    private Paint paint;

    public BottomDecoration() {
        this.textSize = Density.INSTANCE.dp2px(16);
        this.textColor = Color.parseColor("#66A8AAAD");

        this.bottomHeight = Density.INSTANCE.getDp2px(40);
    }

    /**
     * Takes dp and converts it to pixels here, so pass 40 rather than its pixel value.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = Density.INSTANCE.getDp2px(bottomHeight);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = Density.INSTANCE.dp2px(textSize);
    }

    /**
     * Without a callback canDrawable returns false, so onDraw never reaches the Paint created
     * here.
     */
    public void setBottomCall(BottomCall mbottomCall) {
        this.bottomCall = mbottomCall;
        paint = new Paint();
    }

    public boolean canDrawable(int position) {
        return bottomCall != null && bottomCall.isAttachToBottom(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view);
        if (canDrawable(position)) {
            // Adds to any inset already present instead of replacing it.
            outRect.bottom += bottomHeight;
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getAdapter().getItemCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View view = parent.getChildAt(childIndex);
            int index = parent.getChildAdapterPosition(view);
            if (canDrawable(index)) {
                // Other accepted positions keep their extra inset but get no band drawn.
                if (index == parent.getAdapter().getItemCount() - 1) {
                    paint.setColor(Color.WHITE);
                    c.drawRect(0, view.getBottom(), view.getRight(), view.getBottom() + bottomHeight, paint);
                    paint.setTextSize(textSize);
                    paint.setColor(textColor);

                    // Centres horizontally: with getRight 1080 and measured width 200, x = 540 -
                    // 100 = 440. The baseline sits at the band's middle, bottom + 60 for a 120px
                    // band.
                    c.drawText(text, (view.getRight() / 2) - (paint.measureText(text) / 2), view.getBottom() + bottomHeight / 2, paint);

                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    public interface BottomCall {
        public boolean isAttachToBottom(int position);
    }
}
