/*
 * Binds the contact__fragment_department layout, a LinearLayout root that holds a
 * HorizontalScrollView and a tab container. The root is exposed twice, privately as rootView and
 * publicly as fContainer. The two children are found by id in bind, which throws if either is
 * absent. The inflate overloads inflate the layout and pass the result to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactFragmentDepartmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself, so fContainer and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout fContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tabContainer;

  private ContactFragmentDepartmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fContainer, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.fContainer = fContainer;
    this.scrollView = scrollView;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.contact__fragment_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentDepartmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    LinearLayout fContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // scrollView is checked before tabContainer, so if both are missing the message names
      // scrollView.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. Both rootView and
      // fContainer receive this same view.
      return new ContactFragmentDepartmentBinding((LinearLayout) rootView, fContainer, scrollView,
          tabContainer);
    }
    // Turns the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
