/*
 * Binds the activity_web_sec_notice layout, a ConstraintLayout root with an icon, two notice texts
 * and a continue text, to final fields. inflate creates the view tree and passes its root to bind.
 * bind looks each child up by id in declared order and either returns the binding or throws a
 * NullPointerException that names the first missing id.
 */
package com.netease.android.flamingo.common.databinding;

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

import com.netease.android.flamingo.common.R;

/**
 * Instances exist only through bind, since the constructor is private, so every field is non-null
 * once built.
 */
public final class ActivityWebSecNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWebSecIcon;

  @NonNull
  public final TextView tvWebSecContinue;

  @NonNull
  public final TextView tvWebSecNotice1;

  @NonNull
  public final TextView tvWebSecNotice2;

  private ActivityWebSecNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWebSecIcon, @NonNull TextView tvWebSecContinue,
      @NonNull TextView tvWebSecNotice1, @NonNull TextView tvWebSecNotice2) {
    this.rootView = rootView;
    this.ivWebSecIcon = ivWebSecIcon;
    this.tvWebSecContinue = tvWebSecContinue;
    this.tvWebSecNotice1 = tvWebSecNotice1;
    this.tvWebSecNotice2 = tvWebSecNotice2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, giving a detached tree whose root is returned through getRoot.
   */
  @NonNull
  public static ActivityWebSecNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSecNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind receives the layout root.
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_sec_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent child, so the error names only that one even if others are
   * missing too.
   */
  @NonNull
  public static ActivityWebSecNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_web_sec_icon;
      ImageView ivWebSecIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWebSecIcon == null) {
        break missingId;
      }

      id = R.id.tv_web_sec_continue;
      TextView tvWebSecContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSecContinue == null) {
        break missingId;
      }

      id = R.id.tv_web_sec_notice1;
      TextView tvWebSecNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSecNotice1 == null) {
        break missingId;
      }

      id = R.id.tv_web_sec_notice2;
      TextView tvWebSecNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSecNotice2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityWebSecNoticeBinding((ConstraintLayout) rootView, ivWebSecIcon,
          tvWebSecContinue, tvWebSecNotice1, tvWebSecNotice2);
    }
    // Converts the int id to its resource name so the message shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
