package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TodoLayoutDeadlineTimeContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deadLineTv;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout timeContainer;

  @NonNull
  public final FrameLayout timePickerContainer;

  private TodoLayoutDeadlineTimeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deadLineTv, @NonNull TextView time,
      @NonNull FrameLayout timeContainer, @NonNull FrameLayout timePickerContainer) {
    this.rootView = rootView;
    this.deadLineTv = deadLineTv;
    this.time = time;
    this.timeContainer = timeContainer;
    this.timePickerContainer = timePickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoLayoutDeadlineTimeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoLayoutDeadlineTimeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attaching forced off, so parent only supplies layout params;
    // attaching, if asked for, happens next through addView.
    View root = inflater.inflate(R.layout.todo__layout_deadline_time_container, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoLayoutDeadlineTimeContainerBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up, so the code after the labeled block can report which
    // view was absent.
    int id;
    // Each lookup leaves this block on the first missing child, so reaching the return means all
    // four children were found.
    missingId: {
      id = R.id.dead_line_tv;
      TextView deadLineTv = ViewBindings.findChildViewById(rootView, id);
      if (deadLineTv == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      FrameLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_picker_container;
      FrameLayout timePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timePickerContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TodoLayoutDeadlineTimeContainerBinding((LinearLayout) rootView, deadLineTv, time,
          timeContainer, timePickerContainer);
    }
    // Turns the numeric ID of the failed lookup into its resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
