/*
 * Binds the filter layout, whose LinearLayout root holds one further LinearLayout found by the ID
 * container. With a single required child, bind checks it directly and throws at once if it is
 * absent. It does not record a name through a labeled block.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.todo.R;

public final class TodoLayoutFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  public TodoLayoutFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoLayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoLayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.todo__layout_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoLayoutFilterBinding bind(@NonNull View rootView) {
    // findViewById also checks the view it is called on, so a root carrying this ID would itself
    // be returned as container.
    LinearLayout container = rootView.findViewById(R.id.container);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("container"));
    }

    // The root must be a LinearLayout, or this cast throws.
    return new TodoLayoutFilterBinding((LinearLayout) rootView, container);
  }
}
