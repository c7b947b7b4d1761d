/*
 * Gives typed access to a layout whose ConstraintLayout root holds a QuickEditLayout, a ViewPager2
 * and a plain view. inflate inflates the layout, adds it to a parent if asked, and then binds it.
 * bind looks the three ids up in order. It either builds the immutable binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.detail.quickoperate.QuickEditLayout;

public final class MailActivityMessageDetailsBinding implements ViewBinding {

  /**
   * Exposed only through getRoot. bind casts the given view to ConstraintLayout, so binding any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QuickEditLayout editQuick;

  @NonNull
  public final ViewPager2 messageViewPager;

  /**
   * Stored as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View shadow;

  private MailActivityMessageDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuickEditLayout editQuick, @NonNull ViewPager2 messageViewPager,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.editQuick = editQuick;
    this.messageViewPager = messageViewPager;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned; parent only
    // supplies layout params. When attachToParent is true the root is added below, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.mail__activity_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityMessageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order edit_quick, message_view_pager, shadow decides which id is reported. If
    // both the pager and shadow are missing, the message names only message_view_pager, because
    // the block is left at the first null.
    missingId: {
      id = R.id.edit_quick;
      QuickEditLayout editQuick = ViewBindings.findChildViewById(rootView, id);
      if (editQuick == null) {
        break missingId;
      }

      id = R.id.message_view_pager;
      ViewPager2 messageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (messageViewPager == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast comes last.
      return new MailActivityMessageDetailsBinding((ConstraintLayout) rootView, editQuick,
          messageViewPager, shadow);
    }
    // id still holds the failed lookup, and getResourceName gives its full name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
