/*
 * Holds typed references into a layout that shows a scan result as text: a copy button, the
 * result, its title, a safety tip, and an included title bar wrapped as its own
 * SiriusTitleBarBinding. inflate builds and optionally attaches the tree. bind then finds each
 * child by ID in a fixed order and throws on the first one missing.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding;

public final class AppActivityScanNonLxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCopy;

  /**
   * A nested binding for the included title bar; its children are reached through this object's
   * fields.
   */
  @NonNull
  public final SiriusTitleBarBinding titleBar;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvSafetyTip;

  private AppActivityScanNonLxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCopy,
      @NonNull SiriusTitleBarBinding titleBar, @NonNull TextView tvResult,
      @NonNull TextView tvResultTitle, @NonNull TextView tvSafetyTip) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.titleBar = titleBar;
    this.tvResult = tvResult;
    this.tvResultTitle = tvResultTitle;
    this.tvSafetyTip = tvSafetyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityScanNonLxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are made for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityScanNonLxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; addView below does the attaching, so bind always
    // receives this root.
    View root = inflater.inflate(R.layout.app__activity_scan_non_lx, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityScanNonLxBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Labeled block: each break leaves id naming the first view that was not found, which the code
    // after the block reports.
    missingId: {
      id = R.id.btn_copy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Exceptions from SiriusTitleBarBinding.bind propagate as thrown, bypassing the missingId
      // message below.
      SiriusTitleBarBinding binding_titleBar = SiriusTitleBarBinding.bind(titleBar);

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_tip;
      TextView tvSafetyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new AppActivityScanNonLxBinding((ConstraintLayout) rootView, btnCopy, binding_titleBar,
          tvResult, tvResultTitle, tvSafetyTip);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
