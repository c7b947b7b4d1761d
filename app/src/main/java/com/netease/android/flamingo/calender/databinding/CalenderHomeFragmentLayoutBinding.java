/*
 * Keeps typed references to five views under a LinearLayout root: a RecyclerView, a MyFooter, a
 * SmartRefreshLayout, a WeekBar and a WeekCalendar. inflate builds the layout and passes its root
 * to bind, and bind can also wrap a view inflated elsewhere. bind finds each view by id from the
 * root, in a fixed order, and throws a NullPointerException naming the first id it cannot resolve.
 * It relies only on the ids, not on how the views are nested.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.WeekCalendar;
import com.netease.android.flamingo.common.ui.views.MyFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CalenderHomeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final WeekBar weekBarLayout;

  @NonNull
  public final WeekCalendar weekCalendar;

  private CalenderHomeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MyFooter refreshFooter,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull WeekBar weekBarLayout,
      @NonNull WeekCalendar weekCalendar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.weekBarLayout = weekBarLayout;
    this.weekCalendar = weekCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalenderHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalenderHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes resolve against it, while false defers
    // attaching to the next step. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.calender_home_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalenderHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so leaving the block reports exactly the
    // view that was missing. The order is recyclerView, refreshFooter, refreshLayout,
    // weekBarLayout, weekCalendar.
    missingId: {
      id = R.id.recyclerView;
      // findChildViewById is generic, so its result is cast to the declared type at each call
      // site. A view with the right id but an unrelated class therefore throws ClassCastException
      // here, not the NullPointerException below.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshFooter;
      MyFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.weekBarLayout;
      WeekBar weekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekBarLayout == null) {
        break missingId;
      }

      id = R.id.weekCalendar;
      WeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // Built only after all five views were found. The root cast to LinearLayout fails with
      // ClassCastException for any other root type.
      return new CalenderHomeFragmentLayoutBinding((LinearLayout) rootView, recyclerView,
          refreshFooter, refreshLayout, weekBarLayout, weekCalendar);
    }
    // Converts the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
