/*
 * Binds the client__item_detail_contact layout to three typed fields under a ConstraintLayout
 * root. The inflate methods produce the view tree and pass its root to bind. bind finds
 * contact_email, contact_name and guideline2 in that order and returns an instance only when all
 * three exist, otherwise throwing a NullPointerException with the first missing id's resource
 * name.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.common.ui.views.ShowEndTextView;

public final class ClientItemDetailContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShowEndTextView contactEmail;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final Guideline guideline2;

  /**
   * Private, so instances come only from bind, which has already verified that each view is
   * present.
   */
  private ClientItemDetailContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShowEndTextView contactEmail, @NonNull TextView contactName,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.contactName = contactName;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemDetailContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemDetailContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root. parent is used only to build
    // that root's layout params.
    View root = inflater.inflate(R.layout.client__item_detail_contact, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemDetailContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.contact_email;
      // A view of another class under contact_email throws ClassCastException at this assignment,
      // not the missing-view error below.
      ShowEndTextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ClientItemDetailContactBinding((ConstraintLayout) rootView, contactEmail,
          contactName, guideline2);
    }
    // Example: if contact_name is missing, id still holds R.id.contact_name when the break lands
    // here, so the message names contact_name even though contact_email was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
