/*
 * Binds the move-list layout, whose constraint-layout root holds one recycler view with the
 * page_status_content ID. inflate builds the view and calls bind, which finds that single child or
 * throws an exception naming it.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocFragmentMoveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pageStatusContent;

  private ClouddocFragmentMoveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pageStatusContent) {
    this.rootView = rootView;
    this.pageStatusContent = pageStatusContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentMoveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentMoveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent, if any, only supplies layout parameters. Attaching is a separate
    // addView step and needs a non-null parent.
    View root = inflater.inflate(R.layout.clouddoc_fragment_move_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentMoveListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be page_status_content when the block is left by break.
    missingId: {
      id = R.id.page_status_content;
      RecyclerView pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout; another root type throws ClassCastException.
      return new ClouddocFragmentMoveListBinding((ConstraintLayout) rootView, pageStatusContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
