/*
 * Binds the tab more edit dialog layout, whose ConstraintLayout root holds cancel and ok
 * TextViews, two RecyclerViews, a title, a Space for the title bounds and a nested title
 * ConstraintLayout. inflate builds the tree and passes it to bind, which resolves seven children
 * in order. bind stops at the first one absent and reports its id. The root appears twice among
 * the fields, under two names.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppDialogTabMoreEditBinding implements ViewBinding {
  /**
   * getRoot returns this field; it is the cast root passed as the constructor's first argument.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  /**
   * Despite its name, this public field gets the local rootLayout from bind, which is the same
   * cast root. It and getRoot() therefore return one ConstraintLayout, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvTabPreview;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleBounds;

  @NonNull
  public final ConstraintLayout titleLayout;

  private AppDialogTabMoreEditBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView cancel,
      @NonNull TextView ok, @NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvTabPreview, @NonNull TextView title, @NonNull Space titleBounds,
      @NonNull ConstraintLayout titleLayout) {
    this.rootLayout = rootLayout;
    this.cancel = cancel;
    this.ok = ok;
    this.rootView = rootView;
    this.rv = rv;
    this.rvTabPreview = rvTabPreview;
    this.title = title;
    this.titleBounds = titleBounds;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AppDialogTabMoreEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogTabMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__dialog_tab_more_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogTabMoreEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order: cancel, ok, rv, rv_tab_preview, title, titleBounds, title_layout. If only
    // title_layout is absent, the first six lookups succeed and the message names title_layout.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Casting here instead of searching gives the root's own reference; a non-ConstraintLayout
      // root throws ClassCastException before rv is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_tab_preview;
      RecyclerView rvTabPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvTabPreview == null) {
        break missingId;
      }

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

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Argument order matters: the cast root fills the private rootLayout and the local
      // rootLayout fills the public rootView. Both hold the same object, so swapping them changes
      // no behavior.
      return new AppDialogTabMoreEditBinding((ConstraintLayout) rootView, cancel, ok,
          rootLayout, rv, rvTabPreview, title, titleBounds, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
