/*
 * Typed view references for one app__item_center_ad_flow row, created by inflate or by bind on an
 * existing row view. bind resolves the four children in a fixed order. It either returns a
 * complete binding or throws naming the first absent id, so no field is ever left null.
 */
package com.netease.android.flamingo.databinding;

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
import com.netease.android.flamingo.R;

/**
 * One flow ad in the app center: logo, title, subtitle and the action button text.
 */
public final class AppItemCenterAdFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private AppItemCenterAdFlowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAction,
      @NonNull ImageView logo,
      @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemCenterAdFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, so the row root's layout_ attributes get no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemCenterAdFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching stays a separate addView so that the
    // returned view is the row root, not the parent.
    View root = inflater.inflate(R.layout.app__item_center_ad_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemCenterAdFlowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Example: if logo is absent but btn_action exists, id holds R.id.logo when the block is left,
    // and subtitle and title are not searched.
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new AppItemCenterAdFlowBinding((LinearLayout) rootView, btnAction, logo, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
