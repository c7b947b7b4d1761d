/*
 * View binding for the activity_disk_entry layout: a LinearLayout root with one required Button.
 * bind() looks up the button below the root and throws naming the id when it is absent; inflate()
 * creates the layout and feeds it through bind().
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ActivityDiskEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btShowSelect;

  private ActivityDiskEntryBinding(@NonNull LinearLayout rootView, @NonNull Button btShowSelect) {
    this.rootView = rootView;
    this.btShowSelect = btShowSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiskEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiskEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent, then adds the root to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_disk_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiskEntryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on a missing view; falling out of it means the lookup failed
    // and id holds the id that was not found.
    missingId: {
      id = R.id.bt_show_select;
      Button btShowSelect = ViewBindings.findChildViewById(rootView, id);
      if (btShowSelect == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the button is found, so a wrong root type fails
      // with ClassCastException rather than the missing-view error.
      return new ActivityDiskEntryBinding((LinearLayout) rootView, btShowSelect);
    }
    // Resolves the numeric id to its resource name so the exception names the missing view, not a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
