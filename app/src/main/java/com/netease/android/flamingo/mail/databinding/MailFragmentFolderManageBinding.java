/*
 * Holds typed references to the folder management layout: its ConstraintLayout root, a page status
 * layout and a RecyclerView. Both inflate overloads inflate mail__fragment_folder_manage and pass
 * the root to bind. bind finds each child by ID and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.netease.android.flamingo.mail.databinding;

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
import com.netease.android.flamingo.mail.R;

public final class MailFragmentFolderManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStatusLayout pageStatusLayout;

  @NonNull
  public final RecyclerView rv;

  private MailFragmentFolderManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStatusLayout pageStatusLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.pageStatusLayout = pageStatusLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentFolderManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentFolderManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root view itself comes back; when attachToParent is true
    // the caller must pass a non-null parent for addView.
    View root = inflater.inflate(R.layout.mail__fragment_folder_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentFolderManageBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    missingId: {
      // IDs are checked in this order, so if both views are absent the error names
      // page_status_layout.
      id = R.id.page_status_layout;
      PageStatusLayout pageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a ConstraintLayout, or this throws
      // ClassCastException.
      return new MailFragmentFolderManageBinding((ConstraintLayout) rootView, pageStatusLayout, rv);
    }
    // getResourceName turns the numeric id into its package:type/name string so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
