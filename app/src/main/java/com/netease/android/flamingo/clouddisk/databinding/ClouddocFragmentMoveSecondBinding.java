/*
 * Binds the second move screen: a constraint-layout root with a guideline, a page-status layout, a
 * frame content area, and a bottom bar with a create-folder area and a move-here button. bind
 * resolves the six children by ID in declaration order and throws on the first absent one, and
 * inflate produces the root and delegates to bind. Here page_status_content is bound as a
 * FrameLayout, while the same ID name is a RecyclerView in the move-list and recently-used
 * bindings. Each binding's type therefore holds only for its own layout.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;

/**
 * Every public field is non-null after bind and never reassigned. The Guideline is kept as a field
 * even though it is a ConstraintLayout positioning helper rather than a visible view.
 */
public final class ClouddocFragmentMoveSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final PageStatusLayout listContainer;

  @NonNull
  public final ConstraintLayout moveBottomCreateDir;

  @NonNull
  public final Button moveBottomMoveHere;

  @NonNull
  public final ConstraintLayout moveBottomOpt;

  @NonNull
  public final FrameLayout pageStatusContent;

  private ClouddocFragmentMoveSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull PageStatusLayout listContainer,
      @NonNull ConstraintLayout moveBottomCreateDir, @NonNull Button moveBottomMoveHere,
      @NonNull ConstraintLayout moveBottomOpt, @NonNull FrameLayout pageStatusContent) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.listContainer = listContainer;
    this.moveBottomCreateDir = moveBottomCreateDir;
    this.moveBottomMoveHere = moveBottomMoveHere;
    this.moveBottomOpt = moveBottomOpt;
    this.pageStatusContent = pageStatusContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocFragmentMoveSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocFragmentMoveSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned binding rooted at the
    // layout itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.clouddoc_fragment_move_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocFragmentMoveSecondBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being tried. For example, if move_bottom_move_here is absent, three
    // lookups succeed, id is left at move_bottom_move_here, and the message names it.
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.list_container;
      PageStatusLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.move_bottom_create_dir;
      ConstraintLayout moveBottomCreateDir = ViewBindings.findChildViewById(rootView, id);
      if (moveBottomCreateDir == null) {
        break missingId;
      }

      id = R.id.move_bottom_move_here;
      Button moveBottomMoveHere = ViewBindings.findChildViewById(rootView, id);
      if (moveBottomMoveHere == null) {
        break missingId;
      }

      id = R.id.move_bottom_opt;
      ConstraintLayout moveBottomOpt = ViewBindings.findChildViewById(rootView, id);
      if (moveBottomOpt == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      FrameLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ClouddocFragmentMoveSecondBinding((ConstraintLayout) rootView, guideLine,
          listContainer, moveBottomCreateDir, moveBottomMoveHere, moveBottomOpt,
          pageStatusContent);
    }
    // The exception text joins a fixed prefix with the package:id/name form of the missing ID, so
    // the failing view can be found in the layout directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
