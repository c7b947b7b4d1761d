/*
 * Binds one filter entry: a RelativeLayout root with an inner RelativeLayout and two text views,
 * one for a count and one for a title. inflate creates the entry and hands it to bind. bind finds
 * the three children by ID in order and builds the object only if all of them exist. Otherwise it
 * throws with the name of the first missing child.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.todo.R;

public final class TodoLayoutFilterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView tvFilterItemCount;

  @NonNull
  public final TextView tvFilterItemTitle;

  /**
   * Assigns the views without checking them, so bind is the path that ensures all are non-null.
   */
  public TodoLayoutFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull TextView tvFilterItemCount,
      @NonNull TextView tvFilterItemTitle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.tvFilterItemCount = tvFilterItemCount;
    this.tvFilterItemTitle = tvFilterItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoLayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoLayoutFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The entry is attached only after inflation, so bind always receives the entry's own root and
    // never the parent. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.todo__layout_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoLayoutFilterItemBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // If tv_filter_item_count is missing, missingId holds "tvFilterItemCount" when the break runs,
    // and the title lookup is skipped.
    missingId: {
      missingId = "itemContainer";
      RelativeLayout itemContainer = rootView.findViewById(R.id.item_container);
      if (itemContainer == null) {
        break missingId;
      }

      missingId = "tvFilterItemCount";
      TextView tvFilterItemCount = rootView.findViewById(R.id.tv_filter_item_count);
      if (tvFilterItemCount == null) {
        break missingId;
      }

      missingId = "tvFilterItemTitle";
      TextView tvFilterItemTitle = rootView.findViewById(R.id.tv_filter_item_title);
      if (tvFilterItemTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast happens only once all three children were
      // found.
      return new TodoLayoutFilterItemBinding((RelativeLayout) rootView, itemContainer,
          tvFilterItemCount, tvFilterItemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
