/*
 * Binds the mail__layout_mark_user_priority tree, whose ConstraintLayout root holds nine required
 * children: three plain Views, two ImageViews and four TextViews. The inflate overloads build the
 * tree from the layout resource and pass it to bind. bind checks the children one by one and stops
 * at the first missing id. Only when all nine are present does it call the private constructor, so
 * every public field is non-null. The fields are final, so a binding keeps pointing at the same
 * views for its lifetime.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailLayoutMarkUserPriorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, as are divider1 and divider2, so anything beyond View methods needs a
   * cast.
   */
  @NonNull
  public final View bottomHorizonDivider;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView highPriority;

  @NonNull
  public final TextView lowPriority;

  @NonNull
  public final TextView normalPriority;

  @NonNull
  public final TextView tips;

  /**
   * Matches the layout id waring; renaming one without the other breaks the lookup in bind.
   */
  @NonNull
  public final ImageView waring;

  private MailLayoutMarkUserPriorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomHorizonDivider, @NonNull ImageView close, @NonNull View divider1,
      @NonNull View divider2, @NonNull TextView highPriority, @NonNull TextView lowPriority,
      @NonNull TextView normalPriority, @NonNull TextView tips, @NonNull ImageView waring) {
    this.rootView = rootView;
    this.bottomHorizonDivider = bottomHorizonDivider;
    this.close = close;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.highPriority = highPriority;
    this.lowPriority = lowPriority;
    this.normalPriority = normalPriority;
    this.tips = tips;
    this.waring = waring;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailLayoutMarkUserPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutMarkUserPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the root is added to parent only on request, and that
    // request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mail__layout_mark_user_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutMarkUserPriorityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Checks follow field declaration order, so when several children are missing the error names
    // the earliest. For example, a tree missing both divider2 and tips reports divider2.
    missingId: {
      id = R.id.bottom_horizon_divider;
      View bottomHorizonDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizonDivider == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.high_priority;
      TextView highPriority = ViewBindings.findChildViewById(rootView, id);
      if (highPriority == null) {
        break missingId;
      }

      id = R.id.low_priority;
      TextView lowPriority = ViewBindings.findChildViewById(rootView, id);
      if (lowPriority == null) {
        break missingId;
      }

      id = R.id.normal_priority;
      TextView normalPriority = ViewBindings.findChildViewById(rootView, id);
      if (normalPriority == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.waring;
      ImageView waring = ViewBindings.findChildViewById(rootView, id);
      if (waring == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; binding a tree with another root type throws
      // ClassCastException after all nine lookups succeed.
      return new MailLayoutMarkUserPriorityBinding((ConstraintLayout) rootView, bottomHorizonDivider,
          close, divider1, divider2, highPriority, lowPriority, normalPriority, tips, waring);
    }
    // The thrown message holds the resource name of the missing id, in package:id/entry form, such
    // as ending in :id/high_priority.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
