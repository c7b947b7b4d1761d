/*
 * View binding for the fragment_item_dir layout: a LinearLayout root with an empty-state group and
 * a RecyclerView. bind() finds the four required children in a fixed order and throws with the
 * name of the first missing one; inflate() creates the layout and runs it through bind(). All
 * references are final and set once in the private constructor.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class FragmentItemDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyTip, llEmpty and msgIcon are looked up as independent views; the binding does not record
   * how they nest in the layout.
   */
  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final RecyclerView rv;

  private FragmentItemDirBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTip,
      @NonNull LinearLayout llEmpty, @NonNull ImageView msgIcon, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
    this.llEmpty = llEmpty;
    this.msgIcon = msgIcon;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params; addView follows when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemDirBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path knows which view is missing.
    int id;
    // A missing view breaks out to the throw below, and only a full set of four views reaches the
    // return.
    missingId: {
      // Order matters for error reporting: if both empty_tip and rv are missing, only empty_tip is
      // named.
      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Casting to LinearLayout last means a root of another type throws ClassCastException, not
      // the missing-view error.
      return new FragmentItemDirBinding((LinearLayout) rootView, emptyTip, llEmpty, msgIcon, rv);
    }
    // The resource name, not the numeric id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
