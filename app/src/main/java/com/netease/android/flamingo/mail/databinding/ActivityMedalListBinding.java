/*
 * Binds the activity_medal_list layout: a ConstraintLayout root holding a RecyclerView, four
 * TextViews and the error and loading LinearLayouts. inflate always hands the new view to bind.
 * bind looks up these seven children in order and either builds the binding or throws with the id
 * of the first absent one.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityMedalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView pageStatusMessage;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView title;

  private ActivityMedalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull LinearLayout error,
      @NonNull RecyclerView listView, @NonNull LinearLayout loading,
      @NonNull TextView pageStatusMessage, @NonNull TextView retryBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.error = error;
    this.listView = listView;
    this.loading = loading;
    this.pageStatusMessage = pageStatusMessage;
    this.retryBtn = retryBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only layout parameters here. Attaching is done by addView below so
    // that bind receives the layout root rather than the parent. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_medal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is written before each lookup, so after a break it names the missing view. With
    // description present and error absent, the message reports error, and later ids such as title
    // are never looked up.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ActivityMedalListBinding((ConstraintLayout) rootView, description, error, listView,
          loading, pageStatusMessage, retryBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName; for example, one ending in id/retry_btn
    // when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
