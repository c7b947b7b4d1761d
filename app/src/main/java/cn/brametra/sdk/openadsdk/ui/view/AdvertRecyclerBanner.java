/*
 * The banner fakes an endless list. The adapter reports the pictures repeated
 * LooperAdapter.mLooperCount times, and realPosition maps each adapter position back to a picture
 * with a modulo. setData starts the list near the middle of that range. From there a main-thread
 * Handler task smooth-scrolls one position forward per tick. A scroll listener keeps the current
 * position, the indicator and the loop in step with what the user does. startLoop and stopLoop are
 * the only places that post or cancel the task. The mLooping flag lets a task already running see
 * that it was stopped.
 */
package cn.brametra.sdk.openadsdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brametra.sdk.openadsdk.R;
import cn.brametra.sdk.openadsdk.bean.AdBannerModel;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.looperview.LooperAdapter;
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping banner of ad pictures over a horizontal RecyclerView, one page at a time. With more than
 * one picture it pages forward every loop time (seconds) and wraps around endlessly; a drag pauses
 * the loop until the list comes to rest. An indicator (dots, or "current/total" text) shows the
 * real page, and an optional close button sits at the top right.
 */
public class AdvertRecyclerBanner extends FrameLayout {

    /**
     * Told which ad the tapped page shows.
     */
    public interface OnPagerClickListener {
        void onClick(AdvertItem adItem);
    }

