/*
 * Binds the bottom-sheet dialog layout, which has a cancel TextView, a RecyclerView list, a title
 * and a top line View. Unlike the other bindings, it has no standalone root: inflate adds the
 * layout's views straight into the given parent, and bind then treats that parent as the root.
 * getRoot therefore returns whatever container the caller supplied.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class DialogLayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private DialogLayoutBottomSheetBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView list, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.list = list;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the two-argument inflate attaches the layout's children to parent.
   * bind(parent) then searches that same container, so rootView and getRoot are the caller's
   * parent.
   */
  @NonNull
  public static DialogLayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail here with the message "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dialog_layout_bottom_sheet, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as a plain View with no cast, so any view containing the four ids can be
   * bound. The first id not found is named in the NullPointerException.
   */
  @NonNull
  public static DialogLayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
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

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new DialogLayoutBottomSheetBinding(rootView, btnCancel, list, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
