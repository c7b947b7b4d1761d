/*
 * Holds typed references to the root LinearLayout of the activity_setting layout and the ten child
 * views found under it by ID. Both inflate methods create the view tree and then hand it to bind,
 * and callers that already have a tree can call bind directly. bind looks up every child in a
 * fixed order and builds the object only when all ten are found. Otherwise it throws, naming the
 * first ID that was absent. All fields are final and are set once in the private constructor, so a
 * binding always reflects the single tree it was built from.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts whatever view it receives to LinearLayout, so a layout whose
   * root is another type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout calender;

  @NonNull
  public final LinearLayout cleanMailAttachment;

  @NonNull
  public final LinearLayout generalSetting;

  @NonNull
  public final LinearLayout loginAccountSecurity;

  @NonNull
  public final LinearLayout mail;

  /**
   * Declared as plain View, as is remindBadge, so only View methods such as setVisibility can be
   * used without a cast.
   */
  @NonNull
  public final View mailBadge;

  @NonNull
  public final View remindBadge;

  @NonNull
  public final LinearLayout remindSetting;

  @NonNull
  public final TextView tvNewReminder;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout about,
      @NonNull LinearLayout calender, @NonNull LinearLayout cleanMailAttachment,
      @NonNull LinearLayout generalSetting, @NonNull LinearLayout loginAccountSecurity,
      @NonNull LinearLayout mail, @NonNull View mailBadge, @NonNull View remindBadge,
      @NonNull LinearLayout remindSetting, @NonNull TextView tvNewReminder) {
    this.rootView = rootView;
    this.about = about;
    this.calender = calender;
    this.cleanMailAttachment = cleanMailAttachment;
    this.generalSetting = generalSetting;
    this.loginAccountSecurity = loginAccountSecurity;
    this.mail = mail;
    this.mailBadge = mailBadge;
    this.remindBadge = remindBadge;
    this.remindSetting = remindSetting;
    this.tvNewReminder = tvNewReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params, and
    // attaching is done separately by addView. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup being tried, so when a check breaks out of the labelled
    // block the message below names exactly that view.
    int id;
    missingId: {
      // Lookups stop at the first null; if both about and mail were absent, only about would
      // appear in the exception.
      id = R.id.about;
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.calender;
      LinearLayout calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.clean_mail_attachment;
      LinearLayout cleanMailAttachment = ViewBindings.findChildViewById(rootView, id);
      if (cleanMailAttachment == null) {
        break missingId;
      }

      id = R.id.general_setting;
      LinearLayout generalSetting = ViewBindings.findChildViewById(rootView, id);
      if (generalSetting == null) {
        break missingId;
      }

      id = R.id.login_account_security;
      LinearLayout loginAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (loginAccountSecurity == null) {
        break missingId;
      }

      id = R.id.mail;
      LinearLayout mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.mail_badge;
      View mailBadge = ViewBindings.findChildViewById(rootView, id);
      if (mailBadge == null) {
        break missingId;
      }

      id = R.id.remind_badge;
      View remindBadge = ViewBindings.findChildViewById(rootView, id);
      if (remindBadge == null) {
        break missingId;
      }

      id = R.id.remindSetting;
      LinearLayout remindSetting = ViewBindings.findChildViewById(rootView, id);
      if (remindSetting == null) {
        break missingId;
      }

      id = R.id.tv_new_reminder;
      TextView tvNewReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewReminder == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new ActivitySettingBinding((LinearLayout) rootView, about, calender,
          cleanMailAttachment, generalSetting, loginAccountSecurity, mail, mailBadge, remindBadge,
          remindSetting, tvNewReminder);
    }
    // getResourceName yields the package:type/entry form, so a missing mail row gives a message
    // ending in ":id/mail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
