/*
 * Wraps the busy_patten_left_item layout, a LinearLayout root with a single TextView,
 * leftBusyTimeScale. inflate inflates the layout detached, adds it to a parent if asked, and then
 * calls bind. bind builds the binding if the text view is found and otherwise throws a
 * NullPointerException carrying that id's resource name.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class BusyPattenLeftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leftBusyTimeScale;

  private BusyPattenLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView leftBusyTimeScale) {
    this.rootView = rootView;
    this.leftBusyTimeScale = leftBusyTimeScale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyPattenLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusyPattenLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded to the inflater; the root is added by hand below, so true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.busy_patten_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyPattenLeftItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id that can ever be reported is left_busy_time_scale.
    missingId: {
      id = R.id.left_busy_time_scale;
      TextView leftBusyTimeScale = ViewBindings.findChildViewById(rootView, id);
      if (leftBusyTimeScale == null) {
        break missingId;
      }

      // The lookup succeeded; the cast still requires rootView to be a LinearLayout.
      return new BusyPattenLeftItemBinding((LinearLayout) rootView, leftBusyTimeScale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
