/*
 * Wraps the item_black_white_list layout, whose root is a SwipeMenuLayoutAndRight holding two
 * required TextViews. bind reuses the root itself for one field and looks up the other two by ID.
 * It throws with the first missing ID, checking tv_delete before tv_mail.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.R;

public final class ItemBlackWhiteListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final SwipeMenuLayoutAndRight sw;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMail;

  private ItemBlackWhiteListBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull SwipeMenuLayoutAndRight sw, @NonNull TextView tvDelete, @NonNull TextView tvMail) {
    this.rootView = rootView;
    this.sw = sw;
    this.tvDelete = tvDelete;
    this.tvMail = tvMail;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams only; attaching happens through addView, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_black_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackWhiteListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // sw is the root cast, not a lookup, so it can never be reported missing and is the same
      // object getRoot returns. id is not assigned until the next step, and Java forbids any break
      // before then because the code after the block reads id.
      SwipeMenuLayoutAndRight sw = (SwipeMenuLayoutAndRight) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      // A root of another type fails the cast above with ClassCastException, before any lookup
      // runs.
      return new ItemBlackWhiteListBinding((SwipeMenuLayoutAndRight) rootView, sw, tvDelete,
          tvMail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
