/*
 * Binds the left-aligned variant of a sheet dialog row. It exposes the same fields as the centred
 * row: a RelativeLayout root, a check tick, the free-limited label as a nested binding, a new icon
 * and a title. inflate feeds the new view tree to bind, which resolves each child in order, wraps
 * the label in its own binding and reuses the root as thumbRootLayout.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SheetDialogItemLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkTick;

  @NonNull
  public final CommonLayoutFreeLimitedBinding freeLimitedLabel;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final RelativeLayout thumbRootLayout;

  @NonNull
  public final TextView title;

  private SheetDialogItemLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkTick,
      @NonNull CommonLayoutFreeLimitedBinding freeLimitedLabel, @NonNull ImageView newIcon,
      @NonNull RelativeLayout thumbRootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkTick = checkTick;
    this.freeLimitedLabel = freeLimitedLabel;
    this.newIcon = newIcon;
    this.thumbRootLayout = thumbRootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetDialogItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDialogItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_dialog_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires check_tick, freeLimitedLabel, new_icon and title below rootView, in that order. For
   * example, with the tick and label present but new_icon missing, the label is already bound when
   * the exception naming new_icon is thrown.
   */
  @NonNull
  public static SheetDialogItemLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_tick;
      ImageView checkTick = ViewBindings.findChildViewById(rootView, id);
      if (checkTick == null) {
        break missingId;
      }

      id = R.id.freeLimitedLabel;
      View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }
      // The included label view gets its own binding. Callers reach its children through
      // freeLimitedLabel rather than through this class.
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      // thumbRootLayout is not a separate child: it is rootView cast to RelativeLayout, so both
      // fields refer to the same view.
      RelativeLayout thumbRootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SheetDialogItemLeftBinding((RelativeLayout) rootView, checkTick,
          binding_freeLimitedLabel, newIcon, thumbRootLayout, title);
    }
    // Reached only through a break. id holds the first missing view's id and is turned into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
