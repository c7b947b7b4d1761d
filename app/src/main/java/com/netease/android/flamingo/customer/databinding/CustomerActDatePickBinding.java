/*
 * Binds a date-range picker screen: a title bar with a navigation icon and a title, start and end
 * time text views inside left and right containers, a time panel and a submit button. inflate
 * creates the LinearLayout-rooted tree from its layout resource and passes it to bind, which
 * resolves ten children by ID in a fixed order. The resulting fields are final and set once, so a
 * binding keeps referring to the tree it was bound to, and a different tree needs a new bind call.
 */
package com.netease.android.flamingo.customer.databinding;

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

import com.netease.android.flamingo.customer.R;

public final class CustomerActDatePickBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final LinearLayout llLeftTime;

  @NonNull
  public final LinearLayout llRightTime;

  @NonNull
  public final LinearLayout llTimeView;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout timeView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private CustomerActDatePickBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull TextView endTime, @NonNull LinearLayout llLeftTime,
      @NonNull LinearLayout llRightTime, @NonNull LinearLayout llTimeView,
      @NonNull ImageView navigation, @NonNull TextView startTime, @NonNull LinearLayout timeView,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.endTime = endTime;
    this.llLeftTime = llLeftTime;
    this.llRightTime = llRightTime;
    this.llTimeView = llTimeView;
    this.navigation = navigation;
    this.startTime = startTime;
    this.timeView = timeView;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerActDatePickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerActDatePickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the layout take parent's layout parameters without
    // being added to it. The branch below performs the add, so a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.customer__act_date_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerActDatePickBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the ID first, then looks it up, and breaks out of the labeled block on
      // the first null. The block's normal exit is the return, so reaching the code after the
      // block means one view was absent, and id names that view.
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.ll_left_time;
      LinearLayout llLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_right_time;
      LinearLayout llRightTime = ViewBindings.findChildViewById(rootView, id);
      if (llRightTime == null) {
        break missingId;
      }

      id = R.id.ll_time_view;
      LinearLayout llTimeView = ViewBindings.findChildViewById(rootView, id);
      if (llTimeView == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time_view;
      LinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here, even when every child was found.
      return new CustomerActDatePickBinding((LinearLayout) rootView, btnSubmit, endTime,
          llLeftTime, llRightTime, llTimeView, navigation, startTime, timeView, titleBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
