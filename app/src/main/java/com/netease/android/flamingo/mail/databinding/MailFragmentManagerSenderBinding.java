/*
 * Binds the sender management layout, a LinearLayout root holding a NonAnimRecycleView list and a
 * tips TextView. Inflating goes through mail__fragment_manager_sender and then bind, which
 * resolves both children by ID before building the binding. If either child is absent, bind throws
 * a NullPointerException carrying the resource name of the first one missing.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.mail.R;

public final class MailFragmentManagerSenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NonAnimRecycleView rvSender;

  @NonNull
  public final TextView tips;

  private MailFragmentManagerSenderBinding(@NonNull LinearLayout rootView,
      @NonNull NonAnimRecycleView rvSender, @NonNull TextView tips) {
    this.rootView = rootView;
    this.rvSender = rvSender;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentManagerSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentManagerSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attachToRoot is false; attaching is done by
    // hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__fragment_manager_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentManagerSenderBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    missingId: {
      // The list is checked before the tips text, so when both are absent the error reports
      // rv_sender.
      id = R.id.rv_sender;
      NonAnimRecycleView rvSender = ViewBindings.findChildViewById(rootView, id);
      if (rvSender == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a LinearLayout throws ClassCastException here.
      return new MailFragmentManagerSenderBinding((LinearLayout) rootView, rvSender, tips);
    }
    // id still holds the ID that failed, and its resource name is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
