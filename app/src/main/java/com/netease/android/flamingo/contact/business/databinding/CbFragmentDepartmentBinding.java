/*
 * Binds the department layout, whose LinearLayout root doubles as the fContainer field, and which
 * holds a HorizontalScrollView and a LinearLayout tab container. inflate delegates to bind, which
 * resolves the two children by id and throws with the resource name of the first missing id.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

/**
 * 组织结构 Department
 */
public final class CbFragmentDepartmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fContainer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tabContainer;

  private CbFragmentDepartmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fContainer, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.fContainer = fContainer;
    this.scrollView = scrollView;
    this.tabContainer = tabContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbFragmentDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbFragmentDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cb__fragment_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbFragmentDepartmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // fContainer is the root itself, so it needs no lookup and can never be missing; rootView
      // and fContainer are the same object.
      LinearLayout fContainer = (LinearLayout) rootView;

      // Only scrollView and tabContainer can break out of the block, so id always holds one of
      // their two ids when the exception is thrown.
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

      return new CbFragmentDepartmentBinding((LinearLayout) rootView, fContainer, scrollView,
          tabContainer);
    }
    // getResourceName gives the id in its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
