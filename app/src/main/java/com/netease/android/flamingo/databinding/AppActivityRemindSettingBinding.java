/*
 * Wraps the inflated remind-setting layout, whose root is a FrameLayout, in an object holding
 * typed references to ten of its child views, so callers can reach them without doing their own
 * lookups. Both inflate overloads build the tree unattached, add it to a parent themselves when
 * asked, and then hand the root to bind. bind resolves every child by resource ID and builds the
 * instance from those same view objects. The fields are final, so a binding keeps pointing at the
 * views it was built with and never re-resolves them.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.ui.views.SwitchButton;

public final class AppActivityRemindSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView goOpenSystemNotify;

  @NonNull
  public final LinearLayout imAlertLayout;

  /**
   * imSwitch and mailSwitch are the project's own SwitchButton class from common.ui.views, so code
   * that reads or toggles them depends on that class's API rather than a platform switch.
   */
  @NonNull
  public final SwitchButton imSwitch;

  @NonNull
  public final TextView imSwitchTip;

  @NonNull
  public final LinearLayout mailFolderSetting;

  @NonNull
  public final TextView mailFolderSettingValue;

  @NonNull
  public final TextView mailPushTitle;

  @NonNull
  public final SwitchButton mailSwitch;

  @NonNull
  public final TextView mailSwitchTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances only come from bind, which has already confirmed that every argument was
   * found.
   */
  private AppActivityRemindSettingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView goOpenSystemNotify, @NonNull LinearLayout imAlertLayout,
      @NonNull SwitchButton imSwitch, @NonNull TextView imSwitchTip,
      @NonNull LinearLayout mailFolderSetting, @NonNull TextView mailFolderSettingValue,
      @NonNull TextView mailPushTitle, @NonNull SwitchButton mailSwitch,
      @NonNull TextView mailSwitchTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.goOpenSystemNotify = goOpenSystemNotify;
    this.imAlertLayout = imAlertLayout;
    this.imSwitch = imSwitch;
    this.imSwitchTip = imSwitchTip;
    this.mailFolderSetting = mailFolderSetting;
    this.mailFolderSettingValue = mailFolderSettingValue;
    this.mailPushTitle = mailPushTitle;
    this.mailSwitch = mailSwitch;
    this.mailSwitchTip = mailSwitchTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build LayoutParams against, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root. With true it would return parent
    // instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.app__activity_remind_setting, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityRemindSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's ID.
    // For example, if im_switch is absent, id is R.id.im_switch at the break, and the two views
    // already found are discarded.
    missingId: {
      id = R.id.goOpenSystemNotify;
      TextView goOpenSystemNotify = ViewBindings.findChildViewById(rootView, id);
      if (goOpenSystemNotify == null) {
        break missingId;
      }

      id = R.id.im_alert_layout;
      LinearLayout imAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (imAlertLayout == null) {
        break missingId;
      }

      id = R.id.im_switch;
      SwitchButton imSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imSwitch == null) {
        break missingId;
      }

      id = R.id.im_switch_tip;
      TextView imSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (imSwitchTip == null) {
        break missingId;
      }

      id = R.id.mail_folder_setting;
      LinearLayout mailFolderSetting = ViewBindings.findChildViewById(rootView, id);
      if (mailFolderSetting == null) {
        break missingId;
      }

      id = R.id.mail_folder_setting_value;
      TextView mailFolderSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (mailFolderSettingValue == null) {
        break missingId;
      }

      id = R.id.mail_push_title;
      TextView mailPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (mailPushTitle == null) {
        break missingId;
      }

      id = R.id.mail_switch;
      SwitchButton mailSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mailSwitch == null) {
        break missingId;
      }

      id = R.id.mail_switch_tip;
      TextView mailSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (mailSwitchTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast assumes the layout root is a
      // FrameLayout and throws ClassCastException for any other root type.
      return new AppActivityRemindSettingBinding((FrameLayout) rootView, goOpenSystemNotify,
          imAlertLayout, imSwitch, imSwitchTip, mailFolderSetting, mailFolderSettingValue,
          mailPushTitle, mailSwitch, mailSwitchTip, tvTip);
    }
    // Reached only through a break. It turns the int ID into its package:type/name form so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
