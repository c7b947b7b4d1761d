/*
 * Holds the nine child views of the sheet_dialog_later_time_picker layout under a ScrollView root.
 * inflate builds the tree without attaching it, optionally adds it to the parent, then calls bind.
 * bind looks up each child by id and either returns a binding with every field set or throws.
 * Callers then reach the buttons, calendar chooser, recycler, switch and containers through the
 * public final fields.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.writemessage.view.ParentDisTouchLinearLayout;

public final class SheetDialogLaterTimePickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btReset;

  @NonNull
  public final TextView btSet;

  @NonNull
  public final TodoCalendarChooseVIew dateChooser;

  @NonNull
  public final RecyclerView laterTimeRecycler;

  @NonNull
  public final ParentDisTouchLinearLayout pickerContainer;

  @NonNull
  public final SwitchCompat switchRemindLater;

  @NonNull
  public final TextView tvRemindLater;

  @NonNull
  public final TextView tvTitle;

  /**
   * Looked up as a child of the ScrollView, so it is a separate view from rootView, unlike the
   * same-named field in SheetDialogTimePickerBinding.
   */
  @NonNull
  public final LinearLayout viewContainer;

  private SheetDialogLaterTimePickerBinding(@NonNull ScrollView rootView, @NonNull TextView btReset,
      @NonNull TextView btSet, @NonNull TodoCalendarChooseVIew dateChooser,
      @NonNull RecyclerView laterTimeRecycler, @NonNull ParentDisTouchLinearLayout pickerContainer,
      @NonNull SwitchCompat switchRemindLater, @NonNull TextView tvRemindLater,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btSet = btSet;
    this.dateChooser = dateChooser;
    this.laterTimeRecycler = laterTimeRecycler;
    this.pickerContainer = pickerContainer;
    this.switchRemindLater = switchRemindLater;
    this.tvRemindLater = tvRemindLater;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDialogLaterTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes are dropped until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDialogLaterTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so attachment happens only through addView below;
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.sheet_dialog_later_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDialogLaterTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // naming exactly the first missing view. Example: if bt_reset, bt_set, date_chooser,
    // later_time_recycler, picker_container and switch_remind_later are found but tv_remind_later
    // is not, id holds R.id.tv_remind_later and the tv_title and viewContainer lookups never run.
    missingId: {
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

      id = R.id.date_chooser;
      TodoCalendarChooseVIew dateChooser = ViewBindings.findChildViewById(rootView, id);
      if (dateChooser == null) {
        break missingId;
      }

      id = R.id.later_time_recycler;
      RecyclerView laterTimeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (laterTimeRecycler == null) {
        break missingId;
      }

      id = R.id.picker_container;
      ParentDisTouchLinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.switch_remind_later;
      SwitchCompat switchRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (switchRemindLater == null) {
        break missingId;
      }

      id = R.id.tv_remind_later;
      TextView tvRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindLater == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws a ClassCastException if the
      // view passed to bind is not a ScrollView.
      return new SheetDialogLaterTimePickerBinding((ScrollView) rootView, btReset, btSet,
          dateChooser, laterTimeRecycler, pickerContainer, switchRemindLater, tvRemindLater,
          tvTitle, viewContainer);
    }
    // getResourceName turns the saved numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
