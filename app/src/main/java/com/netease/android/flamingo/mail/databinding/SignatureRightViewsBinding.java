/*
 * Gives typed access to a ConstraintLayout panel holding two TextViews, tPreview and tSave. Either
 * inflate overload inflates the layout and hands the result to bind, which resolves both views by
 * id and returns a binding whose fields stay fixed for its life.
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

public final class SignatureRightViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tPreview;

  @NonNull
  public final TextView tSave;

  private SignatureRightViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tPreview, @NonNull TextView tSave) {
    this.rootView = rootView;
    this.tPreview = tPreview;
    this.tSave = tSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureRightViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureRightViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent, when given, only supplies layout parameters. The
    // explicit addView below does the attaching, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.signature__right_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureRightViewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are checked in field order and id always holds the one looked up last. If tPreview is
    // found but tSave is not, the exception names the t_save resource.
    missingId: {
      id = R.id.t_preview;
      TextView tPreview = ViewBindings.findChildViewById(rootView, id);
      if (tPreview == null) {
        break missingId;
      }

      id = R.id.t_save;
      TextView tSave = ViewBindings.findChildViewById(rootView, id);
      if (tSave == null) {
        break missingId;
      }

      return new SignatureRightViewsBinding((ConstraintLayout) rootView, tPreview, tSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
