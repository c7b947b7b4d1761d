package com.netease.android.flamingo.mail.message.receivermessage.messagelist;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import w4.b_2;
import w4.c;

import z4.e_2;
import z4.f_2;
import z4.g_2;

/**
 * Adapter with empty defaults for the refresh-layout callbacks, so subclasses override only what
 * they need.
 */
public abstract class UiLinkageListener implements f_2, e_2, g_2 {

  /**
   * Override to follow the header's pixel offset. Only onHeaderMoving calls it.
   */
  public void headerOffsetY(int y) {

  }

  public void footerOffsetY(int y) {

  }

  @Override
  public void onRefresh(@NonNull w4.e_2 refreshLayout) {

  }

  @Override
  public void onLoadMore(@NonNull w4.e_2 refreshLayout) {

  }

  @Override
  public void onStateChanged(@NonNull w4.e_2 refreshLayout, @NonNull RefreshState oldState,
      @NonNull RefreshState newState) {

  }

  public void onHeaderMoving(c header, boolean isDragging, float percent, int offset,
      int headerHeight, int extendHeight) {
    // Only the offset is passed on. Drag state, percent and heights are dropped.
    headerOffsetY(offset);
  }

  public void onHeaderReleased(c header, int headerHeight, int extendHeight) {

  }

  public void onHeaderStartAnimator(c header, int headerHeight, int extendHeight) {

  }

  public void onHeaderFinish(c header, boolean success) {

  }

  public void onFooterMoving(b_2 footer, boolean isDragging, float percent, int offset,
      int footerHeight, int extendHeight) {
    // Same as the header: only the footer offset reaches footerOffsetY.
    footerOffsetY(offset);
  }

  public void onFooterReleased(b_2 footer, int footerHeight, int extendHeight) {

  }

  public void onFooterStartAnimator(b_2 footer, int footerHeight, int extendHeight) {

  }

  public void onFooterFinish(b_2 footer, boolean success) {

  }
}
