/*
 * Binds the reception activity layout, rooted in a LinearLayout, exposing the root as drawer and
 * one TextView child as tv. inflate builds the tree and passes it to bind. bind casts the root and
 * then finds the single child by id, throwing with its resource name if it is absent.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppActivityReceptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final TextView tv;

  private AppActivityReceptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout drawer, @NonNull TextView tv) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. The inflater itself never attaches, so
    // bind gets the layout root.
    View root = inflater.inflate(R.layout.app__activity_reception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityReceptionBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root of another type fails with ClassCastException
    // first; drawer and rootView are the same object.
    LinearLayout drawer = (LinearLayout) rootView;
    // With only one required child, the missing-id message is built inline and no labelled block
    // is needed.
    TextView tv = ViewBindings.findChildViewById(rootView, R.id.tv);
    if (tv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AppActivityReceptionBinding((LinearLayout) rootView, drawer, tv);
  }
}
