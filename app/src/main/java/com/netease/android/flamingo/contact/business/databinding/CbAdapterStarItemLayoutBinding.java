/*
 * Binds one starred-contact row layout to typed fields for the avatar, check view, main container,
 * name, email text, email count with its layout, and drag handle. inflate builds the row, and bind
 * resolves eight children by id in a fixed order. It fails on the first missing one with a
 * NullPointerException that names it. The fields are final and public, so code holding the binding
 * reads and updates the row's views directly but cannot replace them.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.contact.business.R;

public final class CbAdapterStarItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the found view to AvatarView, so the layout must declare that type under the id
   * avatar.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CheckedTextView checkTextView;

  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView email;

  /**
   * 邮箱个数
   */
  @NonNull
  public final TextView emailCount;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ImageView icDrag;

  @NonNull
  public final TextView name;

  private CbAdapterStarItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull CheckedTextView checkTextView,
      @NonNull RelativeLayout containerMain, @NonNull TextView email, @NonNull TextView emailCount,
      @NonNull LinearLayout emailLayout, @NonNull ImageView icDrag, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkTextView = checkTextView;
    this.containerMain = containerMain;
    this.email = email;
    this.emailCount = emailCount;
    this.emailLayout = emailLayout;
    this.icDrag = icDrag;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbAdapterStarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbAdapterStarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the row root for bind. A true attachToParent adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.cb__adapter_star_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbAdapterStarItemLayoutBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // Each lookup casts to the declared type. A view of another type under the same id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Checked after email, so a row missing email is reported as missing email even if
      // emailCount and emailLayout are absent too.
      id = R.id.emailCount;
      TextView emailCount = ViewBindings.findChildViewById(rootView, id);
      if (emailCount == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ic_drag;
      ImageView icDrag = ViewBindings.findChildViewById(rootView, id);
      if (icDrag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after all eight children are found. Any other root type
      // throws ClassCastException here.
      return new CbAdapterStarItemLayoutBinding((RelativeLayout) rootView, avatar, checkTextView,
          containerMain, email, emailCount, emailLayout, icDrag, name);
    }
    // For example, a row without ic_drag reaches here with id set to R.id.ic_drag, and the lookup
    // for name, the last one, is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
