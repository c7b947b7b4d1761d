/*
 * Holds typed references to the views of the calendar_subscribe layout, whose root must be a
 * LinearLayout. Both inflate overloads funnel into bind, which looks up the eleven required
 * children in field order. It builds the binding only when all are present; otherwise it throws
 * naming the first missing id, so a returned instance never holds a null view.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.calender.R;

public final class CalendarSubscribeBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot and set only by the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freeLimitedTop;

  @NonNull
  public final ImageView ivSubscribeEmptyView;

  /**
   * The declared type matters: bind assigns the looked-up child to this type, so a child with this
   * id of another class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final QMUIRadiusImageView subscribeAvatar;

  @NonNull
  public final TextView subscribeDepartment;

  @NonNull
  public final TextView subscribeEmail;

  @NonNull
  public final LinearLayout subscribeEmptyView;

  @NonNull
  public final TextView subscribeEmptyViewRefresh;

  @NonNull
  public final TextView subscribeEmptyViewTips;

  @NonNull
  public final RelativeLayout subscribeInfo;

  @NonNull
  public final TextView subscribeName;

  @NonNull
  public final RecyclerView subscribeRv;

  /**
   * Only bind calls this, after every lookup is non-null. The parameter order matches the field
   * order and the lookup order.
   */
  private CalendarSubscribeBinding(@NonNull LinearLayout rootView, @NonNull TextView freeLimitedTop,
      @NonNull ImageView ivSubscribeEmptyView, @NonNull QMUIRadiusImageView subscribeAvatar,
      @NonNull TextView subscribeDepartment, @NonNull TextView subscribeEmail,
      @NonNull LinearLayout subscribeEmptyView, @NonNull TextView subscribeEmptyViewRefresh,
      @NonNull TextView subscribeEmptyViewTips, @NonNull RelativeLayout subscribeInfo,
      @NonNull TextView subscribeName, @NonNull RecyclerView subscribeRv) {
    this.rootView = rootView;
    this.freeLimitedTop = freeLimitedTop;
    this.ivSubscribeEmptyView = ivSubscribeEmptyView;
    this.subscribeAvatar = subscribeAvatar;
    this.subscribeDepartment = subscribeDepartment;
    this.subscribeEmail = subscribeEmail;
    this.subscribeEmptyView = subscribeEmptyView;
    this.subscribeEmptyViewRefresh = subscribeEmptyViewRefresh;
    this.subscribeEmptyViewTips = subscribeEmptyViewTips;
    this.subscribeInfo = subscribeInfo;
    this.subscribeName = subscribeName;
    this.subscribeRv = subscribeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Every call ends in bind, so a missing child throws here even on the inflate path.
   */
  @NonNull
  public static CalendarSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching is left to the next step.
    // This keeps the returned view the inflated root and not the parent.
    View root = inflater.inflate(R.layout.calendar_subscribe, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root that was inflated elsewhere from calendar_subscribe. Children are
   * searched below rootView, and nothing is cached between calls.
   */
  @NonNull
  public static CalendarSubscribeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed check breaks out of this block with id still set to the id just tried. That feeds
    // the error path after the block.
    missingId: {
      id = R.id.freeLimitedTop;
      TextView freeLimitedTop = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedTop == null) {
        break missingId;
      }

      id = R.id.ivSubscribeEmptyView;
      ImageView ivSubscribeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeEmptyView == null) {
        break missingId;
      }

      id = R.id.subscribeAvatar;
      QMUIRadiusImageView subscribeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (subscribeAvatar == null) {
        break missingId;
      }

      id = R.id.subscribeDepartment;
      TextView subscribeDepartment = ViewBindings.findChildViewById(rootView, id);
      if (subscribeDepartment == null) {
        break missingId;
      }

      id = R.id.subscribeEmail;
      TextView subscribeEmail = ViewBindings.findChildViewById(rootView, id);
      if (subscribeEmail == null) {
        break missingId;
      }

      id = R.id.subscribeEmptyView;
      LinearLayout subscribeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeEmptyView == null) {
        break missingId;
      }

      id = R.id.subscribeEmptyViewRefresh;
      TextView subscribeEmptyViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (subscribeEmptyViewRefresh == null) {
        break missingId;
      }

      id = R.id.subscribeEmptyViewTips;
      TextView subscribeEmptyViewTips = ViewBindings.findChildViewById(rootView, id);
      if (subscribeEmptyViewTips == null) {
        break missingId;
      }

      // The id name subscribe_info maps to the field subscribeInfo. Rename both together in the
      // layout and here.
      id = R.id.subscribe_info;
      RelativeLayout subscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (subscribeInfo == null) {
        break missingId;
      }

      id = R.id.subscribeName;
      TextView subscribeName = ViewBindings.findChildViewById(rootView, id);
      if (subscribeName == null) {
        break missingId;
      }

      id = R.id.subscribeRv;
      RecyclerView subscribeRv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeRv == null) {
        break missingId;
      }

      // All eleven lookups passed. The cast requires the root to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new CalendarSubscribeBinding((LinearLayout) rootView, freeLimitedTop,
          ivSubscribeEmptyView, subscribeAvatar, subscribeDepartment, subscribeEmail,
          subscribeEmptyView, subscribeEmptyViewRefresh, subscribeEmptyViewTips, subscribeInfo,
          subscribeName, subscribeRv);
    }
    // Resolves the failing id to its package:id/entry name for the exception message; e.g. a
    // missing subscribeRv is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
