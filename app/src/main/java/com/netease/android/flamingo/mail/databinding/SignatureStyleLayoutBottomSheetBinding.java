/*
 * Binds a signature style bottom sheet layout whose views are inflated directly into a
 * caller-supplied parent, so the parent itself becomes the binding's root rather than a new view.
 * The three required children are then looked up under that parent: a cancel TextView, a
 * RecyclerView and a View with id topLine.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class SignatureStyleLayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View topLine;

  private SignatureStyleLayoutBottomSheetBinding(@NonNull View rootView,
      @NonNull TextView btnCancel, @NonNull RecyclerView list, @NonNull View topLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.list = list;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureStyleLayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This binding has no overload without a parent, because the layout needs somewhere to put its
    // views. A null parent is rejected up front, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.signature_style_layout_bottom_sheet, parent);
    // The layout's views were added into parent, so bind receives parent itself, and getRoot will
    // return it.
    return bind(parent);
  }

  @NonNull
  public static SignatureStyleLayoutBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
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

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new SignatureStyleLayoutBottomSheetBinding(rootView, btnCancel, list, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
