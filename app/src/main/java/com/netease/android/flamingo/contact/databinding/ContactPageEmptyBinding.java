/*
 * Binds a LinearLayout with two TextViews, pageStatusActionText and pageStatusMessage. bind
 * requires page_status_action_text and then page_status_message, and it returns a binding holding
 * the root and both views only when both are found. Both inflate overloads create the tree and end
 * in bind, so a layout missing either id never yields a binding.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactPageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageStatusActionText;

  @NonNull
  public final TextView pageStatusMessage;

  private ContactPageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageStatusActionText, @NonNull TextView pageStatusMessage) {
    this.rootView = rootView;
    this.pageStatusActionText = pageStatusActionText;
    this.pageStatusMessage = pageStatusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result of inflate is the LinearLayout because attaching is deferred. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.contact__page_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPageEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // When both ids are absent, the error names page_status_action_text, since the message lookup
    // is never reached.
    missingId: {
      id = R.id.page_status_action_text;
      TextView pageStatusActionText = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusActionText == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ContactPageEmptyBinding((LinearLayout) rootView, pageStatusActionText,
          pageStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
