/*
 * Shows a scrollable folder path as a row of crumbs. A list of BreadItem records and the child
 * views of tabContainer are kept in step: each put appends one record and one BreadItemView, and
 * every removal pops both together. The trimming methods cut the trail back by commit count or by
 * a commit id, then reset the new last crumb's color. Taps reach the OnTabItemClick listener only
 * when the trail has more than one crumb.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.Density;
import com.netease.android.flamingo.BoundClickDispatcher;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathData;
import com.netease.android.flamingo.clouddisk.ui.callback.OnTabItemClick;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbsLayout extends LinearLayout {
    /**
     * Ordered from root to current; the last entry is the crumb the trail currently ends at.
     */
    private final ArrayList<BreadItem> currentList = new ArrayList<>();
    private OnTabItemClick mOnTabItemClick;

    private final HorizontalScrollView mScrollView;
    private final LinearLayout tabContainer;

    private LayoutParams generateLinearLayoutPara() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }

    @Deprecated
    private LinearLayout generateTabView(String str) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // An arrow goes in front only when tabContainer already has children, so the first tab has
        // none; the arrow is 5 by 9 dp with 9 dp margins on each side.
        if (this.tabContainer.getChildCount() > 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_department_arrow_right);
            Density density = Density.INSTANCE;
            int dp2px = (int) density.dp2px(5.0f);
            int dp2px2 = (int) density.dp2px(9.0f);
            LayoutParams layoutParams = new LayoutParams(dp2px, dp2px2);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMarginStart(dp2px2);
            layoutParams.setMarginEnd(dp2px2);
            linearLayout.addView(imageView, layoutParams);
        }
        TextView generateTextView = generateTextView(str);
        generateTextView.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(generateTextView, generateLinearLayoutPara());
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(layoutParams2);
        return linearLayout;
    }

    private TextView generateTextView(String str) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        textView.setText(str);
        textView.setTextColor(getResources().getColor(R.color.c_7D8085));
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Compares against commitID, not breadID; callers check notEmpty first, because get on an
     * empty list throws.
     */
    private boolean isArrive(int i) {
        ArrayList<BreadItem> arrayList = this.currentList;
        return arrayList.get(arrayList.size() - 1).getCommitID() == i;
    }

    private boolean notEmpty() {
        return !this.currentList.isEmpty();
    }

    /**
     * Does nothing on an empty trail; otherwise it removes the record and its view together so the
     * list and the container stay aligned.
     */
    private void removeLastInternal() {
        if (notEmpty()) {
            ArrayList<BreadItem> arrayList = this.currentList;
            this.tabContainer.removeView(arrayList.remove(arrayList.size() - 1).getBreadItemView());
        }
    }

    private void scrollToEnd() {
        // Scrolls to the trailing end of the trail.
        this.mScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    private void onBreadItemClick(BreadItem breadItem, View view) {
        // A single crumb swallows taps; once there are two or more crumbs, a tap on any crumb, the
        // last included, is reported.
        if (this.currentList.size() > 1) {
            this.mOnTabItemClick.onItemClick(breadItem);
        }
    }

    // Entry points for the scroll and click callbacks created in put()
    public static void runScrollToEnd(BreadcrumbsLayout breadcrumbsLayout) {
        breadcrumbsLayout.scrollToEnd();
    }

    public static void handleItemClick(BreadcrumbsLayout breadcrumbsLayout, BreadItem breadItem, View view) {
        breadcrumbsLayout.onBreadItemClick(breadItem, view);
    }

    private void updateLastItemColor() {
        // After removals, resets the new last crumb to c_7D8085, undoing the app_color that put
        // gave it when a later crumb was added.
        if (!this.currentList.isEmpty()) {
            int color = getContext().getResources().getColor(R.color.c_7D8085);
            ArrayList<BreadItem> arrayList = this.currentList;
            BreadItemView breadItemView = arrayList.get(arrayList.size() - 1).getBreadItemView();
            if (breadItemView != null) {
                breadItemView.setTextColor(color);
            }
        }
    }

    public int currentItemCount() {
        return this.currentList.size();
    }

    public String getLastItemTitle() {
        if (!this.currentList.isEmpty()) {
            ArrayList<BreadItem> arrayList = this.currentList;
            return arrayList.get(arrayList.size() - 1).getName();
        }
        return "";
    }

    /**
     * Appends a crumb named str with breadID j and commitID i. If the current last crumb has the
     * same breadID, it is replaced rather than duplicated: with a trail of A(1), B(2), put("B", 2,
     * 7) drops B and adds a new B after A. Only the first crumb of a trail lacks an arrow, and the
     * crumb that stops being last is recolored to app_color.
     */
    public void put(String str, long j, int i) {
        BreadItemView breadItemView;
        // Built up front as the view for an empty trail, and swapped for an arrowed view below
        // when a crumb remains before it.
        BreadItemView obtainHideArrowView = BreadItemView.obtainHideArrowView(getContext(), str);
        if (this.currentList.size() > 0) {
            ArrayList<BreadItem> arrayList = this.currentList;
            if (arrayList.get(arrayList.size() - 1).getBreadID() == j) {
                ArrayList<BreadItem> arrayList2 = this.currentList;
                this.tabContainer.removeView(arrayList2.remove(arrayList2.size() - 1).getBreadItemView());
            }
            if (this.currentList.size() > 0) {
                breadItemView = BreadItemView.obtainView(getContext(), str);
                ArrayList<BreadItem> arrayList3 = this.currentList;
                BreadItemView breadItemView2 = arrayList3.get(arrayList3.size() - 1).getBreadItemView();
                if (breadItemView2 != null) {
                    breadItemView2.setTextColor(getContext().getResources().getColor(R.color.app_color));
                }
            } else {
                breadItemView = obtainHideArrowView;
            }
            obtainHideArrowView = breadItemView;
        }
        this.tabContainer.addView(obtainHideArrowView, generateLinearLayoutPara());
        BreadItem breadItem = new BreadItem(str, j, obtainHideArrowView, i);
        this.currentList.add(breadItem);
        obtainHideArrowView.setOnClickListener(new BoundClickDispatcher(this, breadItem, 2));
        // Posted so the scroll runs after the new crumb has been laid out and the scroll range
        // includes it.
        post(() -> runScrollToEnd(this));
    }

    public void putParent(@NonNull List<ParentPathData> list) {
        if (!list.isEmpty()) {
            for (ParentPathData parentPathData : list) {
                // Parent entries carry no commit id, so they get -1, and trimFromBreadID never
                // stops at them unless asked for -1.
                put(parentPathData.getDirName(), parentPathData.getDirId(), -1);
            }
        }
    }

    public void removeAll() {
        this.currentList.clear();
        this.tabContainer.removeAllViews();
    }

    public void removeLast() {
        removeLastInternal();
        updateLastItemColor();
    }

    public void setOnTabItemClick(OnTabItemClick onTabItemClick) {
        this.mOnTabItemClick = onTabItemClick;
    }

    /**
     * Pops crumbs until the last one's commitID equals i. With trail commit ids -1, 3, 5 and i =
     * 3, two crumbs remain; an id that is not present empties the whole trail.
     */
    public void trimFromBreadID(int i) {
        while (notEmpty() && !isArrive(i)) {
            removeLastInternal();
        }
        updateLastItemColor();
    }

    /**
     * Keeps the first i crumbs: with size 5 and i = 2 it removes three, and an i of zero or less
     * clears everything.
     */
    public void trimToCommitCount(int i) {
        while (this.currentList.size() > i) {
            removeLastInternal();
        }
        updateLastItemColor();
    }

    public BreadcrumbsLayout(Context context) {
        this(context, null);
    }

    public BreadcrumbsLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The layout must supply tabContainer and scrollView, which every crumb method uses.
     */
    public BreadcrumbsLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.viewgroup_bread_crumbs, this);
        this.tabContainer = findViewById(R.id.tabContainer);
        this.mScrollView = findViewById(R.id.scrollView);
    }
}
