/*
 * Binds the item_forward layout, a ConstraintLayout root with an avatar, a name, a MailTeamLabel
 * and an arrow image, to typed fields. Both inflate overloads produce the view tree and pass its
 * root to bind. bind looks up the four children one after another, and the first one missing
 * aborts with an exception naming its ID. A returned binding therefore always has every field set.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.mail_team.view.MailTeamLabel;

public final class ItemForwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemForwardArrow;

  @NonNull
  public final QMUIRadiusImageView ivItemForwardAvatar;

  @NonNull
  public final MailTeamLabel tvItemForwardMailTeam;

  @NonNull
  public final TextView tvItemForwardName;

  /**
   * Private, so instances come only from bind, after every child view has been found.
   */
  private ItemForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemForwardArrow,
      @NonNull QMUIRadiusImageView ivItemForwardAvatar,
      @NonNull MailTeamLabel tvItemForwardMailTeam, @NonNull TextView tvItemForwardName) {
    this.rootView = rootView;
    this.ivItemForwardArrow = ivItemForwardArrow;
    this.ivItemForwardAvatar = ivItemForwardAvatar;
    this.tvItemForwardMailTeam = tvItemForwardMailTeam;
    this.tvItemForwardName = tvItemForwardName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the item's own root rather than the parent. When
    // attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.item_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order arrow, avatar, mail-team label, name, and the first absent
    // one leaves this block with id set to its ID. For example, a layout missing only the name
    // reports tv_item_forward_name.
    missingId: {
      id = R.id.iv_item_forward__arrow;
      ImageView ivItemForwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivItemForwardArrow == null) {
        break missingId;
      }

      id = R.id.iv_item_forward_avatar;
      QMUIRadiusImageView ivItemForwardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemForwardAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_forward_mail_team;
      MailTeamLabel tvItemForwardMailTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvItemForwardMailTeam == null) {
        break missingId;
      }

      id = R.id.tv_item_forward_name;
      TextView tvItemForwardName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemForwardName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups. A root of the wrong
      // type therefore surfaces as ClassCastException only when every child exists.
      return new ItemForwardBinding((ConstraintLayout) rootView, ivItemForwardArrow,
          ivItemForwardAvatar, tvItemForwardMailTeam, tvItemForwardName);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
