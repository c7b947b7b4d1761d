/*
 * Wraps the customer details layout in a typed object that holds nine required child views. The
 * inflate overloads end in bind, which checks each id in declaration order. It then either builds
 * the binding through the private constructor or throws, naming the first id it could not resolve.
 * The instance does not change once built, and getRoot returns the LinearLayout that the caller
 * places on screen.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbFragmentCustomerDetailsBinding implements ViewBinding {
  /**
   * bind casts the incoming view to LinearLayout when it constructs the binding, so the layout
   * root must be of that type or a ClassCastException is thrown instead of an instance being
   * returned.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView basicInfo;

  @NonNull
  public final ConstraintLayout basicInfoContainer;

  @NonNull
  public final TextView btSentMsg;

  @NonNull
  public final AppCompatTextView btnAllContact;

  @NonNull
  public final LinearLayoutCompat contactContainer;

  @NonNull
  public final AppCompatTextView contactTitle;

  @NonNull
  public final ConstraintLayout customerContactLayout;

  @NonNull
  public final AppCompatTextView mailSession;

  @NonNull
  public final LinearLayoutCompat tagContainer;

  private CusbFragmentCustomerDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView basicInfo, @NonNull ConstraintLayout basicInfoContainer,
      @NonNull TextView btSentMsg, @NonNull AppCompatTextView btnAllContact,
      @NonNull LinearLayoutCompat contactContainer, @NonNull AppCompatTextView contactTitle,
      @NonNull ConstraintLayout customerContactLayout, @NonNull AppCompatTextView mailSession,
      @NonNull LinearLayoutCompat tagContainer) {
    this.rootView = rootView;
    this.basicInfo = basicInfo;
    this.basicInfoContainer = basicInfoContainer;
    this.btSentMsg = btSentMsg;
    this.btnAllContact = btnAllContact;
    this.contactContainer = contactContainer;
    this.contactTitle = contactTitle;
    this.customerContactLayout = customerContactLayout;
    this.mailSession = mailSession;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbFragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root has no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbFragmentCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below instead of the inflater. With attachRoot true, the
    // inflater would return the parent rather than the inflated view, so this keeps bind working
    // on the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cusb__fragment_customer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbFragmentCustomerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so on a break id is the missing one. If basic_info is
    // present but basic_info_container is not, id ends as R.id.basic_info_container and the
    // remaining seven views are never searched.
    missingId: {
      id = R.id.basic_info;
      AppCompatTextView basicInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicInfo == null) {
        break missingId;
      }

      id = R.id.basic_info_container;
      ConstraintLayout basicInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoContainer == null) {
        break missingId;
      }

      id = R.id.bt_sent_msg;
      TextView btSentMsg = ViewBindings.findChildViewById(rootView, id);
      if (btSentMsg == null) {
        break missingId;
      }

      id = R.id.btn_all_contact;
      AppCompatTextView btnAllContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAllContact == null) {
        break missingId;
      }

      id = R.id.contact_container;
      LinearLayoutCompat contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_title;
      AppCompatTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.customer_contact_layout;
      ConstraintLayout customerContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerContactLayout == null) {
        break missingId;
      }

      id = R.id.mail_session;
      AppCompatTextView mailSession = ViewBindings.findChildViewById(rootView, id);
      if (mailSession == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayoutCompat tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Reached only after all nine views resolved, so every field passed here is non-null as the
      // annotations promise.
      return new CusbFragmentCustomerDetailsBinding((LinearLayout) rootView, basicInfo,
          basicInfoContainer, btSentMsg, btnAllContact, contactContainer, contactTitle,
          customerContactLayout, mailSession, tagContainer);
    }
    // Resolves the id to its package:id/entry resource name for the message. The
    // NullPointerException signals a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
