/*
 * Binds the calendar_select_layout layout, a LinearLayout root holding two RelativeLayout
 * children, to public fields. inflate builds the tree and passes its root to bind. bind finds
 * dialog_sheet_list and then dialog_sheet_month, and builds the binding only when both exist; a
 * missing one aborts with a NullPointerException naming its id.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dialogSheetList;

  @NonNull
  public final RelativeLayout dialogSheetMonth;

  private CalendarSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dialogSheetList, @NonNull RelativeLayout dialogSheetMonth) {
    this.rootView = rootView;
    this.dialogSheetList = dialogSheetList;
    this.dialogSheetMonth = dialogSheetMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater supplies no parent-based layout params and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out and reports the id that was looked up last.
    int id;
    missingId: {
      id = R.id.dialog_sheet_list;
      RelativeLayout dialogSheetList = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetList == null) {
        break missingId;
      }

      // Reached only after dialog_sheet_list was found, so if both are missing the message names
      // dialog_sheet_list.
      id = R.id.dialog_sheet_month;
      RelativeLayout dialogSheetMonth = ViewBindings.findChildViewById(rootView, id);
      if (dialogSheetMonth == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a wrong root type surfaces as
      // ClassCastException only when both children exist.
      return new CalendarSelectLayoutBinding((LinearLayout) rootView, dialogSheetList,
          dialogSheetMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
