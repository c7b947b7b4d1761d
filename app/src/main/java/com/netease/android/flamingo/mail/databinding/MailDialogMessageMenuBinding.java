/*
 * Binds the message menu dialog views into a parent that the caller supplies. inflate adds the
 * layout's views to that parent and then binds the parent itself, so getRoot returns the caller's
 * container rather than a view made by the inflater. bind finds the two lists and the cancel
 * button among the root's descendants and throws if any is absent.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Only the two-argument inflate is offered, because the layout is always added into an existing
 * parent.
 */
public final class MailDialogMessageMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView bottomRv;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView topRv;

  private MailDialogMessageMenuBinding(@NonNull View rootView, @NonNull RecyclerView bottomRv,
      @NonNull TextView btnCancel, @NonNull RecyclerView topRv) {
    this.rootView = rootView;
    this.bottomRv = bottomRv;
    this.btnCancel = btnCancel;
    this.topRv = topRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, since it becomes the binding's root; a null parent fails here with
    // the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent straight away, so nothing
    // needs adding afterwards.
    inflater.inflate(R.layout.mail__dialog_message_menu, parent);
    // Binds the parent, not the inflated view, so the lookups below search everything now under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static MailDialogMessageMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: with bottom_rv and btnCancel present but top_rv absent, id is R.id.top_rv when the
    // block is left.
    missingId: {
      id = R.id.bottom_rv;
      RecyclerView bottomRv = ViewBindings.findChildViewById(rootView, id);
      if (bottomRv == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.top_rv;
      RecyclerView topRv = ViewBindings.findChildViewById(rootView, id);
      if (topRv == null) {
        break missingId;
      }

      // rootView is kept as a plain View, with no cast, so any parent type is accepted.
      return new MailDialogMessageMenuBinding(rootView, bottomRv, btnCancel, topRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
