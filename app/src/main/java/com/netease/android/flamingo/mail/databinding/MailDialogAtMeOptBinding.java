/*
 * Binds layout R.layout.mail__dialog_at_me_opt, a LinearLayout root with a required btnCancel
 * TextView and a required rvSender RecyclerView. inflate builds the tree and passes it to bind.
 * bind finds both children in that order and throws, naming the first absent one, before any
 * instance exists.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailDialogAtMeOptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView rvSender;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private MailDialogAtMeOptBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView rvSender) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvSender = rvSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogAtMeOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogAtMeOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added to the parent only if asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__dialog_at_me_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogAtMeOptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnCancel is absent, rvSender is never searched, because the break skips the rest of the
    // block.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rvSender;
      RecyclerView rvSender = ViewBindings.findChildViewById(rootView, id);
      if (rvSender == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MailDialogAtMeOptBinding((LinearLayout) rootView, btnCancel, rvSender);
    }
    // id still holds the id of the lookup that failed, and its full resource name is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
