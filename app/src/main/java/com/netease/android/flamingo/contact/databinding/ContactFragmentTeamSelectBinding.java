/*
 * Binds the contact__fragment_team_select layout, a LinearLayout root that holds a
 * NonAnimRecycleView. The list is found by the id contact_listView rather than contactListView.
 * bind throws a NullPointerException naming that id when the lookup fails, so a returned binding
 * always has a non-null list. The inflate overloads inflate the layout and delegate to bind.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.NonAnimRecycleView;
import com.netease.android.flamingo.contact.R;

public final class ContactFragmentTeamSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id contact_listView; it is a child found by lookup, not the root.
   */
  @NonNull
  public final NonAnimRecycleView contactListView;

  private ContactFragmentTeamSelectBinding(@NonNull LinearLayout rootView,
      @NonNull NonAnimRecycleView contactListView) {
    this.rootView = rootView;
    this.contactListView = contactListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentTeamSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentTeamSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view reaching bind is the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.contact__fragment_team_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentTeamSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.contact_listView;
      NonAnimRecycleView contactListView = ViewBindings.findChildViewById(rootView, id);
      if (contactListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ContactFragmentTeamSelectBinding((LinearLayout) rootView, contactListView);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
