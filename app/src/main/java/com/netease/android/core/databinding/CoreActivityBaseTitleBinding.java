/*
 * Wraps the title layout, whose LinearLayout root holds a FrameLayout for the title bar, and
 * exposes both as typed fields. Callers either go through one of the inflate overloads or hand an
 * existing view to bind. Both paths end in bind, which finds the child by id and throws
 * NullPointerException naming that id when it is absent.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;

public final class CoreActivityBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout titleBarContainer;

  /**
   * bind passes the same LinearLayout for rootView and root, so both fields refer to one object.
   */
  private CoreActivityBaseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull FrameLayout titleBarContainer) {
    this.rootView = rootView;
    this.root = root;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreActivityBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent still supplies layout
    // params; setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.core__activity_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreActivityBaseTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleBarContainer;
      FrameLayout titleBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleBarContainer == null) {
        break missingId;
      }

      return new CoreActivityBaseTitleBinding((LinearLayout) rootView, root, titleBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
