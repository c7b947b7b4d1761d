/*
 * Binds the activity_open_mobile_code_verify layout, whose root is a LinearLayout, to two typed
 * fields, btnOpen and tvPhone. inflate builds the tree and calls bind, which looks up both views
 * and throws, naming the id, if either is absent, so a returned instance never holds a null field.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class ActivityOpenMobileCodeVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpen;

  @NonNull
  public final TextView tvPhone;

  private ActivityOpenMobileCodeVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOpen, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenMobileCodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenMobileCodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching layout parameters while still
    // returning the root itself; a true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_open_mobile_code_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenMobileCodeVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If btnOpen is missing, the break happens before tvPhone is looked up, so only the first
    // absent id of the two appears in the message.
    missingId: {
      id = R.id.btnOpen;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityOpenMobileCodeVerifyBinding((LinearLayout) rootView, btnOpen, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
