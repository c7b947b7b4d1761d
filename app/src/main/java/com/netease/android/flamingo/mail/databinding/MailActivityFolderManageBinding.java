/*
 * Exposes the views of the mail__activity_folder_manage screen, whose root is a ConstraintLayout.
 * The screen has a title bar with navigation, title and right-side texts, a status bar spacer, a
 * fragment container and a bottom bar with new and select folder actions. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves thirteen required child ids one
 * after another and builds the object only if none is missing. The first absent id is reported by
 * resource name in a NullPointerException.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailActivityFolderManageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract with
   * the concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  /**
   * Typed as plain View, so only the id matters and any view class placed under bottom_line
   * satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Container exposed as a FrameLayout; any content shown in it is added from outside this class.
   */
  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final TextView newFolder;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView selectFolder;

  /**
   * A Space under statusBar; the binding only exposes it, and any sizing happens outside this
   * class.
   */
  @NonNull
  public final Space statusBar;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvRightEnd;

  @NonNull
  public final TextView tvRightStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after every argument has been checked for null, so each
   * public field is non-null for the object's whole life.
   */
  private MailActivityFolderManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull View bottomLine,
      @NonNull FrameLayout fContainer, @NonNull View line, @NonNull ImageView navigation,
      @NonNull TextView newFolder, @NonNull ConstraintLayout rightContainer,
      @NonNull TextView selectFolder, @NonNull Space statusBar,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvRightEnd,
      @NonNull TextView tvRightStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomLine = bottomLine;
    this.fContainer = fContainer;
    this.line = line;
    this.navigation = navigation;
    this.newFolder = newFolder;
    this.rightContainer = rightContainer;
    this.selectFolder = selectFolder;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvRightEnd = tvRightEnd;
    this.tvRightStart = tvRightStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActivityFolderManageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no parent layout params and remains detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActivityFolderManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that bind gets the layout root and not the
    // parent; the separate addView then attaches it when requested, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.mail__activity_folder_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActivityFolderManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each assigns id first, so breaking out on the first null
    // leaves id pointing at the missing view; later ids are not checked.
    missingId: {
      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // findChildViewById returns the found view typed to the declared variable, so a view with
      // the right id but an incompatible class causes a ClassCastException rather than a
      // missing-view error.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.new_folder;
      TextView newFolder = ViewBindings.findChildViewById(rootView, id);
      if (newFolder == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.select_folder;
      TextView selectFolder = ViewBindings.findChildViewById(rootView, id);
      if (selectFolder == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_right_end;
      TextView tvRightEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEnd == null) {
        break missingId;
      }

      id = R.id.tv_right_start;
      TextView tvRightStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRightStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root cast requires the layout's top element to be a
      // ConstraintLayout.
      return new MailActivityFolderManageBinding((ConstraintLayout) rootView, bottom, bottomLine,
          fContainer, line, navigation, newFolder, rightContainer, selectFolder, statusBar,
          titleBar, tvRightEnd, tvRightStart, tvTitle);
    }
    // For example, if new_folder is absent, the first five lookups succeed, the sixth breaks out,
    // and the message ends with the resource name of new_folder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
