/*
 * Connects the layout with the blacklist and whitelist rows to code. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, and then passes the root to bind. bind
 * looks up each required child by id and returns the holder only when all of them are found. A
 * missing child ends in a NullPointerException that names its resource, so the layout and these
 * fields must change together.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.netease.android.flamingo.R;

/**
 * Two rows that open the blacklist and the whitelist.
 */
public final class ActivityBlackWhiteSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBlackList;

  @NonNull
  public final LinearLayout llWhiteList;

  private ActivityBlackWhiteSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBlackList,
      @NonNull LinearLayout llWhiteList) {
    this.rootView = rootView;
    this.llBlackList = llBlackList;
    this.llWhiteList = llWhiteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackWhiteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackWhiteSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from a non-null parent, and
    // adding the view by hand lets bind receive the root itself; parent must not be null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_black_white_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackWhiteSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_black_list;
      LinearLayout llBlackList = ViewBindings.findChildViewById(rootView, id);
      if (llBlackList == null) {
        break missingId;
      }

      id = R.id.ll_white_list;
      LinearLayout llWhiteList = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteList == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, the type getRoot returns.
      return new ActivityBlackWhiteSelectBinding((LinearLayout) rootView, llBlackList, llWhiteList);
    }
    // id still holds the lookup that failed, for example ll_white_list when only the blacklist row
    // exists, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
