/*
 * Binds the dialog_layout_cancel_time views, which are inflated straight into a caller-supplied
 * parent. That parent becomes the binding's root, since the layout has no root view of its own.
 * bind requires four children by id and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class DialogLayoutCancelTimeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView timeRecyclerview;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private DialogLayoutCancelTimeBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView timeRecyclerview, @NonNull TextView title, @NonNull View topLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.timeRecyclerview = timeRecyclerview;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutCancelTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit despite @NonNull, since the layout has no root of its own to bind
    // without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the non-null parent. Its return value is
    // dropped because bind then searches parent, which now holds them.
    inflater.inflate(R.layout.dialog_layout_cancel_time, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogLayoutCancelTimeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.time_recyclerview;
      RecyclerView timeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (timeRecyclerview == null) {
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

      // rootView stays an uncast View, so any container type can serve as root.
      return new DialogLayoutCancelTimeBinding(rootView, btnCancel, timeRecyclerview, title,
          topLine);
    }
    // id still holds the failed lookup, so only the first missing child in the order above is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
