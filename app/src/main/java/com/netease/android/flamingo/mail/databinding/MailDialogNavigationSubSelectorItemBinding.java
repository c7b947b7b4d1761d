/*
 * Binds the sub-folder selector layout, a FrameLayout root holding a MaxHeightRecyclerView and a
 * manageFolder LinearLayout, to two typed fields. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks up both children in order, casts the root and stores
 * everything in final fields. bind can also be used alone on a root inflated elsewhere.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MaxHeightRecyclerView;
import com.netease.android.flamingo.mail.R;

public final class MailDialogNavigationSubSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView mailSubRv;

  @NonNull
  public final LinearLayout manageFolder;

  private MailDialogNavigationSubSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaxHeightRecyclerView mailSubRv, @NonNull LinearLayout manageFolder) {
    this.rootView = rootView;
    this.mailSubRv = mailSubRv;
    this.manageFolder = manageFolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogNavigationSubSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogNavigationSubSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets a given parent shape the layout params. addView then
    // attaches only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.mail_dialog_navigation_sub_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogNavigationSubSelectorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Order decides the message: if both children are absent, only mail_sub_rv is reported,
    // because the first break skips the second lookup.
    missingId: {
      id = R.id.mail_sub_rv;
      MaxHeightRecyclerView mailSubRv = ViewBindings.findChildViewById(rootView, id);
      if (mailSubRv == null) {
        break missingId;
      }

      id = R.id.manageFolder;
      LinearLayout manageFolder = ViewBindings.findChildViewById(rootView, id);
      if (manageFolder == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that has both children but is
      // not a FrameLayout fails here with ClassCastException.
      return new MailDialogNavigationSubSelectorItemBinding((FrameLayout) rootView, mailSubRv,
          manageFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
