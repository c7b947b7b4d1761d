/*
 * Holds typed references to the views of the activity_priority_batch_opt layout: a root
 * ConstraintLayout, two inner ConstraintLayouts, three TextViews, a RecyclerView and a nested
 * binding for an included header. Either inflate overload creates the view tree and passes it to
 * bind. bind can also wrap a tree inflated elsewhere: it looks up each required child by id and
 * builds the instance through the private constructor. All fields are final, so a binding keeps
 * the same views for its lifetime.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityPriorityBatchOptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allCheckedLayout;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView bottomHigh;

  @NonNull
  public final TextView bottomLow;

  @NonNull
  public final TextView bottomNormal;

  /**
   * Not a View but the binding of the included layout with id empty_tip, created by
   * PriorityBatchOptListHeaderBinding.bind on that child, so the header's own children are reached
   * through this object.
   */
  @NonNull
  public final PriorityBatchOptListHeaderBinding emptyTip;

  @NonNull
  public final RecyclerView optRv;

  private ActivityPriorityBatchOptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allCheckedLayout, @NonNull ConstraintLayout bottomContainer,
      @NonNull TextView bottomHigh, @NonNull TextView bottomLow, @NonNull TextView bottomNormal,
      @NonNull PriorityBatchOptListHeaderBinding emptyTip, @NonNull RecyclerView optRv) {
    this.rootView = rootView;
    this.allCheckedLayout = allCheckedLayout;
    this.bottomContainer = bottomContainer;
    this.bottomHigh = bottomHigh;
    this.bottomLow = bottomLow;
    this.bottomNormal = bottomNormal;
    this.emptyTip = emptyTip;
    this.optRv = optRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPriorityBatchOptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPriorityBatchOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, while adding
    // the view is left to the explicit step below; with attachToParent true the parent must not be
    // null, or addView fails.
    View root = inflater.inflate(R.layout.activity_priority_batch_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPriorityBatchOptBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.all_checked_layout;
      ConstraintLayout allCheckedLayout = ViewBindings.findChildViewById(rootView, id);
      if (allCheckedLayout == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_high;
      TextView bottomHigh = ViewBindings.findChildViewById(rootView, id);
      if (bottomHigh == null) {
        break missingId;
      }

      id = R.id.bottom_low;
      TextView bottomLow = ViewBindings.findChildViewById(rootView, id);
      if (bottomLow == null) {
        break missingId;
      }

      id = R.id.bottom_normal;
      TextView bottomNormal = ViewBindings.findChildViewById(rootView, id);
      if (bottomNormal == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      View emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }
      // Wrapping the included view here means a child missing inside the header throws from that
      // nested bind before opt_rv is even looked up.
      PriorityBatchOptListHeaderBinding binding_emptyTip = PriorityBatchOptListHeaderBinding.bind(emptyTip);

      id = R.id.opt_rv;
      RecyclerView optRv = ViewBindings.findChildViewById(rootView, id);
      if (optRv == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // throws ClassCastException instead of the missing-view error.
      return new ActivityPriorityBatchOptBinding((ConstraintLayout) rootView, allCheckedLayout,
          bottomContainer, bottomHigh, bottomLow, bottomNormal, binding_emptyTip, optRv);
    }
    // getResourceName gives the id's full name. For example, a tree lacking only bottom_container
    // stops with id set to R.id.bottom_container, and the message ends with the package name
    // followed by :id/bottom_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
