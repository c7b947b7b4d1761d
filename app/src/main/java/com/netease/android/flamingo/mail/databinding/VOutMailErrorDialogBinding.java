/*
 * Binds a dialog layout whose root is a LinearLayout to typed fields for a cancel Button, a
 * TextView and a ListView. Both inflate overloads load the layout and pass its root to bind. bind
 * looks up the three children by id and builds the instance, or throws NullPointerException naming
 * the first child not found.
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

public final class VOutMailErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final TextView btDeleteAndSend;

  @NonNull
  public final ListView mulRv;

  private VOutMailErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull TextView btDeleteAndSend, @NonNull ListView mulRv) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btDeleteAndSend = btDeleteAndSend;
    this.mulRv = mulRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VOutMailErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VOutMailErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually afterwards, so bind always receives the
    // layout's own root. A parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v_out_mail_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VOutMailErrorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's id.
    int id;
    // A break leaves the block, skips the return, and falls through to the throw. Lookups run in
    // field order, so only the first missing id is reported: with bt_cancel and mul_rv both
    // absent, the message names bt_cancel.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_delete_and_send;
      TextView btDeleteAndSend = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAndSend == null) {
        break missingId;
      }

      id = R.id.mul_rv;
      ListView mulRv = ViewBindings.findChildViewById(rootView, id);
      if (mulRv == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new VOutMailErrorDialogBinding((LinearLayout) rootView, btCancel, btDeleteAndSend,
          mulRv);
    }
    // Converts the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
