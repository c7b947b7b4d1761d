/*
 * Binds the dialog_layout_rv_translate views, inflated directly into a caller-supplied parent that
 * then serves as the binding's root. bind requires a TextView and a RecyclerView by id and throws
 * a NullPointerException naming whichever is missing first.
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

public final class DialogLayoutRvTranslateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView list;

  private DialogLayoutRvTranslateBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutRvTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the layout's views need a parent to be inflated into and bound
    // from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to the non-null parent; the return value is unused since bind searches parent
    // itself.
    inflater.inflate(R.layout.dialog_layout_rv_translate, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogLayoutRvTranslateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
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

      // rootView is not cast, so the parent can be any container type.
      return new DialogLayoutRvTranslateBinding(rootView, btnCancel, list);
    }
    // If both children are missing, only btnCancel's id is reported, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
