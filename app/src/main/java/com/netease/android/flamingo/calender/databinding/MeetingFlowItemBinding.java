/*
 * View binding for the meeting_flow_item layout, whose root is a single TextView with no bound
 * children. inflate() builds the view and passes it to bind(), which rejects null and casts the
 * root; getRoot() then gives callers the TextView directly.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.calender.R;

public final class MeetingFlowItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MeetingFlowItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done just below through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_flow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFlowItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView causes a ClassCastException.
    return new MeetingFlowItemBinding((TextView) rootView);
  }
}
