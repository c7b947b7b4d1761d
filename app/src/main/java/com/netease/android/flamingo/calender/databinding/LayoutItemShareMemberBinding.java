/*
 * Binds R.layout.layout_item_share_member: a RelativeLayout root holding a QMUIRadiusImageView and
 * three text views, sharedEmail, sharedName and sharedPublix. Both inflate overloads delegate to
 * bind. bind requires all four children, checked in field order, and throws NullPointerException
 * naming the first one missing. A binding that is returned therefore has every reference set and
 * holds no other state.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.calender.R;

public final class LayoutItemShareMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as QMUIRadiusImageView, so the view found under sharedAvatar must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRadiusImageView sharedAvatar;

  @NonNull
  public final TextView sharedEmail;

  @NonNull
  public final TextView sharedName;

  @NonNull
  public final TextView sharedPublix;

  /**
   * Private, so bind is the only source of instances. It assigns the four children and the root
   * without checks.
   */
  private LayoutItemShareMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView sharedAvatar, @NonNull TextView sharedEmail,
      @NonNull TextView sharedName, @NonNull TextView sharedPublix) {
    this.rootView = rootView;
    this.sharedAvatar = sharedAvatar;
    this.sharedEmail = sharedEmail;
    this.sharedName = sharedName;
    this.sharedPublix = sharedPublix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemShareMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemShareMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attachment follows separately so that bind still
    // receives the inflated root.
    View root = inflater.inflate(R.layout.layout_item_share_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemShareMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first. If sharedAvatar and sharedPublix were both absent, the exception names
      // sharedAvatar and the later lookups never run.
      id = R.id.sharedAvatar;
      QMUIRadiusImageView sharedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sharedAvatar == null) {
        break missingId;
      }

      id = R.id.sharedEmail;
      TextView sharedEmail = ViewBindings.findChildViewById(rootView, id);
      if (sharedEmail == null) {
        break missingId;
      }

      id = R.id.sharedName;
      TextView sharedName = ViewBindings.findChildViewById(rootView, id);
      if (sharedName == null) {
        break missingId;
      }

      id = R.id.sharedPublix;
      // Last of the four lookups. Reaching the constructor means all four children were found.
      TextView sharedPublix = ViewBindings.findChildViewById(rootView, id);
      if (sharedPublix == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutItemShareMemberBinding((RelativeLayout) rootView, sharedAvatar, sharedEmail,
          sharedName, sharedPublix);
    }
    // Turns the failed id into its package:type/entry name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
