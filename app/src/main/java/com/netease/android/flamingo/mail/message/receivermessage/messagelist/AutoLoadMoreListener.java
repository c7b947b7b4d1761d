/*
 * Calls autoLoadMore when a RecyclerView laid out by a LinearLayoutManager is scrolled close to
 * its end. Subclasses decide what loading means and how many trailing items count as near the end.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AutoLoadMoreListener extends RecyclerView.OnScrollListener {

  public abstract void autoLoadMore();

  /**
   * Counted back from the last item. For example, with 20 items and a threshold of 3, a scroll
   * whose last visible position is 17 or higher triggers loading.
   */
  public abstract int getVisibleThreshold();

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // The layout manager must be a LinearLayoutManager or a subclass of it. If no manager is
    // attached, the callback does nothing.
    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
    if (lm == null) {
      return;
    }
    // 水平滚动
    if (lm.getOrientation() == RecyclerView.HORIZONTAL && dx == 0) {
      // A delta of zero along the scroll axis happens on layout passes with no real movement.
      // Ignoring those means only actual scrolling can trigger a load.
      return;
    }
    // 垂直滚动
    if (lm.getOrientation() == RecyclerView.VERTICAL && dy == 0) {
      return;
    }
    int totalItemCount = lm.getItemCount();
    // 最后一条可见
    int lastVisibleItem = lm.findLastVisibleItemPosition();
    // This fires on every qualifying scroll event while the list stays near its end, so
    // autoLoadMore must tolerate repeated calls.
    if (lastVisibleItem >= totalItemCount - getVisibleThreshold()) {
      autoLoadMore();
    }
  }
}
