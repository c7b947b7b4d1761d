/*
 * Binds the busy_patten_head_item layout, a ConstraintLayout root holding a QMUIRadiusImageView,
 * an ImageView and a TextView, to public final fields. Both inflate overloads inflate the layout
 * detached and pass the root to bind. bind checks the three children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.calender.R;

public final class BusyPattenHeadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView itemBusyHeader;

  @NonNull
  public final ImageView itemBusyIv;

  @NonNull
  public final TextView itemBusyName;

  private BusyPattenHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView itemBusyHeader, @NonNull ImageView itemBusyIv,
      @NonNull TextView itemBusyName) {
    this.rootView = rootView;
    this.itemBusyHeader = itemBusyHeader;
    this.itemBusyIv = itemBusyIv;
    this.itemBusyName = itemBusyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyPattenHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusyPattenHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns this layout's root; when the caller
    // asks to attach, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.busy_patten_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyPattenHeadItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_busy_header;
      // The generic lookup assigns the found view to QMUIRadiusImageView, so a view of another
      // class under this id fails with ClassCastException rather than the missing-view error.
      QMUIRadiusImageView itemBusyHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemBusyHeader == null) {
        break missingId;
      }

      id = R.id.item_busy_iv;
      ImageView itemBusyIv = ViewBindings.findChildViewById(rootView, id);
      if (itemBusyIv == null) {
        break missingId;
      }

      id = R.id.item_busy_name;
      TextView itemBusyName = ViewBindings.findChildViewById(rootView, id);
      if (itemBusyName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new BusyPattenHeadItemBinding((ConstraintLayout) rootView, itemBusyHeader, itemBusyIv,
          itemBusyName);
    }
    // The labelled break lands here with id set to the failed lookup; for example, it is
    // R.id.item_busy_name when only the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
