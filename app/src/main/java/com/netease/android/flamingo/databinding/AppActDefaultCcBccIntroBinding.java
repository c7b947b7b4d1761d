/*
 * Wraps only the root LinearLayout of the app__act_default_cc_bcc_intro layout, since no child
 * views are bound by ID.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppActDefaultCcBccIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AppActDefaultCcBccIntroBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActDefaultCcBccIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActDefaultCcBccIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.app__act_default_cc_bcc_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActDefaultCcBccIntroBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only guard against a null root,
    // and its message is just "rootView" rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given tree's root is not a LinearLayout.
    return new AppActDefaultCcBccIntroBinding((LinearLayout) rootView);
  }
}
