/*
 * Holds typed references to the three child views of the mail__cc_bcc_guide_layout layout, a close
 * icon and two TextViews, under a RelativeLayout root. Both inflate methods pass the inflated root
 * to bind. bind resolves the children in the order close, go_setting, message and throws
 * NullPointerException naming the first one it cannot find.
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

public final class MailCcBccGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final TextView message;

  private MailCcBccGuideLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull TextView goSetting, @NonNull TextView message) {
    this.rootView = rootView;
    this.close = close;
    this.goSetting = goSetting;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailCcBccGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailCcBccGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below so bind gets the layout root,
    // not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__cc_bcc_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailCcBccGuideLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // if only message is absent, the first two lookups pass and the exception names message's
    // resource.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_setting;
      TextView goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new MailCcBccGuideLayoutBinding((RelativeLayout) rootView, close, goSetting, message);
    }
    // getResourceName converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
