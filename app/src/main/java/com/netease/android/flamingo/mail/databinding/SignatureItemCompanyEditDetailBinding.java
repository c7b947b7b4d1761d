/*
 * Binds the company-detail row layout to typed fields, either by inflating that layout or by
 * wrapping a view that is already inflated; both paths end in bind. bind finds the clear icon and
 * the SignatureDetailEditText below a ConstraintLayout root, and throws with the missing id's
 * resource name if either is absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.signature.SignatureDetailEditText;

public final class SignatureItemCompanyEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final SignatureDetailEditText signaturePosition;

  /**
   * Private, so every instance comes from bind and holds views that were all found.
   */
  private SignatureItemCompanyEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clear, @NonNull SignatureDetailEditText signaturePosition) {
    this.rootView = rootView;
    this.clear = clear;
    this.signaturePosition = signaturePosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemCompanyEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemCompanyEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent, which bind needs. A non-null parent still supplies layout params, and addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.signature__item_company_edit_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemCompanyEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.signature_position;
      SignatureDetailEditText signaturePosition = ViewBindings.findChildViewById(rootView, id);
      if (signaturePosition == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // fails with a ClassCastException rather than the missing-view message.
      return new SignatureItemCompanyEditDetailBinding((ConstraintLayout) rootView, clear,
          signaturePosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
