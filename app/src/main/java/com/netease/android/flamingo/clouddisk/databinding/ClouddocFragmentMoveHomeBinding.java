/*
 * View binding for the clouddoc_fragment_move_home layout: a ConstraintLayout root holding two
 * PageStatusLayout views, a RecyclerView and a SmartRefreshLayout, all required. inflate() builds
 * the view tree and calls bind(), which finds each child by id in a fixed order and throws naming
 * the first one absent. The binding itself only holds references; the views are configured by
 * callers.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClouddocFragmentMoveHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * fragmentContainer and listContainer are both PageStatusLayout and differ only by id.
   */
  @NonNull
  public final PageStatusLayout fragmentContainer;

  @NonNull
  public final PageStatusLayout listContainer;

  @NonNull
  public final RecyclerView pageStatusContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ClouddocFragmentMoveHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStatusLayout fragmentContainer, @NonNull PageStatusLayout listContainer,
      @NonNull RecyclerView pageStatusContent,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.listContainer = listContainer;
    this.pageStatusContent = pageStatusContent;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentMoveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentMoveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params are used, then attaches by hand if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.clouddoc_fragment_move_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentMoveHomeBinding bind(@NonNull View rootView) {
    // Holds the id being searched when a lookup fails, so the error path can name it.
    int id;
    // Breaking out of this block is the only way to reach the throw; each of the four views must
    // be present to return.
    missingId: {
      id = R.id.fragment_container;
      // Searches the views below rootView, not rootView itself.
      PageStatusLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.list_container;
      PageStatusLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      RecyclerView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      // The R field name follows the layout id, which here is camelCase.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only at this point, so a wrong root type surfaces as ClassCastException
      // after all lookups passed.
      return new ClouddocFragmentMoveHomeBinding((ConstraintLayout) rootView, fragmentContainer,
          listContainer, pageStatusContent, smartRefreshLayout);
    }
    // Converts the numeric id to its resource name, so a missing page_status_content, for example,
    // is reported by that name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
