/*
 * Reserves extra space under the RecyclerView items that a BottomCall callback accepts, and paints
 * an end-of-list band below the adapter's last item. onDraw first fills the whole canvas with a
 * background color, then draws a filled band and a centered message below that last item.
 * setBottomCall must be called before any space or drawing appears, because it both installs the
 * callback and creates the Paint. The text, size, color and height start from resources and can be
 * replaced through setters that take dp values.
 */
package com.netease.android.flamingo.client.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.core.AppContext;
import com.netease.android.core.util.Density;
import com.netease.android.flamingo.client.R;

public class BottomDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults are read when the decoration is constructed; bottomHeight is kept in pixels, so 60
     * dp becomes 180 px on a 3x screen.
     */
    private String text = AppContext.INSTANCE.getString(R.string.client_t_arrive_bottom);
    private float textSize = Density.INSTANCE.dp2px(12);
    private int textColor = AppContext.INSTANCE.getColor(R.color.c_A8AAAD_40);
    private int bottomHeight = Density.INSTANCE.getDp2px(60);
    private BottomCall bottomCall;
    private Paint paint;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int childLayoutPosition = parent.getChildLayoutPosition(view);
        if (canDrawable(childLayoutPosition)) {
            // Adds the band height on top of whatever bottom offset super left, so the item is
            // pushed up by exactly bottomHeight.
            outRect.bottom += bottomHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw runs beneath the children, so this fill acts as the list background and also
        // colors the reserved gaps.
        c.drawColor(AppContext.INSTANCE.getColor(R.color.c_F4F4F5));
        int childCount = parent.getAdapter().getItemCount();

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(childView);
            if (canDrawable(childAdapterPosition)) {
                int itemPosition = childAdapterPosition;
                // Only the adapter's last position gets the band and text; other accepted items
                // receive the spacing but nothing extra is drawn in it.
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    paint.setColor(AppContext.INSTANCE.getColor(R.color.c_F4F4F5));
                    c.drawRect(0, childView.getBottom(), childView.getRight(), childView.getBottom() + bottomHeight, paint);

                    paint.setTextSize(textSize);
                    paint.setColor(textColor);
                    // x centers the text: with a right edge of 1080 and a text width of 200, x =
                    // 540 - 100 = 440. y is the baseline at half the band, using integer division,
                    // so a 181 px band gives bottom + 90.
                    c.drawText(text, childView.getRight() / 2 - paint.measureText(text) / 2, childView.getBottom() + bottomHeight / 2, paint);
                }
            }
        }
    }

    public void setBottomCall(BottomCall bottomCall){
        this.bottomCall = bottomCall;
        // The Paint is created only here, and canDrawable is false until a callback is set, so
        // onDraw never reaches paint while it is null.
        paint = new Paint();
    }

    /**
     * Returns false whenever no callback is installed; otherwise it returns the callback's answer
     * for that position.
     */
    public boolean canDrawable(int itemPosition) {
        if (null == bottomCall) return false;
        if (bottomCall.isAttachToBottom(itemPosition)) return true;
        return false;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    public void setBottomHeight(int dpHeight) {
        // The argument is in dp and is converted to pixels once, here.
        bottomHeight = Density.INSTANCE.getDp2px(dpHeight);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        // The argument is in dp and is stored as pixels, which is the unit Paint.setTextSize
        // expects.
        this.textSize = Density.INSTANCE.dp2px(textSize);
    }

    public interface BottomCall{
        boolean isAttachToBottom(int viewPosition);
    }
}
