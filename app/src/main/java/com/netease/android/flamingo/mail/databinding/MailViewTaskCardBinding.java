/*
 * Wraps the mail__view_task_card layout, whose root is a TaskCard with no child views bound.
 * inflate builds the tree and passes it to bind, which only casts the root and stores it.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.export.todo.TaskCard;
import com.netease.android.flamingo.mail.R;

public final class MailViewTaskCardBinding implements ViewBinding {
  @NonNull
  private final TaskCard rootView;

  private MailViewTaskCardBinding(@NonNull TaskCard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TaskCard getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__view_task_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewTaskCardBinding bind(@NonNull View rootView) {
    // No child lookups touch the root here, so without this check a null would pass the cast and
    // be stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a TaskCard; callers reach the card through
    // getRoot().
    return new MailViewTaskCardBinding((TaskCard) rootView);
  }
}
