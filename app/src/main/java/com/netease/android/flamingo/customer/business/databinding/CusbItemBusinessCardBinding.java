/*
 * Binds the business-card list item layout to typed references for its image view and five text
 * views. Both inflate methods end in bind, and a caller can also pass an existing root to bind
 * directly. bind resolves each required child by id in a fixed order. It then either builds the
 * holder, whose fields never change afterwards, or throws naming the first id it could not find.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.netease.android.flamingo.customer.business.R;

public final class CusbItemBusinessCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as the layout's root element; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView isCustomer;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private CusbItemBusinessCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardImage, @NonNull TextView companyName, @NonNull TextView date,
      @NonNull TextView isCustomer, @NonNull TextView jobTitle, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.companyName = companyName;
    this.date = date;
    this.isCustomer = isCustomer;
    this.jobTitle = jobTitle;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach it would return the parent rather
    // than the item root, and bind needs the item root. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.cusb__item_business_card, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemBusinessCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.card_image;
      // The generic result is cast to the local's type, so a view that exists under this id with
      // another type throws ClassCastException instead of the missing-view message.
      ShapeableImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.is_customer;
      TextView isCustomer = ViewBindings.findChildViewById(rootView, id);
      if (isCustomer == null) {
        break missingId;
      }

      id = R.id.job_title;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new CusbItemBusinessCardBinding((ConstraintLayout) rootView, cardImage, companyName,
          date, isCustomer, jobTitle, name);
    }
    // Example: if card_image and company_name are found but date is not, id still holds R.id.date,
    // so the message ends with that entry's full name in the form package:id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
