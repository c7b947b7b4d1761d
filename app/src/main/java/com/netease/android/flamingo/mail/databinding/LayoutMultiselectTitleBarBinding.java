/*
 * Binds the multi-select title bar layout, rooted at a RelativeLayout, to a cancel TextView, a
 * checked-count TextView and a reference to the root. inflate creates the view tree without
 * attaching it and optionally adds it to the parent. It then calls bind, which looks up the two
 * children and throws naming the first one that is missing.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class LayoutMultiselectTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btCancel;

  /**
   * Aliases rootView; bind assigns it by casting the root, so it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout llSelectBar;

  @NonNull
  public final TextView tvCheckedNumber;

  private LayoutMultiselectTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btCancel, @NonNull RelativeLayout llSelectBar,
      @NonNull TextView tvCheckedNumber) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.llSelectBar = llSelectBar;
    this.tvCheckedNumber = tvCheckedNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiselectTitleBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused, and a root that is not a RelativeLayout
      // ends in ClassCastException.
      RelativeLayout llSelectBar = (RelativeLayout) rootView;

      id = R.id.tv_checked_number;
      TextView tvCheckedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedNumber == null) {
        break missingId;
      }

      return new LayoutMultiselectTitleBarBinding((RelativeLayout) rootView, btCancel, llSelectBar,
          tvCheckedNumber);
    }
    // Reached only through a break; for example, if tv_checked_number is absent, id still holds
    // its id from the lookup just before and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMultiselectTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiselectTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_multiselect_title_bar, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
