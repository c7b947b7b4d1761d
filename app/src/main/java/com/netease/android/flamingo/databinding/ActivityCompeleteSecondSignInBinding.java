/*
 * Connects the second sign-in completion layout to code, holding the phone number text and the
 * button that continues. Either inflate overload produces the view tree and passes it to bind.
 * bind checks btn_open and then tv_phone, and builds the holder only if both exist. Otherwise it
 * throws a NullPointerException that names the first id it could not find.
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

/**
 * Second sign-in completed: the bound phone number and the button that goes on.
 */
public final class ActivityCompeleteSecondSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final TextView tvPhone;

  private ActivityCompeleteSecondSignInBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpen,
      @NonNull TextView tvPhone) {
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
  public static ActivityCompeleteSecondSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompeleteSecondSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added to
    // parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_compelete_second_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompeleteSecondSignInBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so tv_phone is not searched for when
    // btn_open is absent.
    missingId: {
      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCompeleteSecondSignInBinding((LinearLayout) rootView, btnOpen, tvPhone);
    }
    // The resource name of the failed id is turned into the error text, for example btn_open when
    // the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
