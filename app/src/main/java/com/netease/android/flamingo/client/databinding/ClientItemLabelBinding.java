/*
 * Binds the client__item_label layout, under a LinearLayout root, to four typed child views.
 * inflate creates the tree and passes its root to bind. bind checks labelCheckView, labelDelete,
 * labelEdit and labelName in that order and returns an instance only when all four are found,
 * otherwise throwing a NullPointerException that names the first absent id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.client.ui.view.CheckedView;

public final class ClientItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedView labelCheckView;

  @NonNull
  public final ImageView labelDelete;

  @NonNull
  public final ImageView labelEdit;

  @NonNull
  public final TextView labelName;

  /**
   * labelDelete and labelEdit are both ImageView, so their order at the call in bind must match
   * this signature; swapped arguments would still compile.
   */
  private ClientItemLabelBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedView labelCheckView, @NonNull ImageView labelDelete,
      @NonNull ImageView labelEdit, @NonNull TextView labelName) {
    this.rootView = rootView;
    this.labelCheckView = labelCheckView;
    this.labelDelete = labelDelete;
    this.labelEdit = labelEdit;
    this.labelName = labelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the item root. The parent argument still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.client__item_label, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.labelCheckView;
      // Assigning the lookup to a CheckedView local makes a view of another class under
      // labelCheckView throw ClassCastException here.
      CheckedView labelCheckView = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckView == null) {
        break missingId;
      }

      id = R.id.labelDelete;
      ImageView labelDelete = ViewBindings.findChildViewById(rootView, id);
      if (labelDelete == null) {
        break missingId;
      }

      id = R.id.labelEdit;
      ImageView labelEdit = ViewBindings.findChildViewById(rootView, id);
      if (labelEdit == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      // The given root must be a LinearLayout, or this cast throws ClassCastException.
      return new ClientItemLabelBinding((LinearLayout) rootView, labelCheckView, labelDelete,
          labelEdit, labelName);
    }
    // Example: if all but labelEdit are present, the loop stops at the third lookup, and the
    // message carries the labelEdit resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
