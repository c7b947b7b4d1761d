/*
 * Binds the views of the dialog_defer_list layout, whose root is a LinearLayout, to typed fields.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up four children by
 * id in a fixed order and creates the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class DialogDeferListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deferAllDone;

  @NonNull
  public final TextView deferClose;

  @NonNull
  public final RecyclerView deferDialogRv;

  @NonNull
  public final FrameLayout mailLinearlayout;

  private DialogDeferListBinding(@NonNull LinearLayout rootView, @NonNull TextView deferAllDone,
      @NonNull TextView deferClose, @NonNull RecyclerView deferDialogRv,
      @NonNull FrameLayout mailLinearlayout) {
    this.rootView = rootView;
    this.deferAllDone = deferAllDone;
    this.deferClose = deferClose;
    this.deferDialogRv = deferDialogRv;
    this.mailLinearlayout = mailLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeferListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params. Attaching happens
    // by hand below, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_defer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeferListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.defer_all_done;
      TextView deferAllDone = ViewBindings.findChildViewById(rootView, id);
      if (deferAllDone == null) {
        break missingId;
      }

      id = R.id.deferClose;
      TextView deferClose = ViewBindings.findChildViewById(rootView, id);
      if (deferClose == null) {
        break missingId;
      }

      id = R.id.defer_dialog_rv;
      RecyclerView deferDialogRv = ViewBindings.findChildViewById(rootView, id);
      if (deferDialogRv == null) {
        break missingId;
      }

      id = R.id.mail__linearlayout;
      FrameLayout mailLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLinearlayout == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new DialogDeferListBinding((LinearLayout) rootView, deferAllDone, deferClose,
          deferDialogRv, mailLinearlayout);
    }
    // id still holds the failed lookup, so when several children are missing only the first in the
    // order above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
