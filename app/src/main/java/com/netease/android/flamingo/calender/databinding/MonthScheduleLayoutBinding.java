/*
 * Gives typed access to the month_schedule_layout tree: a RelativeLayout root with a
 * RelativeLayout, two LinearLayouts and a RecyclerView among its descendants. The one-argument
 * inflate delegates to the three-argument form, which inflates the layout and hands the root to
 * bind. bind looks up the four children and either returns a binding holding all of them or
 * throws, naming the first absent ID.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class MonthScheduleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addAction;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout monthView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, once all four views are known to exist.
   */
  private MonthScheduleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addAction, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout monthView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addAction = addAction;
    this.emptyView = emptyView;
    this.monthView = monthView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; parent, if given, still
    // shapes the LayoutParams.
    View root = inflater.inflate(R.layout.month_schedule_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthScheduleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by resource name.
    int id;
    // Order matters only for the error: if emptyView and recyclerView are both missing, the
    // message names emptyView, the earlier lookup.
    missingId: {
      id = R.id.addAction;
      RelativeLayout addAction = ViewBindings.findChildViewById(rootView, id);
      if (addAction == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.monthView;
      LinearLayout monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new MonthScheduleLayoutBinding((RelativeLayout) rootView, addAction, emptyView,
          monthView, recyclerView);
    }
    // id holds the ID of the lookup that returned null whenever a break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
