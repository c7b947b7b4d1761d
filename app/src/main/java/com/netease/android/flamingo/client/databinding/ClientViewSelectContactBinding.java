/*
 * Binds a layout holding two TextViews, two LinearLayouts, a RecyclerView and a root
 * ConstraintLayout, which is exposed a second time as container. bind looks up the children in
 * declaration order, does no lookup for container because it is the root itself, and throws naming
 * the first id not found. The inflate overloads only create the view tree and forward its root to
 * bind.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientViewSelectContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clientContactSelectConfirm;

  @NonNull
  public final TextView clientContactSelectReset;

  @NonNull
  public final LinearLayout constraintLayout2;

  /**
   * Same object as rootView, so container and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView list;

  private ClientViewSelectContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clientContactSelectConfirm, @NonNull TextView clientContactSelectReset,
      @NonNull LinearLayout constraintLayout2, @NonNull ConstraintLayout container,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.clientContactSelectConfirm = clientContactSelectConfirm;
    this.clientContactSelectReset = clientContactSelectReset;
    this.constraintLayout2 = constraintLayout2;
    this.container = container;
    this.linearLayout = linearLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientViewSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Otherwise null is allowed and the root is
   * left detached.
   */
  @NonNull
  public static ClientViewSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client__view_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientViewSelectContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.client_contact_select_confirm;
      TextView clientContactSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clientContactSelectConfirm == null) {
        break missingId;
      }

      id = R.id.client_contact_select_reset;
      TextView clientContactSelectReset = ViewBindings.findChildViewById(rootView, id);
      if (clientContactSelectReset == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // container is the root itself, so it is cast rather than looked up. id is left unchanged
      // here, so a later failure still reports linearLayout or list. The cast throws
      // ClassCastException if the root is of another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // If linearLayout is missing, id switches from R.id.constraintLayout2 to R.id.linearLayout
      // just before the lookup, so the message names linearLayout.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield the same reference, which is passed as both
      // rootView and container.
      return new ClientViewSelectContactBinding((ConstraintLayout) rootView,
          clientContactSelectConfirm, clientContactSelectReset, constraintLayout2, container,
          linearLayout, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
