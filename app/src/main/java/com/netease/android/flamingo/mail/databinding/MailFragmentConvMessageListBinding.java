/*
 * Holds typed references to the conversation message list layout: a SmartRefreshLayout with its
 * own header and footer views, a RecyclerView, a PageStatusLayout and a FrameLayout content area,
 * all under a LinearLayout root. inflate builds the tree from mail_fragment_conv_message_list and
 * passes it to bind. bind resolves six children in order and throws on the first that is absent.
 * The root is returned by getRoot and is also held as swipeLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.MyFooter;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailFragmentConvMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the page_status_content id. Renaming that id in the layout means changing the
   * lookup in bind.
   */
  @NonNull
  public final FrameLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the app's own footer class. A view of another class at this id makes the assignment
   * in bind throw ClassCastException, not a missing-view error.
   */
  @NonNull
  public final MyFooter refreshFooter;

  /**
   * Same rule as refreshFooter: the view at this id must be a MyRefreshHeader.
   */
  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not a separate view: it is rootView, so changes to it affect getRoot's result.
   */
  @NonNull
  public final LinearLayout swipeLayout;

  /**
   * Private; it gets only views that bind has already checked for null.
   */
  private MailFragmentConvMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull RecyclerView recyclerView, @NonNull MyFooter refreshFooter,
      @NonNull MyRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout swipeLayout) {
    this.rootView = rootView;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.recyclerView = recyclerView;
    this.refreshFooter = refreshFooter;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentConvMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentConvMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, the root is added to
    // parent and a null parent throws.
    View root = inflater.inflate(R.layout.mail_fragment_conv_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentConvMessageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so the reported id is the first missing one. If recyclerView and
    // refreshFooter are both absent, id stops at R.id.recyclerView.
    missingId: {
      id = R.id.page_status_content;
      FrameLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshFooter;
      MyFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      MyRefreshHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Taken after all six lookups. A root that is not a LinearLayout throws ClassCastException
      // here, not the missing-view error.
      LinearLayout swipeLayout = (LinearLayout) rootView;

      // Built only after every lookup has returned non-null, so no public field is null.
      return new MailFragmentConvMessageListBinding((LinearLayout) rootView, pageStatusContent,
          pageStatusLayout, recyclerView, refreshFooter, refreshHeader, refreshLayout, swipeLayout);
    }
    // Reached only through a break out of the labelled block, so id is always a lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
