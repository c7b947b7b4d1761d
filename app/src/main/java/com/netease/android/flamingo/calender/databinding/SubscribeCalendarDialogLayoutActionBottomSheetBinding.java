/*
 * Holds direct references to the four text views of a bottom-sheet layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.subscribe_calendar_dialog_layout_action_bottom_sheet and pass it to bind. bind looks up
 * each child by ID and builds the holder only when all four are found. A missing child ends
 * construction with a NullPointerException naming that ID, so the layout and this class must keep
 * the same IDs and a LinearLayout root.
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

public final class SubscribeCalendarDialogLayoutActionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCalendarCancel;

  @NonNull
  public final TextView dialogCalendarImport;

  @NonNull
  public final TextView dialogCalendarSubscribe;

  @NonNull
  public final TextView dialogCreateBlock;

  private SubscribeCalendarDialogLayoutActionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCalendarCancel, @NonNull TextView dialogCalendarImport,
      @NonNull TextView dialogCalendarSubscribe, @NonNull TextView dialogCreateBlock) {
    this.rootView = rootView;
    this.dialogCalendarCancel = dialogCalendarCancel;
    this.dialogCalendarImport = dialogCalendarImport;
    this.dialogCalendarSubscribe = dialogCalendarSubscribe;
    this.dialogCreateBlock = dialogCreateBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeCalendarDialogLayoutActionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-supplied layout params and stays detached; the
    // caller adds it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeCalendarDialogLayoutActionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which bind needs for its cast; attaching happens by hand below, and with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.subscribe_calendar_dialog_layout_action_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeCalendarDialogLayoutActionBottomSheetBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the child that was not found.
    int id;
    // Each step sets id before its lookup, so breaking out reports the first child that is missing
    // in this fixed order: cancel, import, subscribe, create block.
    missingId: {
      id = R.id.dialog_calendar_cancel;
      TextView dialogCalendarCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCalendarCancel == null) {
        break missingId;
      }

      id = R.id.dialog_calendar_import;
      TextView dialogCalendarImport = ViewBindings.findChildViewById(rootView, id);
      if (dialogCalendarImport == null) {
        break missingId;
      }

      id = R.id.dialog_calendar_subscribe;
      TextView dialogCalendarSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (dialogCalendarSubscribe == null) {
        break missingId;
      }

      id = R.id.dialog_create_block;
      TextView dialogCreateBlock = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateBlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new SubscribeCalendarDialogLayoutActionBottomSheetBinding((LinearLayout) rootView,
          dialogCalendarCancel, dialogCalendarImport, dialogCalendarSubscribe, dialogCreateBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
