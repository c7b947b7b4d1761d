/*
 * Wraps the views of the mail__message_view_menu layout as typed fields: a LinearLayout root
 * holding ten ImageView buttons and one LinearLayout container. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and hands them all to the
 * private constructor, so every instance has all eleven child fields set. bind can also be called
 * on its own for a tree that was inflated elsewhere, such as a view from an include tag or a list
 * item.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * All fields are final and set once by the constructor. Callers read the public ones directly, and
 * nothing reassigns them after construction.
 */
@SuppressWarnings("rawtypes")
public final class MailMessageViewMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btCreateSession;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final ImageView btnFlag;

  @NonNull
  public final ImageView btnLater;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnMove;

  @NonNull
  public final ImageView btnReply;

  @NonNull
  public final ImageView btnRewrite;

  @NonNull
  public final ImageView btnTag;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final LinearLayout llCreateSessionContainer;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private MailMessageViewMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btCreateSession, @NonNull ImageView btnDel, @NonNull ImageView btnFlag,
      @NonNull ImageView btnLater, @NonNull ImageView btnMore, @NonNull ImageView btnMove,
      @NonNull ImageView btnReply, @NonNull ImageView btnRewrite, @NonNull ImageView btnTag,
      @NonNull ImageView btnTop, @NonNull LinearLayout llCreateSessionContainer) {
    this.rootView = rootView;
    this.btCreateSession = btCreateSession;
    this.btnDel = btnDel;
    this.btnFlag = btnFlag;
    this.btnLater = btnLater;
    this.btnMore = btnMore;
    this.btnMove = btnMove;
    this.btnReply = btnReply;
    this.btnRewrite = btnRewrite;
    this.btnTag = btnTag;
    this.btnTop = btnTop;
    this.llCreateSessionContainer = llCreateSessionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailMessageViewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailMessageViewMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's LayoutParams from the XML, but
    // attachToRoot stays false. If it were true, inflate would return the parent instead of the
    // layout root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.mail__message_view_menu, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable annotation,
    // otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("rawtypes")
  public static MailMessageViewMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view that
    // was not found, in the order listed. On success the return inside the block skips the throw
    // below.
    missingId: {
      id = R.id.bt_create_session;
      ImageView btCreateSession = ViewBindings.findChildViewById(rootView, id);
      if (btCreateSession == null) {
        break missingId;
      }

      id = R.id.btnDel;
      ImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnFlag;
      ImageView btnFlag = ViewBindings.findChildViewById(rootView, id);
      if (btnFlag == null) {
        break missingId;
      }

      id = R.id.btnLater;
      ImageView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnMove;
      ImageView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnReply;
      ImageView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btnRewrite;
      ImageView btnRewrite = ViewBindings.findChildViewById(rootView, id);
      if (btnRewrite == null) {
        break missingId;
      }

      id = R.id.btnTag;
      ImageView btnTag = ViewBindings.findChildViewById(rootView, id);
      if (btnTag == null) {
        break missingId;
      }

      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.ll_create_session_container;
      LinearLayout llCreateSessionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCreateSessionContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new MailMessageViewMenuBinding((LinearLayout) rootView, btCreateSession, btnDel,
          btnFlag, btnLater, btnMore, btnMove, btnReply, btnRewrite, btnTag, btnTop,
          llCreateSessionContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing btnFlag is reported as its btnFlag id name rather than
    // as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
