/*
 * Binds the star-group list item layout and holds references to its views. inflate builds the view
 * tree detached, adds it to the parent only when asked, and always ends in bind. bind checks
 * avatar, group_count, group_name and tv_un_read in that order before it constructs the holder.
 * The root RelativeLayout is also exposed as containerMain.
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

public final class MailItemStarGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView tvUnRead;

  private MailItemStarGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull RelativeLayout containerMain, @NonNull TextView groupCount,
      @NonNull TextView groupName, @NonNull TextView tvUnRead) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.containerMain = containerMain;
    this.groupCount = groupCount;
    this.groupName = groupName;
    this.tvUnRead = tvUnRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemStarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemStarGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. attachToParent only decides whether addView runs, and that
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__item_star_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemStarGroupBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must be a RelativeLayout. The avatar check comes
      // first, so a missing avatar is reported even when the root has the wrong type.
      RelativeLayout containerMain = (RelativeLayout) rootView;

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.tv_un_read;
      TextView tvUnRead = ViewBindings.findChildViewById(rootView, id);
      if (tvUnRead == null) {
        break missingId;
      }

      return new MailItemStarGroupBinding((RelativeLayout) rootView, avatar, containerMain,
          groupCount, groupName, tvUnRead);
    }
    // Converts the failing id to its full resource name, so a missing group_count child gives a
    // message ending in id/group_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
