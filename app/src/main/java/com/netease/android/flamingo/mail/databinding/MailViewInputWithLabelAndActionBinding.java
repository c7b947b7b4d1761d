/*
 * Holds typed references to the views of the mail__view_input_with_label_and_action layout: a root
 * ConstraintLayout plus the add image, content edit text and title text. Both inflate overloads
 * build the view tree and pass it to bind, which finds each child by id and builds the holder.
 * bind can also wrap a tree that was inflated elsewhere. Every field is final, so one binding
 * stays tied to one tree.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailViewInputWithLabelAndActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final EditText content;

  /**
   * bind does not look this up by id; it is the root view cast to ConstraintLayout, so fromLayout
   * and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout fromLayout;

  @NonNull
  public final TextView title;

  private MailViewInputWithLabelAndActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView add, @NonNull EditText content, @NonNull ConstraintLayout fromLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.fromLayout = fromLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailViewInputWithLabelAndActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailViewInputWithLabelAndActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call is given the parent but attachToParent false, so the parent supplies layout
    // params while the view is added by hand below; passing true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mail__view_input_with_label_and_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailViewInputWithLabelAndActionBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This comes from the root itself rather than from a child lookup, so it cannot fail and
      // sets no id for the error message.
      ConstraintLayout fromLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MailViewInputWithLabelAndActionBinding((ConstraintLayout) rootView, add, content,
          fromLayout, title);
    }
    // getResourceName turns the int id into its full resource name, so the exception names the
    // view (for example the title entry) instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
