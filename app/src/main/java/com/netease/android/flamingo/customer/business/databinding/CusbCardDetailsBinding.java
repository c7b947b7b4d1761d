/*
 * Holds typed references to the views of the layout cusb__card_details, whose root is a
 * ScrollView. It covers text views for a contact's name, job, company and contact channels, the
 * card image, a create-customer text view and two LinearLayoutCompat containers. inflate creates
 * the view tree and passes its root to bind, and bind may also be called on a tree inflated
 * elsewhere. bind resolves all fifteen children by id in a fixed order, and the private
 * constructor is reached only once every lookup has returned a view, so no public field is null. A
 * missing id surfaces as a NullPointerException naming the resource.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbCardDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is typed as ScrollView so callers get the
   * concrete root type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView createCustomer;

  @NonNull
  public final TextView department;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fax;

  @NonNull
  public final TextView jobTitle;

  /**
   * Typed as LinearLayoutCompat, not TextView, so the view at this id in the layout must be of
   * that class. findChildViewById is generic, and a mismatch shows up as a ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final LinearLayoutCompat moreContactInfoContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView socialPlatform;

  @NonNull
  public final LinearLayoutCompat socialPlatformContainer;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final TextView website;

  @NonNull
  public final TextView whatsApp;

  private CusbCardDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView address,
      @NonNull ImageView cardImage, @NonNull TextView companyName,
      @NonNull TextView createCustomer, @NonNull TextView department, @NonNull TextView email,
      @NonNull TextView fax, @NonNull TextView jobTitle,
      @NonNull LinearLayoutCompat moreContactInfoContainer, @NonNull TextView name,
      @NonNull TextView socialPlatform, @NonNull LinearLayoutCompat socialPlatformContainer,
      @NonNull TextView telephone, @NonNull TextView website, @NonNull TextView whatsApp) {
    this.rootView = rootView;
    this.address = address;
    this.cardImage = cardImage;
    this.companyName = companyName;
    this.createCustomer = createCustomer;
    this.department = department;
    this.email = email;
    this.fax = fax;
    this.jobTitle = jobTitle;
    this.moreContactInfoContainer = moreContactInfoContainer;
    this.name = name;
    this.socialPlatform = socialPlatform;
    this.socialPlatformContainer = socialPlatformContainer;
    this.telephone = telephone;
    this.website = website;
    this.whatsApp = whatsApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done by addView below,
    // so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.cusb__card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbCardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves id pointing at the first
    // absent view. The checks run in the order below, and only the first missing one is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.create_customer;
      TextView createCustomer = ViewBindings.findChildViewById(rootView, id);
      if (createCustomer == null) {
        break missingId;
      }

      id = R.id.department;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.job_title;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.more_contact_info_container;
      LinearLayoutCompat moreContactInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContactInfoContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.social_platform;
      TextView socialPlatform = ViewBindings.findChildViewById(rootView, id);
      if (socialPlatform == null) {
        break missingId;
      }

      id = R.id.social_platform_container;
      LinearLayoutCompat socialPlatformContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialPlatformContainer == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.whats_app;
      TextView whatsApp = ViewBindings.findChildViewById(rootView, id);
      if (whatsApp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. A root of another class fails here
      // with a ClassCastException rather than with the missing-view error.
      return new CusbCardDetailsBinding((ScrollView) rootView, address, cardImage, companyName,
          createCustomer, department, email, fax, jobTitle, moreContactInfoContainer, name,
          socialPlatform, socialPlatformContainer, telephone, website, whatsApp);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing fax view gives a message ending in id/fax.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
