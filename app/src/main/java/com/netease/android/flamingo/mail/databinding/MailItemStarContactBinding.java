/*
 * Wraps the star-contact list item layout in an object whose fields point at its child views. The
 * inflate overloads load the layout, add it to a parent only on request, and pass the root to
 * bind. bind finds each required child by id and calls the private constructor only after all of
 * them are found, so a returned instance has every field set. The root is reused as containerMain,
 * so the layout's root must be a RelativeLayout.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.mail.R;

public final class MailItemStarContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailCount;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvUnRead;

  /**
   * Private, so bind is the only way to build an instance. It stores the views without checking
   * them and relies on bind having already rejected nulls.
   */
  private MailItemStarContactBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull RelativeLayout containerMain, @NonNull TextView email,
      @NonNull TextView emailCount, @NonNull LinearLayout emailLayout, @NonNull TextView name,
      @NonNull TextView tvUnRead) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.containerMain = containerMain;
    this.email = email;
    this.emailCount = emailCount;
    this.emailLayout = emailLayout;
    this.name = name;
    this.tvUnRead = tvUnRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemStarContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root are not turned into layout params, so the
    // root comes back without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemStarContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; the addView call
    // below does the attaching. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.mail__item_star_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemStarContactBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This is not a lookup: containerMain is the root itself. A root that is not a
      // RelativeLayout fails this cast with a ClassCastException instead of the missing-view
      // error.
      RelativeLayout containerMain = (RelativeLayout) rootView;

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_un_read;
      TextView tvUnRead = ViewBindings.findChildViewById(rootView, id);
      if (tvUnRead == null) {
        break missingId;
      }

      return new MailItemStarContactBinding((RelativeLayout) rootView, avatar, containerMain, email,
          emailCount, emailLayout, name, tvUnRead);
    }
    // Turns the numeric id into its resource name for the message, so a layout without the email
    // child reports a name ending in id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
