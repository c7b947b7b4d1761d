/*
 * Binds the cb__layout_star_manager_contact_empty layout: a LinearLayout root holding one
 * addStarContact TextView. inflate creates the tree, optionally attaches it to a parent, and
 * returns bind's result. A root without an add_star_contact child throws a NullPointerException
 * whose message carries that id's resource name.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

public final class CbLayoutStarManagerContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addStarContact;

  private CbLayoutStarManagerContactEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addStarContact) {
    this.rootView = rootView;
    this.addStarContact = addStarContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbLayoutStarManagerContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbLayoutStarManagerContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches. The addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cb__layout_star_manager_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbLayoutStarManagerContactEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // Only one child is required, so a failure always reports R.id.add_star_contact.
      id = R.id.add_star_contact;
      TextView addStarContact = ViewBindings.findChildViewById(rootView, id);
      if (addStarContact == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type throws ClassCastException at
      // this cast.
      return new CbLayoutStarManagerContactEmptyBinding((LinearLayout) rootView, addStarContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
