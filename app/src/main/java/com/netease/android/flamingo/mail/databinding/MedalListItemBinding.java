/*
 * Holds typed references to the three children of the medal_list_item layout: a description
 * TextView, an icon ImageView and a name TextView inside a root ConstraintLayout. Each inflate
 * overload turns the layout into views and passes the root to bind. bind resolves the children by
 * id and returns a binding only when all three are present.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MedalListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView medalDes;

  @NonNull
  public final ImageView medalIcon;

  @NonNull
  public final TextView medalName;

  private MedalListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView medalDes,
      @NonNull ImageView medalIcon, @NonNull TextView medalName) {
    this.rootView = rootView;
    this.medalDes = medalDes;
    this.medalIcon = medalIcon;
    this.medalName = medalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView below rather than by the inflater, so true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.medal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both medal_des and medal_icon are absent, the message
      // names medal_des.
      id = R.id.medal_des;
      TextView medalDes = ViewBindings.findChildViewById(rootView, id);
      if (medalDes == null) {
        break missingId;
      }

      id = R.id.medal_icon;
      ImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalIcon == null) {
        break missingId;
      }

      id = R.id.medal_name;
      TextView medalName = ViewBindings.findChildViewById(rootView, id);
      if (medalName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found; a root of
      // another type fails with ClassCastException, not the missing-id error.
      return new MedalListItemBinding((ConstraintLayout) rootView, medalDes, medalIcon, medalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
