/*
 * Binds the views of the layout_multi_senderror_dialog layout to typed final fields on a
 * LinearLayout root. Either inflate overload inflates the layout and hands the root to bind, or
 * callers pass an existing view straight to bind. bind looks up five child views by id and builds
 * the instance. A missing child makes bind throw before any instance exists, so a returned binding
 * has every field set.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class LayoutMultiSenderrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCopy;

  @NonNull
  public final TextView btDeleteAndSend;

  @NonNull
  public final Button btEdit;

  @NonNull
  public final ListView mulRv;

  @NonNull
  public final TextView tvErrorTitle;

  private LayoutMultiSenderrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCopy, @NonNull TextView btDeleteAndSend, @NonNull Button btEdit,
      @NonNull ListView mulRv, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btDeleteAndSend = btDeleteAndSend;
    this.btEdit = btEdit;
    this.mulRv = mulRv;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiSenderrorDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that failed; reaching the return means all five views were found.
    missingId: {
      id = R.id.bt_copy;
      TextView btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_delete_and_send;
      TextView btDeleteAndSend = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAndSend == null) {
        break missingId;
      }

      id = R.id.bt_edit;
      Button btEdit = ViewBindings.findChildViewById(rootView, id);
      if (btEdit == null) {
        break missingId;
      }

      id = R.id.mul_rv;
      ListView mulRv = ViewBindings.findChildViewById(rootView, id);
      if (mulRv == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new LayoutMultiSenderrorDialogBinding((LinearLayout) rootView, btCopy,
          btDeleteAndSend, btEdit, mulRv, tvErrorTitle);
    }
    // Example: if bt_copy is found but bt_delete_and_send is not, id holds the latter's id, the
    // later lookups are skipped, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMultiSenderrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultiSenderrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build the root's layout params from
    // parent without adding it; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.layout_multi_senderror_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
