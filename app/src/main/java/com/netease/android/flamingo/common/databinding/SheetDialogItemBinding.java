/*
 * Binds one sheet dialog row, with a RelativeLayout root holding a check tick, a free-limited
 * label, a new icon and a title. The label is an included layout, so it is exposed as its own
 * CommonLayoutFreeLimitedBinding rather than as a view. thumbRootLayout is the root itself, and
 * the remaining children are looked up in bind, which throws on the first missing id.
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

public final class SheetDialogItemBinding implements ViewBinding {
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

  private SheetDialogItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkTick,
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
  public static SheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_tick;
      ImageView checkTick = ViewBindings.findChildViewById(rootView, id);
      if (checkTick == null) {
        break missingId;
      }

      // The label is first found as a plain View and then wrapped by
      // CommonLayoutFreeLimitedBinding.bind. Its own children are therefore resolved at this
      // point, before new_icon and title are checked.
      id = R.id.freeLimitedLabel;
      View freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }
      CommonLayoutFreeLimitedBinding binding_freeLimitedLabel = CommonLayoutFreeLimitedBinding.bind(freeLimitedLabel);

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      // No lookup is done for thumbRootLayout, and id is not reassigned, because this field is the
      // root cast to RelativeLayout. That makes it the same object as rootView and getRoot.
      RelativeLayout thumbRootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, once above for thumbRootLayout and once here. A root that is not a
      // RelativeLayout already fails at the first cast.
      return new SheetDialogItemBinding((RelativeLayout) rootView, checkTick,
          binding_freeLimitedLabel, newIcon, thumbRootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
