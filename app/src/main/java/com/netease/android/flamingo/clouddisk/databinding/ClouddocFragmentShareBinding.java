/*
 * Gives typed access to the views of the clouddoc_fragment_share layout: a page status wrapper,
 * its RecyclerView content, a refresh container, and a filter row holding two share tabs. Both
 * inflate overloads end in bind. bind looks up all six children by ID in a fixed order and builds
 * the binding only if every one is found. If any is missing, it throws an exception that names the
 * first ID not found, so a layout edit that drops or renames a view fails at bind time rather than
 * later.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClouddocFragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStatusLayout pageStatus;

  @NonNull
  public final RecyclerView pageStatusContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout shareFilterTab;

  @NonNull
  public final TextView shareFromMe;

  @NonNull
  public final TextView shareToMe;

  private ClouddocFragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStatusLayout pageStatus, @NonNull RecyclerView pageStatusContent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout shareFilterTab,
      @NonNull TextView shareFromMe, @NonNull TextView shareToMe) {
    this.rootView = rootView;
    this.pageStatus = pageStatus;
    this.pageStatusContent = pageStatusContent;
    this.refreshLayout = refreshLayout;
    this.shareFilterTab = shareFilterTab;
    this.shareFromMe = shareFromMe;
    this.shareToMe = shareToMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params while keeping the
    // root detached; the explicit addView then does the attaching. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.clouddoc_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path. Because id always
    // holds the last ID tried, the error names exactly the view that was missing.
    missingId: {
      id = R.id.page_status;
      PageStatusLayout pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      RecyclerView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_filter_tab;
      LinearLayout shareFilterTab = ViewBindings.findChildViewById(rootView, id);
      if (shareFilterTab == null) {
        break missingId;
      }

      id = R.id.share_from_me;
      TextView shareFromMe = ViewBindings.findChildViewById(rootView, id);
      if (shareFromMe == null) {
        break missingId;
      }

      id = R.id.share_to_me;
      TextView shareToMe = ViewBindings.findChildViewById(rootView, id);
      if (shareToMe == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when all six children are present.
      return new ClouddocFragmentShareBinding((ConstraintLayout) rootView, pageStatus,
          pageStatusContent, refreshLayout, shareFilterTab, shareFromMe, shareToMe);
    }
    // getResourceName returns the package:type/entry form, so a missing share_to_me view is
    // reported with a name ending in id/share_to_me.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
