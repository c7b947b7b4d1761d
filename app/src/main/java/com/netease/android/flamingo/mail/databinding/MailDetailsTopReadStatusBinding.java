/*
 * Binds layout R.layout.mail__details_top_read_status: a RelativeLayout root with three required
 * children. inflate creates the tree and calls bind. bind searches for freeLimitedLabel, icon and
 * tvReadStatus in that order and stops at the first one it cannot find. It returns an instance
 * only when all three exist, so none of the fields is null.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailDetailsTopReadStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView freeLimitedLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvReadStatus;

  /**
   * Reachable only through bind, which has already checked every argument.
   */
  private MailDetailsTopReadStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView freeLimitedLabel, @NonNull ImageView icon, @NonNull TextView tvReadStatus) {
    this.rootView = rootView;
    this.freeLimitedLabel = freeLimitedLabel;
    this.icon = icon;
    this.tvReadStatus = tvReadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDetailsTopReadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDetailsTopReadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always receives the layout's root. It is added
    // afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.mail__details_top_read_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDetailsTopReadStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.freeLimitedLabel;
      TextView freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvReadStatus;
      TextView tvReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStatus == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException after all
      // three lookups have passed.
      return new MailDetailsTopReadStatusBinding((RelativeLayout) rootView, freeLimitedLabel, icon,
          tvReadStatus);
    }
    // Example: if icon is absent, freeLimitedLabel has been found, id holds R.id.icon,
    // tvReadStatus is never searched, and the message names icon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
