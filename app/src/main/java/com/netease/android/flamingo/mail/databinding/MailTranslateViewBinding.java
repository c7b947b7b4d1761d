/*
 * Binds the translate view layout, a RelativeLayout root with three ImageViews (icon, close,
 * arrow) and four TextViews (prime quit, quit, result, title), to typed final fields. Both inflate
 * paths hand the new root to bind, which resolves the seven children by ID in a fixed order. If
 * any is missing, it throws a NullPointerException naming that ID, so a partly built binding is
 * never returned.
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

public final class MailTranslateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRow;

  @NonNull
  public final TextView tvPrimeQuit;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  private MailTranslateViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivClose, @NonNull ImageView ivRow, @NonNull TextView tvPrimeQuit,
      @NonNull TextView tvQuit, @NonNull TextView tvResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivClose = ivClose;
    this.ivRow = ivRow;
    this.tvPrimeQuit = tvPrimeQuit;
    this.tvQuit = tvQuit;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailTranslateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailTranslateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The view joins the parent only
    // through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mail_translate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailTranslateViewBinding bind(@NonNull View rootView) {
    int id;
    // Every child is required. The labeled break skips the constructor, so the method either
    // returns a binding with all seven views set or throws.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRow;
      ImageView ivRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRow == null) {
        break missingId;
      }

      id = R.id.tvPrimeQuit;
      TextView tvPrimeQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimeQuit == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException before
      // the binding exists.
      return new MailTranslateViewBinding((RelativeLayout) rootView, icon, ivClose, ivRow,
          tvPrimeQuit, tvQuit, tvResult, tvTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null, for example
    // R.id.tvResult if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
