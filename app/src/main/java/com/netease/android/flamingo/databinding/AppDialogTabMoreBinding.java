/*
 * Binds the tab more dialog layout: cancel and edit actions, a no-more-tab notice, a RecyclerView,
 * a title and a Space marking the title bounds, all under a LinearLayout root. Both inflate
 * overloads pass the tree to bind. bind checks the six children in a fixed order and aborts at the
 * first one absent. The holder is built only when every child is present.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppDialogTabMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView noMoreTab;

  @NonNull
  public final RecyclerView rv;

  /**
   * tabMore is the root itself, obtained by a cast in bind, so it and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout tabMore;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleBounds;

  private AppDialogTabMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView edit, @NonNull TextView noMoreTab, @NonNull RecyclerView rv,
      @NonNull LinearLayout tabMore, @NonNull TextView title, @NonNull Space titleBounds) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.edit = edit;
    this.noMoreTab = noMoreTab;
    this.rv = rv;
    this.tabMore = tabMore;
    this.title = title;
    this.titleBounds = titleBounds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogTabMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__dialog_tab_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogTabMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cancel, edit, no_more_tab, rv, title, titleBounds. If rv and title
    // are both absent, for example, the message names rv, because the break happens there first.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.no_more_tab;
      TextView noMoreTab = ViewBindings.findChildViewById(rootView, id);
      if (noMoreTab == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // No lookup or null check is needed here because the root is already in hand. If the root is
      // not a LinearLayout, ClassCastException is thrown at this point, after the first four
      // lookups have succeeded.
      LinearLayout tabMore = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBounds;
      Space titleBounds = ViewBindings.findChildViewById(rootView, id);
      if (titleBounds == null) {
        break missingId;
      }

      return new AppDialogTabMoreBinding((LinearLayout) rootView, cancel, edit, noMoreTab, rv,
          tabMore, title, titleBounds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
