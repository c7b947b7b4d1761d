/*
 * Holds typed references to the views of the mail__activity_eml_preview layout, whose root is a
 * RelativeLayout, so callers reach them without repeated lookups. Both inflate overloads inflate
 * that layout and pass the root to bind. bind looks up four required child ids in a fixed order
 * and builds the object only when all four are found. A missing id ends in a NullPointerException
 * naming that id, and the fields never change after construction.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailActivityEmlPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final MyRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private MailActivityEmlPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout pageStatusLayout,
      @NonNull MyRefreshHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusLayout = pageStatusLayout;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityEmlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached;
    // the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityEmlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // call returns the layout's own root rather than parent; attaching happens separately below,
    // which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.mail__activity_eml_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityEmlPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and leaves the block on the first null, so the code
    // after the block always sees the id that failed.
    missingId: {
      id = R.id.page_status_content;
      LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.pageStatusLayout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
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

      // The cast assumes the layout root is a RelativeLayout; binding some other view whose root
      // type differs fails here with a ClassCastException instead of the missing-view error.
      return new MailActivityEmlPreviewBinding((RelativeLayout) rootView, pageStatusContent,
          pageStatusLayout, refreshHeader, refreshLayout);
    }
    // Turns the failing numeric id into its resource name for the message; for example, if only
    // refreshHeader is absent, the first two lookups pass and the refreshHeader id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
