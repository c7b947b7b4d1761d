/*
 * Wraps the mail__activity_folder_create layout, whose root is a LinearLayout, as typed fields for
 * the name input, the location row and its text views, and the delete text. The inflate overloads
 * create the layout and pass its root to bind, which fetches five required views by id in a fixed
 * order. The object is built only when every lookup succeeds. Otherwise bind throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.mail.R;

public final class MailActivityFolderCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final TextInputEditText tietName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationModify;

  private MailActivityFolderCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout locationLayout, @NonNull TextInputEditText tietName,
      @NonNull TextView tvDelete, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationModify) {
    this.rootView = rootView;
    this.locationLayout = locationLayout;
    this.tietName = tietName;
    this.tvDelete = tvDelete;
    this.tvLocation = tvLocation;
    this.tvLocationModify = tvLocationModify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityFolderCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without parent layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityFolderCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false in the inflater call so the returned view is always this layout's root;
    // when attachToParent is true the root is added to parent by hand, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.mail__activity_folder_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityFolderCreateBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out past the constructor call, skipping the
    // remaining lookups.
    missingId: {
      id = R.id.location_layout;
      ConstraintLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.tiet_name;
      // tietName is typed as the Material TextInputEditText, so the view under tiet_name must be
      // that class or a subclass, or this assignment fails with a ClassCastException.
      TextInputEditText tietName = ViewBindings.findChildViewById(rootView, id);
      if (tietName == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_modify;
      TextView tvLocationModify = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationModify == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; rootView is cast to
      // LinearLayout, the layout's declared root type.
      return new MailActivityFolderCreateBinding((LinearLayout) rootView, locationLayout, tietName,
          tvDelete, tvLocation, tvLocationModify);
    }
    // id holds the first id that failed, in lookup order location_layout, tiet_name, tv_delete,
    // tv_location, tv_location_modify; its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
