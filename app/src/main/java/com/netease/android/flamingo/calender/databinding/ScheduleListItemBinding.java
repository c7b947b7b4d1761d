/*
 * Gives callers typed fields for the views of the schedule_list_item layout, so no one repeats id
 * lookups. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind checks every required child and either returns a fully filled binding or
 * throws, so no field of a returned instance is null. The root RelativeLayout serves as both
 * itemLayout and the view that getRoot returns.
 */
package com.netease.android.flamingo.calender.databinding;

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

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.TimeIndicatorView;

public final class ScheduleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final LinearLayout emptyCardLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TimeIndicatorView timeIndicator;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvGregorian;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTopTime;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private, so an instance can only come from bind, which has already rejected every null child
   * before calling here.
   */
  private ScheduleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardLayout, @NonNull LinearLayout emptyCardLayout,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView ivPhone,
      @NonNull LinearLayout leftLayout, @NonNull TimeIndicatorView timeIndicator,
      @NonNull TextView tvData, @NonNull TextView tvGregorian, @NonNull TextView tvLocation,
      @NonNull TextView tvLunar, @NonNull TextView tvSubject, @NonNull TextView tvTopTime,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.emptyCardLayout = emptyCardLayout;
    this.itemLayout = itemLayout;
    this.ivPhone = ivPhone;
    this.leftLayout = leftLayout;
    this.timeIndicator = timeIndicator;
    this.tvData = tvData;
    this.tvGregorian = tvGregorian;
    this.tvLocation = tvLocation;
    this.tvLunar = tvLunar;
    this.tvSubject = tvSubject;
    this.tvTopTime = tvTopTime;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent type to be resolved
    // against. Callers that need those params should use the three-argument form with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type. Attaching is done
    // by hand below, so bind receives the layout's own root in both cases.
    View root = inflater.inflate(R.layout.schedule_list_item, parent, false);
    // When attachToParent is true the caller must also pass a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the id that failed. For example, if ivPhone and tvWeek were both absent, the lookups
    // stop at ivPhone and only its name is reported.
    missingId: {
      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.emptyCardLayout;
      LinearLayout emptyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardLayout == null) {
        break missingId;
      }

      // No lookup is done here because findChildViewById searches below the root. The root itself
      // is cast instead, so a layout whose top element is not a RelativeLayout fails with
      // ClassCastException.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.timeIndicator;
      // The lookup's result is cast to the variable's type. A view carrying this id but of another
      // class therefore fails with ClassCastException rather than being reported as missing.
      TimeIndicatorView timeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (timeIndicator == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvGregorian;
      TextView tvGregorian = ViewBindings.findChildViewById(rootView, id);
      if (tvGregorian == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTopTime;
      TextView tvTopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTime == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      return new ScheduleListItemBinding((RelativeLayout) rootView, cardLayout, emptyCardLayout,
          itemLayout, ivPhone, leftLayout, timeIndicator, tvData, tvGregorian, tvLocation, tvLunar,
          tvSubject, tvTopTime, tvWeek);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull return contract, since bind has no other exit without a
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
