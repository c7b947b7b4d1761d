/*
 * Binds a RelativeLayout row holding two TextViews, department and freeLimited, which bind looks
 * up by id. Both inflate overloads end in bind, so the lookups and the missing-view check run on
 * every path. Callers read the public fields after creation, and none of them are reassigned.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactItemGroupTopLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView department;

  @NonNull
  public final TextView freeLimited;

  private ContactItemGroupTopLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView department, @NonNull TextView freeLimited) {
    this.rootView = rootView;
    this.department = department;
    this.freeLimited = freeLimited;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemGroupTopLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemGroupTopLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so the inflater returns this row rather than the parent.
    View root = inflater.inflate(R.layout.contact__item_group_top_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemGroupTopLevelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets a failed lookup jump to the throw while id still holds the resource
    // that was not found. For example, a missing free_limited puts its resource name in the
    // message.
    missingId: {
      id = R.id.department;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.free_limited;
      TextView freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }

      return new ContactItemGroupTopLevelBinding((RelativeLayout) rootView, department,
          freeLimited);
    }
    // The resource name is looked up only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
