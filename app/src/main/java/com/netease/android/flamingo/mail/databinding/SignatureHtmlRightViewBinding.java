/*
 * Holds the signature__html_right_view layout, a ConstraintLayout root with one TextView, t_save;
 * inflate creates the tree and bind resolves that single child or throws.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class SignatureHtmlRightViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tSave;

  private SignatureHtmlRightViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tSave) {
    this.rootView = rootView;
    this.tSave = tSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureHtmlRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureHtmlRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching with addView afterwards means attachToParent true needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.signature__html_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureHtmlRightViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.t_save;
      TextView tSave = ViewBindings.findChildViewById(rootView, id);
      // With only one lookup, a null result always reports t_save in the exception; a root that is
      // not a ConstraintLayout fails the cast below instead.
      if (tSave == null) {
        break missingId;
      }

      return new SignatureHtmlRightViewBinding((ConstraintLayout) rootView, tSave);
    }
    // getResourceName maps the int id back to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
