/*
 * Holds typed references to the root and three child views of the cusb__item_selector_contact
 * layout, so callers can reach them without repeated lookups. Both inflate overloads end in bind,
 * which finds the checkable view and the two text views below the root and only then calls the
 * private constructor. Any instance therefore has every field set, and a layout lacking one of
 * those ids makes bind throw instead of returning a partial object.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.business.R;

public final class CusbItemSelectorContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView checkTextView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView name;

  private CusbItemSelectorContactBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView checkTextView, @NonNull TextView email, @NonNull TextView name) {
    this.rootView = rootView;
    this.checkTextView = checkTextView;
    this.email = email;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemSelectorContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to turn the root's layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemSelectorContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams here; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cusb__item_selector_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemSelectorContactBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkTextView;
      CheckedTextView checkTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkTextView == null) {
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

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // even after all three children were found.
      return new CusbItemSelectorContactBinding((RelativeLayout) rootView, checkTextView, email,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
