/*
 * Holds typed references to the pop_mailseach_history_layout layout: an ImageView bound as
 * btRemoveAll and a RecyclerView bound as historyRecycler under a root LinearLayout. The inflate
 * overloads build the tree and pass the root to bind. bind resolves both children by id and
 * throws, naming the first absent one, if either cannot be found.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class PopMailseachHistoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btRemoveAll;

  @NonNull
  public final RecyclerView historyRecycler;

  private PopMailseachHistoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btRemoveAll, @NonNull RecyclerView historyRecycler) {
    this.rootView = rootView;
    this.btRemoveAll = btRemoveAll;
    this.historyRecycler = historyRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMailseachHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMailseachHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; when attachToParent is true the view is
    // added below, so the parent must not be null then.
    View root = inflater.inflate(R.layout.pop_mailseach_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMailseachHistoryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      // The id keeps its mixed spelling, bt_removeAll; it must match the layout exactly, or this
      // lookup returns null and bind throws.
      id = R.id.bt_removeAll;
      ImageView btRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveAll == null) {
        break missingId;
      }

      id = R.id.history_recycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      // The RecyclerView is handed over as found; bind gives it no adapter or layout manager, so
      // the caller must set those before it shows items.
      return new PopMailseachHistoryLayoutBinding((LinearLayout) rootView, btRemoveAll,
          historyRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
