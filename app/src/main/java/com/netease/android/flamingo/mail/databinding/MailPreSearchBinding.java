/*
 * Binds the mail__pre_search layout: a LinearLayout root with an ImageView, a FrameLayout and a
 * RecyclerView. inflate builds the tree and calls bind, which finds the three children by id in a
 * fixed order and either constructs the binding with all of them or throws naming the first one
 * missing. The RecyclerView is handed back with no adapter or layout manager set here, so that
 * setup is left to the caller.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

@SuppressWarnings("rawtypes")
public final class MailPreSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteHistory;

  @NonNull
  public final FrameLayout historyTitleContainer;

  @NonNull
  public final RecyclerView searchList;

  private MailPreSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteHistory,
      @NonNull FrameLayout historyTitleContainer, @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.deleteHistory = deleteHistory;
    this.historyTitleContainer = historyTitleContainer;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attachToRoot stays false so the returned
    // view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.mail__pre_search, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailPreSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order delete_history, history_title_container, search_list, and id always
    // holds the id being searched. If both of the last two are missing, only
    // history_title_container is reported.
    missingId: {
      id = R.id.delete_history;
      ImageView deleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.history_title_container;
      FrameLayout historyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleContainer == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, or a ClassCastException is thrown.
      return new MailPreSearchBinding((LinearLayout) rootView, deleteHistory,
          historyTitleContainer, searchList);
    }
    // Only reached after a break; the id is turned into its resource entry name so the exception
    // message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
