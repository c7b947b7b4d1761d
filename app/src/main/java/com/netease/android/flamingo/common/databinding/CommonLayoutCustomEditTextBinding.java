/*
 * Binds a custom text-entry layout: a LinearLayout root with an AppCompatEditText plus two
 * TextViews whose ids are clear and textProgress. Inflate loads the layout and bind resolves the
 * three children in turn before building the holder, so callers reach the edit field and both text
 * views through its final fields.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonLayoutCustomEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * clear is a TextView here, not an image; the layout must declare a TextView or subclass under
   * R.id.clear or bind throws ClassCastException.
   */
  @NonNull
  public final TextView clear;

  /**
   * Typed as AppCompatEditText, so the element under R.id.editText must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView textProgress;

  private CommonLayoutCustomEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clear, @NonNull AppCompatEditText editText,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.clear = clear;
    this.editText = editText;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutCustomEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three children are found.
      return new CommonLayoutCustomEditTextBinding((LinearLayout) rootView, clear, editText,
          textProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonLayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then adds the view to parent, which must not be
    // null.
    View root = inflater.inflate(R.layout.common_layout_custom_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
