/*
 * Builds the confirm sheet's binding, either by inflating its layout through inflate or from an
 * existing view through bind. Both paths end in bind, which finds the cancel text, option list and
 * title and stores them with the root LinearLayout.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

/**
 * Binding for the cloud confirm bottom sheet: its title, the list of options and the cancel button.
 */
public final class ClouddocConfirmBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ClouddocConfirmBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocConfirmBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the view comes
    // back unattached for the caller to place.
    return bind(inflater.inflate(R.layout.clouddoc_confirm_bottom_sheet, null, false));
  }

  @NonNull
  public static ClouddocConfirmBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is btn_cancel while the field is btnCancel, and a view with that id under
      // the root satisfies the check.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a LinearLayout, even
      // when all three children are found.
      return new ClouddocConfirmBottomSheetBinding((LinearLayout) rootView, btnCancel, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
