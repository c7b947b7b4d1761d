/*
 * Implements the refresh layout library's refresh, load-more and multi-state listeners with empty
 * default bodies. The exceptions are header and footer movement, which pass their current offset
 * to headerOffsetY and footerOffsetY. A subclass overrides those two hooks to keep other views in
 * step with a pulled header or footer. It overrides only the other callbacks it needs.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class UiLinkageListener implements OnRefreshListener, OnLoadMoreListener, OnMultiListener {

  /**
   * Receives the header's offset in pixels on each move. It does nothing by default.
   */
  public void headerOffsetY(int y) {

  }

  /**
   * Receives the footer's offset in pixels on each move. It does nothing by default.
   */
  public void footerOffsetY(int y) {

  }

  /**
   * Empty by default, so a subclass that only tracks offsets does not have to implement refresh
   * handling.
   */
  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {

  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

  }

  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
      @NonNull RefreshState newState) {

  }

  /**
   * Only the offset is passed on. The drag flag, the percent and the heights are dropped.
   */
  public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
      int headerHeight, int extendHeight) {
    headerOffsetY(offset);
  }

  public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

  }

  public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

  }

  public void onHeaderFinish(RefreshHeader header, boolean success) {

  }

  /**
   * Mirrors onHeaderMoving for the footer and forwards only the offset.
   */
  public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
      int footerHeight, int extendHeight) {
    footerOffsetY(offset);
  }

  public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

  }

  public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

  }

  public void onFooterFinish(RefreshFooter footer, boolean success) {

  }
}
