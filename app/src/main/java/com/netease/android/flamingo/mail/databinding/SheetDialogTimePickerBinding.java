/*
 * Holds the views of the sheet_dialog_time_picker layout, whose LinearLayout root also serves as
 * viewContainer. inflate builds the tree without attaching it, optionally adds it to the parent,
 * then bind looks up five children by id and fails on the first one absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.writemessage.view.ParentDisTouchLinearLayout;

public final class SheetDialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btClose;

  @NonNull
  public final TextView btReset;

  @NonNull
  public final TextView btSet;

  @NonNull
  public final ParentDisTouchLinearLayout pickerContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final LinearLayout viewContainer;

  private SheetDialogTimePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btClose,
      @NonNull TextView btReset, @NonNull TextView btSet,
      @NonNull ParentDisTouchLinearLayout pickerContainer, @NonNull TextView tvTitle,
      @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btReset = btReset;
    this.btSet = btSet;
    this.pickerContainer = pickerContainer;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView below, so attachToParent true requires a non-null parent,
    // or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.sheet_dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDialogTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is set before each lookup, so a null result exits the block with id naming the
    // missing view. Example: with bt_close and bt_reset found but bt_set absent, the message names
    // bt_set and the picker_container and tv_title lookups are skipped.
    missingId: {
      id = R.id.bt_close;
      TextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      TextView btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_set;
      TextView btSet = ViewBindings.findChildViewById(rootView, id);
      if (btSet == null) {
        break missingId;
      }

      id = R.id.picker_container;
      ParentDisTouchLinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is not a lookup: findChildViewById only searches below the root, and this field is
      // filled with the root itself. It is cast like the root argument below, so a root that is
      // not a LinearLayout throws a ClassCastException here.
      LinearLayout viewContainer = (LinearLayout) rootView;

      return new SheetDialogTimePickerBinding((LinearLayout) rootView, btClose, btReset, btSet,
          pickerContainer, tvTitle, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
