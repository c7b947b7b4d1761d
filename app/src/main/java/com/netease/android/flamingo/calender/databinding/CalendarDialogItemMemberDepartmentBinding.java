/*
 * Binds the calendar_dialog_item_member_department layout, resolving its departmentName and dot
 * children under a RelativeLayout root. bind throws NullPointerException naming the first absent
 * ID, so a returned binding always holds both views.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.views.MiddleMultilineTextView;

public final class CalendarDialogItemMemberDepartmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's MiddleMultilineTextView, so the view under departmentName must be that
   * class or bind fails with ClassCastException.
   */
  @NonNull
  public final MiddleMultilineTextView departmentName;

  @NonNull
  public final ImageView dot;

  private CalendarDialogItemMemberDepartmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MiddleMultilineTextView departmentName, @NonNull ImageView dot) {
    this.rootView = rootView;
    this.departmentName = departmentName;
    this.dot = dot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogItemMemberDepartmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogItemMemberDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_dialog_item_member_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogItemMemberDepartmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.departmentName;
      MiddleMultilineTextView departmentName = ViewBindings.findChildViewById(rootView, id);
      if (departmentName == null) {
        break missingId;
      }

      // Checked only after departmentName was found; if both are missing, the error names
      // departmentName because the block breaks at the first failure.
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new CalendarDialogItemMemberDepartmentBinding((RelativeLayout) rootView, departmentName,
          dot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
