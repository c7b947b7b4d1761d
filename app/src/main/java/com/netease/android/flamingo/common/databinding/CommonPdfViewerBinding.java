/*
 * Binds the PDF viewer layout: a ConstraintLayout root holding a PageView, previous- and next-page
 * texts, an indicator text, a seek bar and two plain views, bgCtr and ctrBar. The inflate
 * overloads inflate common__pdf_viewer and pass the root to bind. bind checks the seven children
 * in field order and throws naming the first missing ID. Otherwise it returns a binding whose
 * fields are fixed for its lifetime.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.pdf.PageView;

public final class CommonPdfViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgCtr;

  @NonNull
  public final View ctrBar;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView nextPage;

  /**
   * PageView is a project view type; the lookup in bind casts the found view to it, so another
   * class registered under page_view fails there with ClassCastException.
   */
  @NonNull
  public final PageView pageView;

  @NonNull
  public final TextView prevPage;

  @NonNull
  public final SeekBar seekbar;

  private CommonPdfViewerBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCtr,
      @NonNull View ctrBar, @NonNull TextView indicator, @NonNull TextView nextPage,
      @NonNull PageView pageView, @NonNull TextView prevPage, @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.bgCtr = bgCtr;
    this.ctrBar = ctrBar;
    this.indicator = indicator;
    this.nextPage = nextPage;
    this.pageView = pageView;
    this.prevPage = prevPage;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller attaches getRoot() where the viewer should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; attaching is deferred so that bind
    // gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.common__pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPdfViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out with id still set to the view that was missing. A layout
    // missing both seekbar and indicator therefore reports indicator, because it is checked first.
    missingId: {
      id = R.id.bg_ctr;
      View bgCtr = ViewBindings.findChildViewById(rootView, id);
      if (bgCtr == null) {
        break missingId;
      }

      id = R.id.ctr_bar;
      View ctrBar = ViewBindings.findChildViewById(rootView, id);
      if (ctrBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next_page;
      TextView nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.page_view;
      // The lookup iterates the root's direct children and searches each subtree, so page_view may
      // be nested at any depth below the root.
      PageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.prev_page;
      TextView prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root even when all children were found.
      return new CommonPdfViewerBinding((ConstraintLayout) rootView, bgCtr, ctrBar, indicator,
          nextPage, pageView, prevPage, seekbar);
    }
    // Converts the numeric ID to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
