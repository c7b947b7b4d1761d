/*
 * Binds one row layout of the star group manager list to typed fields for the avatar, check view,
 * main container, group name and count, and drag handle. inflate builds the row from its layout,
 * and bind resolves the six children by id. bind returns a binding only when all six are present
 * and otherwise throws with the missing id's name. When a parent is passed with attachToParent
 * false, the row gets that parent's layout params without being added to it.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

public final class CbAdapterStarGroupManagerBinding implements ViewBinding {
  /**
   * The row's root. getRoot returns it, and bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckedTextView checkTextView;

  /**
   * Resolved by the id container_main. getRoot returns rootView, not this field.
   */
  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView icDrag;

  private CbAdapterStarGroupManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull CheckedTextView checkTextView,
      @NonNull RelativeLayout containerMain, @NonNull TextView groupCount,
      @NonNull TextView groupName, @NonNull ImageView icDrag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkTextView = checkTextView;
    this.containerMain = containerMain;
    this.groupCount = groupCount;
    this.groupName = groupName;
    this.icDrag = icDrag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbAdapterStarGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbAdapterStarGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating detached lets the row take layout params from it. Only a true
    // attachToParent adds the row, and then parent must be non-null.
    View root = inflater.inflate(R.layout.cb__adapter_star_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbAdapterStarGroupManagerBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // The order matters only for the error: with avatar and ic_drag both absent, the message
      // names avatar.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkTextView;
      CheckedTextView checkTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkTextView == null) {
        break missingId;
      }

      id = R.id.container_main;
      RelativeLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }

      // Uses the same id name, group_name, as the create-group layout. Each binding resolves it
      // only within the root it is given.
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ic_drag;
      ImageView icDrag = ViewBindings.findChildViewById(rootView, id);
      if (icDrag == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, after all six children are found.
      return new CbAdapterStarGroupManagerBinding((RelativeLayout) rootView, avatar, checkTextView,
          containerMain, groupCount, groupName, icDrag);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
