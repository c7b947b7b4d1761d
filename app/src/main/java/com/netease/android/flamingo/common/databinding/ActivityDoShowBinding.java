/*
 * Binds the activity_do_show layout, a LinearLayout root that holds four buttons and a
 * RecyclerView, to final fields that are looked up once by id. inflate builds the view tree and
 * hands its root to bind. bind either finds every child or throws, naming the first id it could
 * not find.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class ActivityDoShowBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btApmDot;

  @NonNull
  public final Button btSentryMsg;

  @NonNull
  public final Button btTrackerUpload;

  @NonNull
  public final Button clean;

  @NonNull
  public final RecyclerView rv;

  private ActivityDoShowBinding(@NonNull LinearLayout rootView, @NonNull Button btApmDot,
      @NonNull Button btSentryMsg, @NonNull Button btTrackerUpload, @NonNull Button clean,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btApmDot = btApmDot;
    this.btSentryMsg = btSentryMsg;
    this.btTrackerUpload = btTrackerUpload;
    this.clean = clean;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied.
   */
  @NonNull
  public static ActivityDoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root and not the parent. attachToParent
    // then adds the root by hand, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_do_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched in field order, so when several are absent only the first is named.
   */
  @NonNull
  public static ActivityDoShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bt_apm_dot;
      Button btApmDot = ViewBindings.findChildViewById(rootView, id);
      if (btApmDot == null) {
        break missingId;
      }

      id = R.id.bt_sentry_msg;
      Button btSentryMsg = ViewBindings.findChildViewById(rootView, id);
      if (btSentryMsg == null) {
        break missingId;
      }

      id = R.id.bt_tracker_upload;
      Button btTrackerUpload = ViewBindings.findChildViewById(rootView, id);
      if (btTrackerUpload == null) {
        break missingId;
      }

      id = R.id.clean;
      Button clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityDoShowBinding((LinearLayout) rootView, btApmDot, btSentryMsg,
          btTrackerUpload, clean, rv);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
