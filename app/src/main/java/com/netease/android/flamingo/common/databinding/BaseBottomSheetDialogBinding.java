/*
 * Binds the base bottom sheet layout: a LinearLayout root that also serves as viewContainer, plus
 * a handle view. bind looks up only the handle, because the container is the root and needs no
 * search.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class BaseBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View topHandle;

  @NonNull
  public final LinearLayout viewContainer;

  private BaseBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull View topHandle,
      @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.topHandle = topHandle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.top_handle;
      // topHandle is typed as plain View, so any widget kind carrying this id is accepted.
      View topHandle = ViewBindings.findChildViewById(rootView, id);
      if (topHandle == null) {
        break missingId;
      }

      // viewContainer and rootView are the same object, so views added to viewContainer become
      // children of the root returned by getRoot. It is taken by cast because findChildViewById
      // searches only the root's children and would not return the root.
      LinearLayout viewContainer = (LinearLayout) rootView;

      return new BaseBottomSheetDialogBinding((LinearLayout) rootView, topHandle, viewContainer);
    }
    // Only a missing top_handle can reach this point, since that is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
