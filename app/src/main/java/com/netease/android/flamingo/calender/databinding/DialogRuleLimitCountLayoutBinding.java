/*
 * Binds the dialog_rule_limit_count_layout layout: close and done text views, a
 * RuleLimitCountPickerView and a FrameLayout. Either inflate overload yields a root that bind
 * searches for the four views in order. bind builds the binding only when all four are found and
 * otherwise throws a NullPointerException that names the first missing ID. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.netease.android.flamingo.calender.databinding;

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

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.RuleLimitCountPickerView;

public final class DialogRuleLimitCountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Typed as the app's own RuleLimitCountPickerView, so the layout must declare that class under
   * countPickerView for the lookup to succeed without a ClassCastException.
   */
  @NonNull
  public final RuleLimitCountPickerView countPickerView;

  @NonNull
  public final TextView done;

  @NonNull
  public final FrameLayout mailLinearlayout;

  private DialogRuleLimitCountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView close, @NonNull RuleLimitCountPickerView countPickerView,
      @NonNull TextView done, @NonNull FrameLayout mailLinearlayout) {
    this.rootView = rootView;
    this.close = close;
    this.countPickerView = countPickerView;
    this.done = done;
    this.mailLinearlayout = mailLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleLimitCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleLimitCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rule_limit_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleLimitCountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.countPickerView;
      RuleLimitCountPickerView countPickerView = ViewBindings.findChildViewById(rootView, id);
      if (countPickerView == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The ID mail__linearlayout maps to the field mailLinearlayout, and the view is read as a
      // FrameLayout.
      id = R.id.mail__linearlayout;
      FrameLayout mailLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLinearlayout == null) {
        break missingId;
      }

      return new DialogRuleLimitCountLayoutBinding((LinearLayout) rootView, close, countPickerView,
          done, mailLinearlayout);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
