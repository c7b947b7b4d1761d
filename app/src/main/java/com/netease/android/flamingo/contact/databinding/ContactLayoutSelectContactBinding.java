/*
 * Binds a LinearLayout holding a RecyclerView, a plain View named topLine and a TextView named
 * tvRecentContact. bind checks recyclerView, top_line and tv_recent_contact in that order and
 * stops at the first one that is missing, naming it in a NullPointerException. If all three are
 * found, the fields are set once and never change. Both inflate overloads create the tree and end
 * in bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactLayoutSelectContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvRecentContact;

  private ContactLayoutSelectContactBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View topLine,
      @NonNull TextView tvRecentContact) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topLine = topLine;
    this.tvRecentContact = tvRecentContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned root is the LinearLayout itself, so bind
    // always sees the layout's own top view.
    View root = inflater.inflate(R.layout.contact__layout_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutSelectContactBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_line;
      // topLine is typed as plain View, so a view of any class carrying this id satisfies the
      // lookup.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_recent_contact;
      TextView tvRecentContact = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentContact == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so every NonNull field receives a
      // real view.
      return new ContactLayoutSelectContactBinding((LinearLayout) rootView, recyclerView, topLine,
          tvRecentContact);
    }
    // For example, if recyclerView and top_line exist but tv_recent_contact does not, id still
    // holds tv_recent_contact here and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
