/*
 * Binds the contact input layout with the label and the action to the parent it is inflated into.
 * inflate adds the layout's views straight into parent and then runs bind on parent, so getRoot
 * returns that parent rather than a view of the layout. bind looks up the capsule layout, the
 * fadeContacts text, the line view and the title by id, in that order, and fails on the first one
 * that is missing.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;
import com.netease.android.flamingo.contact.view.capsule.CapsuleLayout;

import java.util.Objects;

public final class ContactViewInputContactWithLabelAndActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CapsuleLayout capsuleLayout;

  @NonNull
  public final TextView fadeContacts;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private ContactViewInputContactWithLabelAndActionBinding(@NonNull View rootView,
      @NonNull CapsuleLayout capsuleLayout, @NonNull TextView fadeContacts, @NonNull View line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.capsuleLayout = capsuleLayout;
    this.fadeContacts = fadeContacts;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactViewInputContactWithLabelAndActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id at the
    // view that was missing, and the message after the block names it. Example: if capsuleLayout
    // and fadeContacts are found but line is not, the exception names R.id.line.
    missingId: {
      id = R.id.capsuleLayout;
      CapsuleLayout capsuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (capsuleLayout == null) {
        break missingId;
      }

      id = R.id.fadeContacts;
      TextView fadeContacts = ViewBindings.findChildViewById(rootView, id);
      if (fadeContacts == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContactViewInputContactWithLabelAndActionBinding(rootView, capsuleLayout,
          fadeContacts, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ContactViewInputContactWithLabelAndActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached into it and it becomes the binding's root.
    // A null parent throws NullPointerException with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.contact__view_input_contact_with_label_and_action, parent);
    return bind(parent);
  }
}