    /**
     * These are the real pictures, one per page; adapter positions run far past this size and come
     * back through realPosition.
     */
    private final List<AdBannerModel> mData = new ArrayList<>();
    /**
     * The main looper makes the loop task scroll the RecyclerView on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private final LinearLayout mDotIndicator;
    private final TextView mNumIndicator;
    private final ImageView mCloseView;

    private OnPagerClickListener mPagerClickListener;
    /**
     * Seconds between two pages.
     */
    private int mLoopTime = 3;
    private boolean mIsDot = true;
    private int mItemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mItemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * This is an adapter position in the repeated list, not a picture index; updateIndicator
     * reduces it with realPosition.
     */
    private int mCurrentPosition;
    /**
     * The loop task checks this flag, so a task already running stops rescheduling once stopLoop
     * clears it.
     */
    private boolean mLooping;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            // With one picture or none there is nothing to page to, so the task ends without
            // reposting.
            if (!mLooping || mData.size() <= 1) return;
            // The position is advanced before scrolling; the IDLE branch of the scroll listener
            // later replaces it with the page that actually settled.
            mRecyclerView.smoothScrollToPosition(++mCurrentPosition);
            // The task reposts itself. A loop time of 3 gives a 3000 ms delay.
            mHandler.postDelayed(this, mLoopTime * 1000L);
        }
    };

    public AdvertRecyclerBanner(Context context) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Snapping stops a fling or drag on a single whole page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A drag cancels the pending tick so the banner does not page under the user's
                // finger.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    stopLoop();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION comes back when no page is fully visible, for example pages
                    // wider than the banner; the last known position is then kept.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mCurrentPosition = position;
                    }
                    updateIndicator();
                    // Reaching rest, after a drag or after the loop's own smooth scroll, restarts
                    // the delay from now.
                    startLoop();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotIndicator = new LinearLayout(context);
        mDotIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = AdDensityUtil.dp2px(6);
        addView(mDotIndicator, dotParams);

        mNumIndicator = new TextView(context);
        mNumIndicator.setTextColor(Color.WHITE);
        mNumIndicator.setTextSize(10);
        int padding = AdDensityUtil.dp2px(4);
        // Horizontal padding is twice the base and vertical padding half of it: 4 dp gives 8 dp
        // sideways and 2 dp above and below.
        mNumIndicator.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x66000000);
        numBg.setCornerRadius(AdDensityUtil.dp2px(8));
        mNumIndicator.setBackground(numBg);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        numParams.bottomMargin = AdDensityUtil.dp2px(6);
        numParams.rightMargin = AdDensityUtil.dp2px(6);
        addView(mNumIndicator, numParams);

        mCloseView = new ImageView(context);
        mCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden until setCloseListener supplies a listener.
        mCloseView.setVisibility(GONE);
        int closeSize = AdDensityUtil.dp2px(20);
        addView(mCloseView, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        // With no data yet this hides both indicators.
        updateIndicator();
    }

    public void setLoopTime(int loopTime) {
        // Zero or negative values are ignored, keeping the previous time; a change applies from
        // the next post.
        if (loopTime > 0) {
            mLoopTime = loopTime;
        }
    }

    /**
     * @param isDot dots as the indicator, otherwise "current/total" text
     * @param width width of one page in px
     * @param height height of one page in px
     */
    public void setStyle(boolean isDot, int width, int height) {
        mIsDot = isDot;
        mItemWidth = width;
        mItemHeight = height;
        // Page size is applied in onBindViewHolder, so a full rebind is needed for the new size to
        // show.
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
        mCloseView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        mPagerClickListener = listener;
    }

    /**
     * Replaces the pictures and starts again at the first one. Several pictures start in the middle
     * of the looped range, so the banner can be swiped both ways.
     */
    public void setData(List<AdBannerModel> data) {
        // Stopping first keeps a pending tick from scrolling while the data changes underneath it.
        stopLoop();
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        // The start position is a multiple of the picture count, so it maps to picture 0. With 3
        // pictures it is 3 * (mLooperCount / 2), and that value % 3 is 0.
        mCurrentPosition = mData.size() > 1 ? mData.size() * (LooperAdapter.mLooperCount / 2) : 0;
        if (!mData.isEmpty()) {
            mLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
        }
        // Dots are rebuilt per real picture, not per repeated position.
        buildDots();
        updateIndicator();
        startLoop();
    }

    /**
     * Stops the loop and drops the pictures and listeners; the banner shows nothing afterwards.
     */
    public void destroy() {
        stopLoop();
        // This clears every callback and message on this handler, not only the loop task.
        mHandler.removeCallbacksAndMessages(null);
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mPagerClickListener = null;
        mCloseView.setOnClickListener(null);
        // With the data cleared, no dots are built and updateIndicator hides both indicators.
        buildDots();
        updateIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setData before attachment posts nothing because startLoop checks isAttachedToWindow;
        // attaching starts the loop then.
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the handler from scrolling a banner that is off screen.
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void startLoop() {
        // Cancelling first means at most one loop task is ever pending, however often startLoop
        // runs.
        stopLoop();
        if (mData.size() > 1 && isAttachedToWindow()) {
            mLooping = true;
            mHandler.postDelayed(mLoopTask, mLoopTime * 1000L);
        }
    }

    private void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopTask);
    }

    private int realPosition(int position) {
        // The empty check avoids a modulo by zero. Position 7 with 3 pictures maps to picture 1.
        return mData.isEmpty() ? 0 : position % mData.size();
    }

    private void buildDots() {
        // New dots have no background until updateIndicator paints them.
        mDotIndicator.removeAllViews();
        int size = AdDensityUtil.dp2px(6);
        int margin = AdDensityUtil.dp2px(3);
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mDotIndicator.addView(dot, params);
        }
    }

    /**
     * The indicator shows only with more than one picture.
     */
    private void updateIndicator() {
        boolean show = mData.size() > 1;
        mDotIndicator.setVisibility(show && mIsDot ? VISIBLE : GONE);
        mNumIndicator.setVisibility(show && !mIsDot ? VISIBLE : GONE);
        if (!show) return;
        // The indicator always works on picture indexes, never on raw adapter positions.
        int current = realPosition(mCurrentPosition);
        if (mIsDot) {
            for (int i = 0; i < mDotIndicator.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                // The current dot is solid white and the others are white at about half opacity.
                dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
                mDotIndicator.getChildAt(i).setBackground(dot);
            }
        } else {
            // The text counts from 1: picture index 1 of 3 shows "2/3".
            mNumIndicator.setText((current + 1) + "/" + mData.size());
        }
    }

    private class BannerAdapter extends RecyclerView.Adapter<BannerHolder> {

        @NonNull
        @Override
        public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView label = new ImageView(parent.getContext());
            page.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
            return new BannerHolder(page, image, label);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
            // Size is set on each bind so a page reflects the latest setStyle values.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
            // Any adapter position, however large, maps back to one of the real pictures.
            AdBannerModel model = mData.get(realPosition(position));
            holder.image.setImageBitmap(model.getBitmap());
            AdvertItem adItem = model.getAdvertItem();
            // The ad label follows the item: the "ad" mark, or the "activity" mark for operations.
            if (adItem != null && adItem.isShowAdLabel()) {
                holder.label.setVisibility(VISIBLE);
                holder.label.setImageResource(adItem.isAdType() ? R.mipmap.advert_ad_tips : R.mipmap.advert_activity_tips);
            } else {
                holder.label.setVisibility(GONE);
            }
            // The listener is read at click time, so pages bound earlier use a listener set later;
            // adItem may be null.
            holder.itemView.setOnClickListener(v -> {
                if (mPagerClickListener != null) {
                    mPagerClickListener.onClick(adItem);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A single picture gives one page and no looping; more than one gives the repeated
            // range that lets the banner scroll both ways.
            return mData.size() > 1 ? mData.size() * LooperAdapter.mLooperCount : mData.size();
        }
    }

    /**
     * The holder keeps the image and label views, so a bind does not have to look them up.
     */
    private static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView label;

        BannerHolder(@NonNull View itemView, ImageView image, ImageView label) {
            super(itemView);
            this.image = image;
            this.label = label;
        }
    }
}
