/*
 * Wraps the item_login_device layout: a ConstraintLayout root with six required children, five
 * TextViews and one ImageView. bind walks the six IDs in a fixed order, keeping the current one in
 * id. The first null result ends the walk and raises an exception naming that ID. When all six are
 * found, they go into the constructor in the same order.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class ItemLoginDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentDevice;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView device;

  @NonNull
  public final ImageView deviceType;

  @NonNull
  public final TextView loginDate;

  @NonNull
  public final TextView os;

  private ItemLoginDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentDevice, @NonNull TextView delete, @NonNull TextView device,
      @NonNull ImageView deviceType, @NonNull TextView loginDate, @NonNull TextView os) {
    this.rootView = rootView;
    this.currentDevice = currentDevice;
    this.delete = delete;
    this.device = device;
    this.deviceType = deviceType;
    this.loginDate = loginDate;
    this.os = os;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for LayoutParams; addView attaches the root afterwards, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_login_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Order of checks: currentDevice, delete, device, deviceType, loginDate, os. The first one
      // missing in this order is the one named in the exception.
      id = R.id.currentDevice;
      TextView currentDevice = ViewBindings.findChildViewById(rootView, id);
      if (currentDevice == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.deviceType;
      // The generic lookup casts to the variable's type, so a view with this ID that is not an
      // ImageView throws ClassCastException instead of being reported missing.
      ImageView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.loginDate;
      TextView loginDate = ViewBindings.findChildViewById(rootView, id);
      if (loginDate == null) {
        break missingId;
      }

      id = R.id.os;
      TextView os = ViewBindings.findChildViewById(rootView, id);
      if (os == null) {
        break missingId;
      }

      // All six children are non-null at this point. The cast still throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemLoginDeviceBinding((ConstraintLayout) rootView, currentDevice, delete, device,
          deviceType, loginDate, os);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not in these resources, and
    // that would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
