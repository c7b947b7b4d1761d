/*
 * Binds one row of the translate sheet dialog, a RelativeLayout with a check-tick ImageView, a
 * "new" icon and a title TextView, to typed final fields. bind looks up the three children by ID
 * and reuses the root itself as thumbRootLayout. A missing child produces a NullPointerException
 * naming the absent ID.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailTranslateSheetDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkTick;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final RelativeLayout thumbRootLayout;

  @NonNull
  public final TextView title;

  private MailTranslateSheetDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkTick, @NonNull ImageView newIcon,
      @NonNull RelativeLayout thumbRootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkTick = checkTick;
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
  public static MailTranslateSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailTranslateSheetDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the row's own RelativeLayout root is the view handed to bind
    // even when a parent is given. That suits rows that will later be added by a list or dialog.
    View root = inflater.inflate(R.layout.mail__translate_sheet_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailTranslateSheetDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order check_tick, new_icon, title, and the first null ends the block with
    // id naming it.
    missingId: {
      id = R.id.check_tick;
      ImageView checkTick = ViewBindings.findChildViewById(rootView, id);
      if (checkTick == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      // thumbRootLayout is the root view, not a child, because findChildViewById never matches the
      // root itself. This step sets no id and cannot fail, apart from a ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout thumbRootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same RelativeLayout object fills both the root and the thumbRootLayout slot.
      return new MailTranslateSheetDialogItemBinding((RelativeLayout) rootView, checkTick, newIcon,
          thumbRootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
