/*
 * Gives typed access to the relationship-mail layout: its LinearLayout root plus ten required
 * child views, each held in a final field so callers do not repeat lookups. Both inflate methods
 * end in bind. bind checks every child in a fixed order, then either builds the object through the
 * private constructor or throws, naming the first view it could not find. Fields are set once and
 * never reassigned, so a binding stays tied to the one view tree it was built from.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private, so instances only come from bind, either directly or through
 * inflate, and every field is non-null once one exists.
 */
public final class ActivityRelationshipMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLabel;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final DslTabLayout filterLayout;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSearchLoad;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final SmartRefreshLayout searchSmartLayout;

  @NonNull
  public final AppCompatTextView tabUnread;

  @NonNull
  public final ProgressBar toolLoading;

  @NonNull
  public final TextView tvLocalLabel;

  /**
   * Only stores references. All null checks happen in bind before this runs.
   */
  private ActivityRelationshipMailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLabel, @NonNull FrameLayout ffContainer,
      @NonNull DslTabLayout filterLayout, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llSearchLoad, @NonNull RecyclerView mailList,
      @NonNull SmartRefreshLayout searchSmartLayout, @NonNull AppCompatTextView tabUnread,
      @NonNull ProgressBar toolLoading, @NonNull TextView tvLocalLabel) {
    this.rootView = rootView;
    this.containerLabel = containerLabel;
    this.ffContainer = ffContainer;
    this.filterLayout = filterLayout;
    this.llEmpty = llEmpty;
    this.llSearchLoad = llSearchLoad;
    this.mailList = mailList;
    this.searchSmartLayout = searchSmartLayout;
    this.tabUnread = tabUnread;
    this.toolLoading = toolLoading;
    this.tvLocalLabel = tvLocalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRelationshipMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the returned view is the layout's own root
   * rather than the parent, which is what bind expects. Attaching is then done by hand, so a true
   * attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityRelationshipMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_relationship_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree holding these ids, whether or not inflate built it. The root itself must
   * be a LinearLayout, or the cast in the constructor call throws ClassCastException after every
   * lookup has passed.
   */
  @NonNull
  public static ActivityRelationshipMailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_label;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class fails here with ClassCastException instead of being reported as missing.
      LinearLayout containerLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerLabel == null) {
        break missingId;
      }

      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      DslTabLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search_load;
      LinearLayout llSearchLoad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLoad == null) {
        break missingId;
      }

      id = R.id.mailList;
      RecyclerView mailList = ViewBindings.findChildViewById(rootView, id);
      if (mailList == null) {
        break missingId;
      }

      id = R.id.search_smart_layout;
      SmartRefreshLayout searchSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSmartLayout == null) {
        break missingId;
      }

      id = R.id.tabUnread;
      AppCompatTextView tabUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabUnread == null) {
        break missingId;
      }

      id = R.id.tool_loading;
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      id = R.id.tv_local_label;
      TextView tvLocalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new ActivityRelationshipMailBinding((LinearLayout) rootView, containerLabel,
          ffContainer, filterLayout, llEmpty, llSearchLoad, mailList, searchSmartLayout, tabUnread,
          toolLoading, tvLocalLabel);
    }
    // Example: if tool_loading is absent, the eight checks from container_label through tabUnread
    // pass. id then holds R.id.tool_loading at the break, and the message ends with a name of the
    // form package:id/tool_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
