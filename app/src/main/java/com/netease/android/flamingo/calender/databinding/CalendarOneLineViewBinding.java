/*
 * Binds the calendar_one_line_view layout to six typed child views below a RelativeLayout root.
 * inflate creates the tree and forwards its root to bind. bind looks up the arrow, icon, ivNotity,
 * inner root, label and right-label views in that fixed order. The binding is built only when all
 * six are found; otherwise bind throws a NullPointerException carrying the first missing id's
 * resource name.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarOneLineViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as a TextView, so the view with id iv_notity must be a TextView or a subclass; otherwise
   * bind's typed assignment throws ClassCastException.
   */
  @NonNull
  public final TextView ivNotity;

  /**
   * A descendant with id root, distinct from rootView: it is found by searching the root's
   * children, so it is never the layout root itself.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvRightLabel;

  private CalendarOneLineViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView ivNotity, @NonNull RelativeLayout root,
      @NonNull TextView tvLabel, @NonNull TextView tvRightLabel) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivNotity = ivNotity;
    this.root = root;
    this.tvLabel = tvLabel;
    this.tvRightLabel = tvRightLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarOneLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarOneLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_one_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarOneLineViewBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out and reports the id that was looked up last.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_notity;
      TextView ivNotity = ViewBindings.findChildViewById(rootView, id);
      if (ivNotity == null) {
        break missingId;
      }

      // The child search skips the root view itself. A layout whose only view with id root is the
      // outer RelativeLayout therefore makes this lookup return null, and bind throws.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvRightLabel;
      TextView tvRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLabel == null) {
        break missingId;
      }

      return new CalendarOneLineViewBinding((RelativeLayout) rootView, ivArrow, ivIcon, ivNotity,
          root, tvLabel, tvRightLabel);
    }
    // Example: with tvLabel missing, id still holds R.id.tvLabel, because the later tvRightLabel
    // assignment is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
