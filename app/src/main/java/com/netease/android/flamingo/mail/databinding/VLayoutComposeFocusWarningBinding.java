/*
 * Wraps a one-view layout: a LinearLayout root with the TextView btTaskFocusWaring. inflate
 * creates the view tree and bind resolves that TextView, so the binding either holds a non-null
 * view or is never created.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class VLayoutComposeFocusWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btTaskFocusWaring;

  private VLayoutComposeFocusWarningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btTaskFocusWaring) {
    this.rootView = rootView;
    this.btTaskFocusWaring = btTaskFocusWaring;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLayoutComposeFocusWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLayoutComposeFocusWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if any, only shapes layout parameters. Attaching is done
    // explicitly below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.v_layout_compose_focus_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLayoutComposeFocusWarningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bt_task_focus_waring;
      TextView btTaskFocusWaring = ViewBindings.findChildViewById(rootView, id);
      if (btTaskFocusWaring == null) {
        break missingId;
      }

      // With only one lookup, a miss always reports bt_task_focus_waring; the cast assumes the
      // root is a LinearLayout.
      return new VLayoutComposeFocusWarningBinding((LinearLayout) rootView, btTaskFocusWaring);
    }
    // Resolving the id's name happens only on the failure path, through rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
