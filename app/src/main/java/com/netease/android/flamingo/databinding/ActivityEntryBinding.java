/*
 * Connects the launch picture layout to code through three required views inside a FrameLayout
 * root. inflate creates the tree, attaches it only on request, and hands it to bind. bind resolves
 * banner, image and skip_tip in that order and returns the holder only when all three are found. A
 * missing view raises a NullPointerException that names it, so any id renamed in the layout breaks
 * binding until the field changes as well.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.netease.android.flamingo.R;

/**
 * Launch picture screen: the picture, the bottom banner and the skip countdown.
 */
public final class ActivityEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView skipTip;

  private ActivityEntryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView banner,
      @NonNull ImageView image,
      @NonNull TextView skipTip) {
    this.rootView = rootView;
    this.banner = banner;
    this.image = image;
    this.skipTip = skipTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout params; the manual addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step overwrites id before it searches, so on a break id is the view that failed and
    // later views are never looked up.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.skip_tip;
      TextView skipTip = ViewBindings.findChildViewById(rootView, id);
      if (skipTip == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout, matching getRoot.
      return new ActivityEntryBinding((FrameLayout) rootView, banner, image, skipTip);
    }
    // If banner and image exist but skip_tip does not, id is skip_tip here and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
