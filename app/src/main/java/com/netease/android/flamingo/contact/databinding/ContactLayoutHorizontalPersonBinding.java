/*
 * Binds a LinearLayout wrapping one RecyclerView, rvPerson, and exposes only that list. This class
 * sets no adapter or layout manager on it. The inflate overloads build the tree and pass its root
 * to bind, which either returns the binding or throws naming rv_person.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactLayoutHorizontalPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPerson;

  private ContactLayoutHorizontalPersonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPerson) {
    this.rootView = rootView;
    this.rvPerson = rvPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutHorizontalPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutHorizontalPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives the LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.contact__layout_horizontal_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutHorizontalPersonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break here carries rv_person into the error message below.
    missingId: {
      id = R.id.rv_person;
      RecyclerView rvPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvPerson == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a different root type would throw
      // ClassCastException.
      return new ContactLayoutHorizontalPersonBinding((LinearLayout) rootView, rvPerson);
    }
    // This line is reached only when no view with rv_person exists under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
