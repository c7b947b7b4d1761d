/*
 * Binds the cb__layout_customer_info layout: a LinearLayout root holding area, grade and manager
 * TextViews. inflate inflates the layout, attaches it to the parent only on request, and returns
 * the result of bind. bind looks up the three children by id in order and throws as soon as one is
 * absent, so a successful result always has every field set.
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

public final class CbLayoutCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView grade;

  @NonNull
  public final TextView manager;

  private CbLayoutCustomerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView grade, @NonNull TextView manager) {
    this.rootView = rootView;
    this.area = area;
    this.grade = grade;
    this.manager = manager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbLayoutCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and its layout_* attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbLayoutCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.cb__layout_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbLayoutCustomerInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // For example, when grade is missing, area is found, id becomes R.id.grade, and the break
      // skips the manager lookup, so the message names grade.
      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.grade;
      TextView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.manager;
      TextView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; a root of another type throws ClassCastException.
      return new CbLayoutCustomerInfoBinding((LinearLayout) rootView, area, grade, manager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
