/*
 * Binds one row of the cubs__item_contacts layout, whose root is a SwipeMenuLayoutAndRight holding
 * three TextViews and a FrameLayout. Both inflate overloads pass the inflated root to bind. bind
 * finds the children by ID and reuses the root for itemRoot. It builds the binding only when every
 * lookup succeeds, and otherwise throws a NullPointerException that names the first absent ID.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.customer.business.R;

public final class CubsItemContactsBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final SwipeMenuLayoutAndRight itemRoot;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Invoked only by bind, so rootView and itemRoot are the same object and every other argument is
   * non-null.
   */
  private CubsItemContactsBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull TextView address, @NonNull FrameLayout btnDelete,
      @NonNull SwipeMenuLayoutAndRight itemRoot, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.btnDelete = btnDelete;
    this.itemRoot = itemRoot;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the addView below does it when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cubs__item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsItemContactsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its ID can be reported.
    int id;
    // Checks run address, btn_delete, name, phone; if btn_delete and phone are both missing, only
    // btn_delete is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The root itself is used as itemRoot instead of a child lookup. This cast runs before name
      // and phone are searched, so a root of the wrong type throws ClassCastException even when
      // those views are missing.
      SwipeMenuLayoutAndRight itemRoot = (SwipeMenuLayoutAndRight) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new CubsItemContactsBinding((SwipeMenuLayoutAndRight) rootView, address, btnDelete,
          itemRoot, name, phone);
    }
    // Reached only by a break; getResourceName gives the package:type/name form of whichever ID
    // was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
