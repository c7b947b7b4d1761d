/*
 * Pager adapter that repeats its views so paging appears to loop: positions wrap by modulo, and
 * one View object serves every position that maps to it.
 */
package cn.brametra.sdk.openadsdk.looperview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LooperAdapter extends PagerAdapter {

    public static final int mLooperCount = 500;

    private List<View> mViewList = new ArrayList<>();

    private View findViewByPosition(int position) {
        // With 3 views, position 1499 maps to index 2; the list must not be empty or the modulo
        // throws.
        View view = mViewList.get(position % mViewList.size());
        // The reused view may still sit in a container, and adding a view that already has a
        // parent throws, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void addView(View view) {
        mViewList.add(view);
        notifyDataSetChanged();
    }

    public void clean() {
        mViewList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // More than one view gives 500 times the real size, e.g. 3 views give 1500 positions; 0 or
        // 1 view gives the plain size.
        return mViewList.size() > 1 ? getRealCount() * mLooperCount : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
}

  @NonNull
  @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = findViewByPosition(position);
        container.addView(view);
    return view;
}

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    public void removeView(View view) {
        mViewList.remove(view);
        notifyDataSetChanged();
    }

    public void setViewList(List<View> viewList) {
        if (viewList != null) {
            // Appends to the current views rather than replacing them; null only triggers a
            // refresh.
            mViewList.addAll(viewList);
        }
        notifyDataSetChanged();
    }

    public int getListSize() {
        return  mViewList.size();
    }

    public int getRealCount() {
        return mViewList == null ? 0 : mViewList.size();
    }
}
