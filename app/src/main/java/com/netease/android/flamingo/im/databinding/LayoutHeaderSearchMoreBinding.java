/*
 * Wraps the search "more" header layout, whose root is itself a single TextView, in an object with
 * typed fields. Both inflate overloads inflate the layout and then call bind, which needs no child
 * lookups.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.im.R;

public final class LayoutHeaderSearchMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root returned by getRoot(), since the layout holds nothing besides that
   * TextView.
   */
  @NonNull
  public final TextView tvHeaderTitleMore;

  private LayoutHeaderSearchMoreBinding(@NonNull TextView rootView,
      @NonNull TextView tvHeaderTitleMore) {
    this.rootView = rootView;
    this.tvHeaderTitleMore = tvHeaderTitleMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderSearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_header_search_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSearchMoreBinding bind(@NonNull View rootView) {
    // The null check is made here because, with no child lookup to fail first, a null root would
    // otherwise reach the casts unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A cast rather than a search, so a root that is not a TextView throws ClassCastException and
    // no missing-view error is possible.
    TextView tvHeaderTitleMore = (TextView) rootView;

    return new LayoutHeaderSearchMoreBinding((TextView) rootView, tvHeaderTitleMore);
  }
}
