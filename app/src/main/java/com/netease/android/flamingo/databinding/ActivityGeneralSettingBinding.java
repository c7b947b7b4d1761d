/*
 * Connects the general settings layout to code, holding five views under a LinearLayout root. The
 * inflate overloads create the view tree, attach it to a parent only when asked, and pass it on to
 * bind. bind looks for content_tv, current_time_zone, item_time_zone, language_setting and
 * time_zone_setting in that order. It returns a holder only when every one exists, and otherwise
 * throws a NullPointerException that names the first missing id. Adding or renaming a view in the
 * layout means editing the fields, the constructor and this lookup chain together.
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

/**
 * General settings: time zone and language rows. contentTv sits directly in the LinearLayout root,
 * whose layout params its caller casts.
 */
public final class ActivityGeneralSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView currentTimeZone;

  @NonNull
  public final LinearLayout itemTimeZone;

  @NonNull
  public final LinearLayout languageSetting;

  @NonNull
  public final LinearLayout timeZoneSetting;

  private ActivityGeneralSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTv,
      @NonNull TextView currentTimeZone,
      @NonNull LinearLayout itemTimeZone,
      @NonNull LinearLayout languageSetting,
      @NonNull LinearLayout timeZoneSetting) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.currentTimeZone = currentTimeZone;
    this.itemTimeZone = itemTimeZone;
    this.languageSetting = languageSetting;
    this.timeZoneSetting = timeZoneSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_general_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The five checks share one id variable, so a break leaves it at the view that failed and
    // skips every lookup after it.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.current_time_zone;
      TextView currentTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeZone == null) {
        break missingId;
      }

      id = R.id.item_time_zone;
      // The two time zone rows and the language row must be LinearLayouts in the layout; a view of
      // another type fails when the generic lookup result is assigned.
      LinearLayout itemTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeZone == null) {
        break missingId;
      }

      id = R.id.language_setting;
      LinearLayout languageSetting = ViewBindings.findChildViewById(rootView, id);
      if (languageSetting == null) {
        break missingId;
      }

      id = R.id.time_zone_setting;
      LinearLayout timeZoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneSetting == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast and for getRoot's return type.
      return new ActivityGeneralSettingBinding((LinearLayout) rootView, contentTv, currentTimeZone, itemTimeZone, languageSetting, timeZoneSetting);
    }
    // If language_setting is missing, for example, the message names it and time_zone_setting is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
