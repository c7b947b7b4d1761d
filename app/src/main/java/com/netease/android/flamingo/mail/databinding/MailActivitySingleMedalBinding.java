/*
 * Gives typed access to the nine required views of the mail__activity_single_medal layout, which
 * has no included layouts or stubs, so every field is a plain view. inflate builds the layout and
 * passes it to bind, and bind finds each child by id. bind throws NullPointerException naming the
 * first id that is absent and otherwise builds the instance through the private constructor.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailActivitySingleMedalBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; here the field is named rootView because no
   * child in this layout uses that id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarDecorate;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView medalDesc;

  @NonNull
  public final ImageView medalLogo;

  @NonNull
  public final TextView medalName;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final LinearLayout setToAvatarBadge;

  @NonNull
  public final TextView setupToDecorate;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded.
   */
  private MailActivitySingleMedalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarDecorate, @NonNull TextView help, @NonNull TextView medalDesc,
      @NonNull ImageView medalLogo, @NonNull TextView medalName, @NonNull ImageView navigation,
      @NonNull LinearLayout setToAvatarBadge, @NonNull TextView setupToDecorate,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.avatarDecorate = avatarDecorate;
    this.help = help;
    this.medalDesc = medalDesc;
    this.medalLogo = medalLogo;
    this.medalName = medalName;
    this.navigation = navigation;
    this.setToAvatarBadge = setToAvatarBadge;
    this.setupToDecorate = setupToDecorate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivitySingleMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivitySingleMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.mail__activity_single_medal, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivitySingleMedalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in field name order, so if both help and titleBar were missing, help is the one
    // reported because its check comes first.
    missingId: {
      id = R.id.avatar_decorate;
      ImageView avatarDecorate = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecorate == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.medal_desc;
      TextView medalDesc = ViewBindings.findChildViewById(rootView, id);
      if (medalDesc == null) {
        break missingId;
      }

      id = R.id.medal_logo;
      ImageView medalLogo = ViewBindings.findChildViewById(rootView, id);
      if (medalLogo == null) {
        break missingId;
      }

      id = R.id.medal_name;
      TextView medalName = ViewBindings.findChildViewById(rootView, id);
      if (medalName == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.set_to_avatar_badge;
      LinearLayout setToAvatarBadge = ViewBindings.findChildViewById(rootView, id);
      if (setToAvatarBadge == null) {
        break missingId;
      }

      id = R.id.setup_to_decorate;
      TextView setupToDecorate = ViewBindings.findChildViewById(rootView, id);
      if (setupToDecorate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast expects a LinearLayout at the top of the layout; a different root type throws
      // ClassCastException here.
      return new MailActivitySingleMedalBinding((LinearLayout) rootView, avatarDecorate, help,
          medalDesc, medalLogo, medalName, navigation, setToAvatarBadge, setupToDecorate, titleBar);
    }
    // Turns the failed id into its full resource name for the message; a missing medal_logo would
    // read as "pkg:id/medal_logo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
