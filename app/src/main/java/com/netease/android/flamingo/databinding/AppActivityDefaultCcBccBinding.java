/*
 * Binds the default CC/BCC settings layout, whose ScrollView root holds two
 * InputContactWithLabelAndActionView inputs, one for BCC and one for CC. Inflate creates the tree
 * and passes it to bind, which resolves both inputs by ID. If either input is absent, bind throws
 * NullPointerException with that ID's resource name.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView;

public final class AppActivityDefaultCcBccBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both inputs share one view class, so they are told apart only by the ID each was bound from.
   */
  @NonNull
  public final InputContactWithLabelAndActionView bccInput;

  @NonNull
  public final InputContactWithLabelAndActionView ccInput;

  private AppActivityDefaultCcBccBinding(@NonNull ScrollView rootView,
      @NonNull InputContactWithLabelAndActionView bccInput,
      @NonNull InputContactWithLabelAndActionView ccInput) {
    this.rootView = rootView;
    this.bccInput = bccInput;
    this.ccInput = ccInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityDefaultCcBccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityDefaultCcBccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params; addView attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app__activity_default_cc_bcc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityDefaultCcBccBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below names whichever input was not found.
    int id;
    missingId: {
      // bcc_input is checked before cc_input, so if both are missing only bcc_input is named.
      id = R.id.bcc_input;
      InputContactWithLabelAndActionView bccInput = ViewBindings.findChildViewById(rootView, id);
      if (bccInput == null) {
        break missingId;
      }

      id = R.id.cc_input;
      InputContactWithLabelAndActionView ccInput = ViewBindings.findChildViewById(rootView, id);
      if (ccInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView, otherwise ClassCastException is
      // thrown.
      return new AppActivityDefaultCcBccBinding((ScrollView) rootView, bccInput, ccInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
