/*
 * Binds the signature footer row: a ConstraintLayout root with a CheckBox and two TextViews. The
 * inflate overloads create the layout and pass its root to bind. bind finds check_box, tv_after
 * and tv_ahead in that order, stops at the first absent one and throws with its resource name, and
 * otherwise builds the binding.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class SignatureItemFooterEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvAhead;

  /**
   * Private, with bind as the only caller, so none of the three views is null in a built instance.
   */
  private SignatureItemFooterEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView tvAfter, @NonNull TextView tvAhead) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvAfter = tvAfter;
    this.tvAhead = tvAhead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemFooterEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemFooterEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects.
    // If attachToParent is set, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.signature__item_footer_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemFooterEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_after;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_ahead;
      TextView tvAhead = ViewBindings.findChildViewById(rootView, id);
      if (tvAhead == null) {
        break missingId;
      }

      // The root cast comes after the three lookups, so a root of the wrong type surfaces as
      // ClassCastException only when every child was found.
      return new SignatureItemFooterEditDetailBinding((ConstraintLayout) rootView, checkBox,
          tvAfter, tvAhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
