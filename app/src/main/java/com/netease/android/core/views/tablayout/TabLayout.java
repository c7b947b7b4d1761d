/*
 * Contract for a tab strip: it is filled from a list, tabs are read or replaced by position, and
 * clicks report selection or reselection.
 */
package com.netease.android.core.views.tablayout;

import java.util.List;

public interface TabLayout {
    void setOnTabClickListener(OnTabClickListener onTabClickListener);

    void setTabList(List<? extends Tab> tabDataList);

    Tab updateTab(int position, Tab tab);

    Tab getTab(int position);

    interface OnTabClickListener {
        void onSelected(int position, Tab tab);

        void onReselected(int position, Tab tab);
    }
}
