/*
 * Binds the mail__item_sender layout, rooted in a ConstraintLayout, to nine children, including a
 * CheckedTextView, an EditText and a ConstraintLayout Group. Callers inflate through either
 * overload or call bind on an existing view. bind looks up every child in a fixed order and
 * constructs the binding only after all are found. The fields are final, so one instance always
 * points at the same views, and a new view tree needs a new bind.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailItemSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanName;

  @NonNull
  public final CheckedTextView ctvDefaultSender;

  /**
   * A Group is a ConstraintLayout helper rather than a visible widget. Changes to its visibility
   * or elevation are applied to the views it references in the layout, so toggling it can show or
   * hide several views at once.
   */
  @NonNull
  public final Group editGroup;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView email;

  @NonNull
  public final EditText etName;

  /**
   * Typed as plain View, so a view of any class with the line id passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView mailType;

  @NonNull
  public final TextView name;

  /**
   * Private and unchecked; bind is the only caller and ensures every argument is non-null. Several
   * parameters share a type (two ImageViews and three declared TextViews), so mistakes in argument
   * order would still compile.
   */
  private MailItemSenderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cleanName,
      @NonNull CheckedTextView ctvDefaultSender, @NonNull Group editGroup,
      @NonNull ImageView editName, @NonNull TextView email, @NonNull EditText etName,
      @NonNull View line, @NonNull TextView mailType, @NonNull TextView name) {
    this.rootView = rootView;
    this.cleanName = cleanName;
    this.ctvDefaultSender = ctvDefaultSender;
    this.editGroup = editGroup;
    this.editName = editName;
    this.email = email;
    this.etName = etName;
    this.line = line;
    this.mailType = mailType;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root bind expects. The
    // parent, if any, only supplies LayoutParams until addView runs.
    View root = inflater.inflate(R.layout.mail__item_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemSenderBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clean_name;
      ImageView cleanName = ViewBindings.findChildViewById(rootView, id);
      if (cleanName == null) {
        break missingId;
      }

      id = R.id.ctv_default_sender;
      CheckedTextView ctvDefaultSender = ViewBindings.findChildViewById(rootView, id);
      if (ctvDefaultSender == null) {
        break missingId;
      }

      id = R.id.edit_group;
      // The Group is found like any other child, so its id must be present in the tree even though
      // the Group draws nothing.
      Group editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mail_type;
      TextView mailType = ViewBindings.findChildViewById(rootView, id);
      if (mailType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. Otherwise every field is
      // set from the lookups above, passed in the constructor's order.
      return new MailItemSenderBinding((ConstraintLayout) rootView, cleanName, ctvDefaultSender,
          editGroup, editName, email, etName, line, mailType, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
