/*
 * Binds the empty_public_team layout: a LinearLayout root with an ImageView and a TextView.
 * inflate creates the layout and passes the root to bind. bind requires both children by ID and
 * returns the holder or throws, naming the absent one.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class EmptyPublicTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView title;

  private EmptyPublicTeamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pageStatusImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.pageStatusImage = pageStatusImage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPublicTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPublicTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from the parent. The explicit
    // addView then attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_public_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPublicTeamBinding bind(@NonNull View rootView) {
    int id;
    // page_status_image is looked up before title, so when both are missing the error reports
    // page_status_image.
    missingId: {
      id = R.id.page_status_image;
      ImageView pageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both children are known to be non-null at this
      // point.
      return new EmptyPublicTeamBinding((LinearLayout) rootView, pageStatusImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
