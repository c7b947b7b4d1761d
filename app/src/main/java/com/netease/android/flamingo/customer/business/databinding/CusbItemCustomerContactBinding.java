/*
 * Binds the customer contact item layout, rooted at a LinearLayoutCompat, to typed references for
 * nine children: six text views and three LinearLayout containers. Callers inflate a fresh item
 * with either inflate method, or hand an existing root to bind. Both paths end in bind, which
 * resolves each id in order. bind then builds the holder or throws naming the first id it cannot
 * find. A holder, once built, never changes its references.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbItemCustomerContactBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView contactPhone;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tvMainContact;

  @NonNull
  public final TextView tvMainDes;

  @NonNull
  public final TextView tvWhatApp;

  @NonNull
  public final LinearLayout whatContainer;

  /**
   * Private, so every instance comes from bind with all nine views verified non-null.
   */
  private CusbItemCustomerContactBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView contactPhone, @NonNull TextView email, @NonNull TextView name,
      @NonNull LinearLayout phoneContainer, @NonNull LinearLayout tagContainer,
      @NonNull TextView tvMainContact, @NonNull TextView tvMainDes, @NonNull TextView tvWhatApp,
      @NonNull LinearLayout whatContainer) {
    this.rootView = rootView;
    this.contactPhone = contactPhone;
    this.email = email;
    this.name = name;
    this.phoneContainer = phoneContainer;
    this.tagContainer = tagContainer;
    this.tvMainContact = tvMainContact;
    this.tvMainDes = tvMainDes;
    this.tvWhatApp = tvWhatApp;
    this.whatContainer = whatContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemCustomerContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemCustomerContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, since with attach it would return the parent and bind
    // would look in the wrong tree. The optional attach happens just below.
    View root = inflater.inflate(R.layout.cusb__item_customer_contact, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemCustomerContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.contact_phone;
      // The generic lookup result is cast to TextView for this local, so a view of another type
      // under contact_phone throws ClassCastException, not the missing-view error.
      TextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone_container;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.tag_container;
      // Here tag_container is expected as a plain LinearLayout; a different view type under that
      // id throws ClassCastException.
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tv_main_contact;
      TextView tvMainContact = ViewBindings.findChildViewById(rootView, id);
      if (tvMainContact == null) {
        break missingId;
      }

      id = R.id.tv_main_des;
      TextView tvMainDes = ViewBindings.findChildViewById(rootView, id);
      if (tvMainDes == null) {
        break missingId;
      }

      id = R.id.tv_what_app;
      TextView tvWhatApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatApp == null) {
        break missingId;
      }

      id = R.id.what_container;
      // The final lookup; reaching the constructor below means all nine ids resolved.
      LinearLayout whatContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new CusbItemCustomerContactBinding((LinearLayoutCompat) rootView, contactPhone, email,
          name, phoneContainer, tagContainer, tvMainContact, tvMainDes, tvWhatApp, whatContainer);
    }
    // Example: with everything up to tag_container found but tv_main_contact absent, id is
    // R.id.tv_main_contact. The exception text ends with package:id/tv_main_contact. Views after
    // it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
