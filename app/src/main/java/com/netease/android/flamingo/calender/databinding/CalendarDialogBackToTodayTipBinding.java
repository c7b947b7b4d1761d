/*
 * Binds the calendar__dialog_back_to_today_tip layout, whose LinearLayout root holds one required
 * view, i_know_btn, looked up by bind and exposed as iKnowBtn.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarDialogBackToTodayTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iKnowBtn;

  private CalendarDialogBackToTodayTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView iKnowBtn) {
    this.rootView = rootView;
    this.iKnowBtn = iKnowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogBackToTodayTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogBackToTodayTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches, so the returned view is the layout
    // root itself; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.calendar__dialog_back_to_today_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogBackToTodayTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i_know_btn;
      TextView iKnowBtn = ViewBindings.findChildViewById(rootView, id);
      if (iKnowBtn == null) {
        break missingId;
      }

      // Reached only if i_know_btn was found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new CalendarDialogBackToTodayTipBinding((LinearLayout) rootView, iKnowBtn);
    }
    // Only the single lookup above can break here, so the message always names i_know_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
