/*
 * Gives typed, final access to 21 views of the busy_patten_layout layout under a RelativeLayout
 * root. These include a LoadingView, several TextViews and ImageViews, three ThreeDay recycler
 * views with their scroll and outer views, and an AllDayScheduleView. The inflate overloads
 * inflate the layout detached, add it to a parent if asked, and delegate to bind. bind resolves
 * each id in turn and stops at the first one it cannot find, reporting that id's resource name in
 * a NullPointerException. Only when all 21 are present does it call the private constructor, so
 * every public field is non-null for the lifetime of the instance.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;
import com.netease.android.flamingo.calender.ui.views.AllDayScheduleView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayHeaderRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayLeftRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayPattenOutView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayPattenRecyclerView;
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayPattenScrollView;
import com.netease.android.flamingo.common.ui.views.LoadingView;

public final class BusyPattenLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is named after its layout id and is never reassigned after construction.
   */
  @NonNull
  public final ImageView busyClose;

  @NonNull
  public final LinearLayout busyFail;

  @NonNull
  public final LoadingView busyLoading;

  @NonNull
  public final TextView busyOk;

  @NonNull
  public final TextView busyTitle;

  @NonNull
  public final FrameLayout busyToolBar;

  @NonNull
  public final RelativeLayout holderLayout;

  @NonNull
  public final ImageView ivRow;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final FrameLayout pattenAllView;

  @NonNull
  public final RelativeLayout pattenBottomLayout;

  /**
   * pattenOutView, pattenScrollView, the three rvPatten fields and viewAllDay use project view
   * classes; callers can reach their subclass methods directly without casting.
   */
  @NonNull
  public final ThreeDayPattenOutView pattenOutView;

  @NonNull
  public final ThreeDayPattenScrollView pattenScrollView;

  /**
   * Declared as ThreeDayPattenRecyclerView rather than plain RecyclerView; bind assigns the found
   * view to this type, so a view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final ThreeDayPattenRecyclerView rvPattenContent;

  @NonNull
  public final ThreeDayHeaderRecyclerView rvPattenHeader;

  @NonNull
  public final ThreeDayLeftRecyclerView rvPattenLeft;

  @NonNull
  public final TextView tvBusyFail;

  @NonNull
  public final TextView tvBusyInfo;

  @NonNull
  public final TextView tvModifyTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AllDayScheduleView viewAllDay;

  private BusyPattenLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busyClose,
      @NonNull LinearLayout busyFail, @NonNull LoadingView busyLoading, @NonNull TextView busyOk,
      @NonNull TextView busyTitle, @NonNull FrameLayout busyToolBar,
      @NonNull RelativeLayout holderLayout, @NonNull ImageView ivRow, @NonNull LinearLayout llTime,
      @NonNull FrameLayout pattenAllView, @NonNull RelativeLayout pattenBottomLayout,
      @NonNull ThreeDayPattenOutView pattenOutView,
      @NonNull ThreeDayPattenScrollView pattenScrollView,
      @NonNull ThreeDayPattenRecyclerView rvPattenContent,
      @NonNull ThreeDayHeaderRecyclerView rvPattenHeader,
      @NonNull ThreeDayLeftRecyclerView rvPattenLeft, @NonNull TextView tvBusyFail,
      @NonNull TextView tvBusyInfo, @NonNull TextView tvModifyTime, @NonNull TextView tvTime,
      @NonNull AllDayScheduleView viewAllDay) {
    this.rootView = rootView;
    this.busyClose = busyClose;
    this.busyFail = busyFail;
    this.busyLoading = busyLoading;
    this.busyOk = busyOk;
    this.busyTitle = busyTitle;
    this.busyToolBar = busyToolBar;
    this.holderLayout = holderLayout;
    this.ivRow = ivRow;
    this.llTime = llTime;
    this.pattenAllView = pattenAllView;
    this.pattenBottomLayout = pattenBottomLayout;
    this.pattenOutView = pattenOutView;
    this.pattenScrollView = pattenScrollView;
    this.rvPattenContent = rvPattenContent;
    this.rvPattenHeader = rvPattenHeader;
    this.rvPattenLeft = rvPattenLeft;
    this.tvBusyFail = tvBusyFail;
    this.tvBusyInfo = tvBusyInfo;
    this.tvModifyTime = tvModifyTime;
    this.tvTime = tvTime;
    this.viewAllDay = viewAllDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusyPattenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root carries no container layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusyPattenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the layout root; the parent, if given, only
    // shapes layout params at this step.
    View root = inflater.inflate(R.layout.busy_patten_layout, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent; with attachToParent true and parent null, the call
      // throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusyPattenLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // A labelled block: each failed lookup breaks out with id still naming that view and skips the
    // remaining lookups. The lookups run in alphabetical order of id, and that order decides which
    // id is reported when several are absent; for example, if both busyOk and tvTime were missing,
    // busyOk would be reported.
    missingId: {
      id = R.id.busyClose;
      ImageView busyClose = ViewBindings.findChildViewById(rootView, id);
      if (busyClose == null) {
        break missingId;
      }

      id = R.id.busyFail;
      LinearLayout busyFail = ViewBindings.findChildViewById(rootView, id);
      if (busyFail == null) {
        break missingId;
      }

      id = R.id.busyLoading;
      // LoadingView is a project class; the lookup's generic return is checked against it on
      // assignment, as with every custom-typed lookup here.
      LoadingView busyLoading = ViewBindings.findChildViewById(rootView, id);
      if (busyLoading == null) {
        break missingId;
      }

      id = R.id.busyOk;
      TextView busyOk = ViewBindings.findChildViewById(rootView, id);
      if (busyOk == null) {
        break missingId;
      }

      id = R.id.busyTitle;
      TextView busyTitle = ViewBindings.findChildViewById(rootView, id);
      if (busyTitle == null) {
        break missingId;
      }

      id = R.id.busyToolBar;
      FrameLayout busyToolBar = ViewBindings.findChildViewById(rootView, id);
      if (busyToolBar == null) {
        break missingId;
      }

      id = R.id.holderLayout;
      RelativeLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.ivRow;
      ImageView ivRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRow == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.pattenAllView;
      FrameLayout pattenAllView = ViewBindings.findChildViewById(rootView, id);
      if (pattenAllView == null) {
        break missingId;
      }

      id = R.id.pattenBottomLayout;
      RelativeLayout pattenBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (pattenBottomLayout == null) {
        break missingId;
      }

      id = R.id.pattenOutView;
      ThreeDayPattenOutView pattenOutView = ViewBindings.findChildViewById(rootView, id);
      if (pattenOutView == null) {
        break missingId;
      }

      id = R.id.pattenScrollView;
      // If this id exists but belongs to a view that is not a ThreeDayPattenScrollView, the cast
      // fails here instead of producing the missing-view message.
      ThreeDayPattenScrollView pattenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pattenScrollView == null) {
        break missingId;
      }

      id = R.id.rvPattenContent;
      ThreeDayPattenRecyclerView rvPattenContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenContent == null) {
        break missingId;
      }

      id = R.id.rvPattenHeader;
      ThreeDayHeaderRecyclerView rvPattenHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenHeader == null) {
        break missingId;
      }

      id = R.id.rvPattenLeft;
      ThreeDayLeftRecyclerView rvPattenLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvPattenLeft == null) {
        break missingId;
      }

      id = R.id.tvBusyFail;
      TextView tvBusyFail = ViewBindings.findChildViewById(rootView, id);
      if (tvBusyFail == null) {
        break missingId;
      }

      id = R.id.tvBusyInfo;
      TextView tvBusyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBusyInfo == null) {
        break missingId;
      }

      id = R.id.tvModifyTime;
      TextView tvModifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewAllDay;
      // This is the last of the 21 lookups; passing it means the whole set has resolved.
      AllDayScheduleView viewAllDay = ViewBindings.findChildViewById(rootView, id);
      if (viewAllDay == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly, because several
      // neighbouring parameters share a type (TextView, FrameLayout, RelativeLayout) and a swap
      // would still compile. The cast requires rootView to be a RelativeLayout.
      return new BusyPattenLayoutBinding((RelativeLayout) rootView, busyClose, busyFail,
          busyLoading, busyOk, busyTitle, busyToolBar, holderLayout, ivRow, llTime, pattenAllView,
          pattenBottomLayout, pattenOutView, pattenScrollView, rvPattenContent, rvPattenHeader,
          rvPattenLeft, tvBusyFail, tvBusyInfo, tvModifyTime, tvTime, viewAllDay);
    }
    // getResourceName turns the failed id into its full resource name; for example, it gives
    // viewAllDay's entry when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
