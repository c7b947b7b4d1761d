/*
 * Wraps the choose-sender dialog layout, whose root view is itself a RecyclerView. bind does no
 * child lookups: it casts the root once, so getRoot and rvSender return the same object.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailDialogChooseSenderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvSender;

  private MailDialogChooseSenderBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvSender) {
    this.rootView = rootView;
    this.rvSender = rvSender;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogChooseSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogChooseSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__dialog_choose_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogChooseSenderBinding bind(@NonNull View rootView) {
    // A caller that ignores the annotation and passes null fails here with the parameter name,
    // instead of receiving a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so this cast throws ClassCastException if the layout root is
    // any other view type.
    RecyclerView rvSender = (RecyclerView) rootView;

    return new MailDialogChooseSenderBinding((RecyclerView) rootView, rvSender);
  }
}
