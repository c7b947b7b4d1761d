/*
 * Binds a status layout holding four ViewStubs, one each for the empty, error, loading and
 * network-error states. The inflate method adds the layout's views straight into a required parent
 * and then binds that parent, so getRoot() returns the caller's ViewGroup rather than a view
 * created from the layout. bind looks up all four stubs by ID in a fixed order and throws on the
 * first one missing.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.R;

public final class CoreUiStatusViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view bind receives, which is the parent
   * ViewGroup when this comes from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub stubStateEmpty;

  @NonNull
  public final ViewStub stubStateError;

  @NonNull
  public final ViewStub stubStateLoading;

  @NonNull
  public final ViewStub stubStateNetError;

  private CoreUiStatusViewBinding(@NonNull View rootView, @NonNull ViewStub stubStateEmpty,
      @NonNull ViewStub stubStateError, @NonNull ViewStub stubStateLoading,
      @NonNull ViewStub stubStateNetError) {
    this.rootView = rootView;
    this.stubStateEmpty = stubStateEmpty;
    this.stubStateError = stubStateError;
    this.stubStateLoading = stubStateLoading;
    this.stubStateNetError = stubStateNetError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreUiStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the layout is inflated into it, and it then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind has to search parent
    // rather than a separately returned root.
    inflater.inflate(R.layout.core__ui_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CoreUiStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if, say, the loading stub is missing, id is
    // R.id.stub_state_loading and the message names it.
    missingId: {
      id = R.id.stub_state_empty;
      ViewStub stubStateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stubStateEmpty == null) {
        break missingId;
      }

      id = R.id.stub_state_error;
      ViewStub stubStateError = ViewBindings.findChildViewById(rootView, id);
      if (stubStateError == null) {
        break missingId;
      }

      id = R.id.stub_state_loading;
      ViewStub stubStateLoading = ViewBindings.findChildViewById(rootView, id);
      if (stubStateLoading == null) {
        break missingId;
      }

      id = R.id.stub_state_net_error;
      ViewStub stubStateNetError = ViewBindings.findChildViewById(rootView, id);
      if (stubStateNetError == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View type is accepted as the root as long as all
      // four stubs are found inside it.
      return new CoreUiStatusViewBinding(rootView, stubStateEmpty, stubStateError, stubStateLoading,
          stubStateNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
