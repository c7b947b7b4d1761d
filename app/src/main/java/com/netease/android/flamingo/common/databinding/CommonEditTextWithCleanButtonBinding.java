/*
 * Binds an input layout made of a ConstraintLayout root, an EditText and an ImageView with the id
 * clean. Inflate yields the tree and bind resolves both children by id into final fields, so
 * callers wire up the text field and the image through one holder.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonEditTextWithCleanButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText editTextView;

  private CommonEditTextWithCleanButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clean, @NonNull EditText editTextView) {
    this.rootView = rootView;
    this.clean = clean;
    this.editTextView = editTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEditTextWithCleanButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.clean;
      // The generic lookup returns whatever view carries the id, and the assignment to ImageView
      // casts it, so a view of another type under this id throws ClassCastException here.
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.editTextView;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast comes only after both children are found.
      return new CommonEditTextWithCleanButtonBinding((ConstraintLayout) rootView, clean,
          editTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonEditTextWithCleanButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEditTextWithCleanButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout params; attaching is done by addView only when
    // asked, with parent then required to be non-null.
    View root = inflater.inflate(R.layout.common__edit_text_with_clean_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
