/*
 * Binds the analyze-log layout: a NestedScrollView root containing one TextView, logInfo. inflate
 * creates the tree without attaching it, adds it to the parent if requested, and returns bind's
 * result. bind finds logInfo under the root and throws naming its id if it is absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailActivityAnalyzeLogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView logInfo;

  private MailActivityAnalyzeLogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView logInfo) {
    this.rootView = rootView;
    this.logInfo = logInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityAnalyzeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityAnalyzeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens just below.
    View root = inflater.inflate(R.layout.mail__activity_analyze_log, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityAnalyzeLogBinding bind(@NonNull View rootView) {
    // The lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The single null check breaks out to the throw, which then names logInfo's id.
    missingId: {
      id = R.id.logInfo;
      TextView logInfo = ViewBindings.findChildViewById(rootView, id);
      if (logInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a NestedScrollView.
      return new MailActivityAnalyzeLogBinding((NestedScrollView) rootView, logInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
