/*
 * Binds the layout inflated from R.layout.d____, whose root is a FrameLayout, to typed references
 * for nineteen of its descendant views: buttons, text views, an EditText, a FloatingActionButton
 * and a LinearLayout. The two inflate overloads both inflate the layout detached and then delegate
 * to bind, which can also be called on a view the caller inflated itself. bind resolves the ids
 * one by one in declaration order and constructs the binding only after the last one succeeds. If
 * any id is missing, no binding is produced and a NullPointerException naming the first missing id
 * is thrown. The binding holds no other state than the final view references and the root.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.netease.android.flamingo.R;

public final class DBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button apmDot;

  @NonNull
  public final Button btLoadImg;

  @NonNull
  public final Button btLoadStar;

  @NonNull
  public final Button btSearchContact;

  @NonNull
  public final Button btUi;

  @NonNull
  public final Button btUploadOxp;

  @NonNull
  public final Button clearMailImg;

  @NonNull
  public final TextView doSomething;

  @NonNull
  public final TextView doSomethingElse;

  @NonNull
  public final Button fetchAppid;

  @NonNull
  public final FloatingActionButton ftDebug;

  @NonNull
  public final EditText oxpeckerHost;

  @NonNull
  public final Button restoreHost;

  @NonNull
  public final Button sentryCacheBreadcrumb;

  @NonNull
  public final Button sentryEvent;

  @NonNull
  public final Button setHost;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final Button textMesure;

  @NonNull
  public final Button triggerFeedBack;

  /**
   * Reachable only from bind, which guarantees every argument is non-null; adding or removing a
   * view means changing the field, this parameter list and the call in bind together.
   */
  private DBinding(@NonNull FrameLayout rootView, @NonNull Button apmDot, @NonNull Button btLoadImg,
      @NonNull Button btLoadStar, @NonNull Button btSearchContact, @NonNull Button btUi,
      @NonNull Button btUploadOxp, @NonNull Button clearMailImg, @NonNull TextView doSomething,
      @NonNull TextView doSomethingElse, @NonNull Button fetchAppid,
      @NonNull FloatingActionButton ftDebug, @NonNull EditText oxpeckerHost,
      @NonNull Button restoreHost, @NonNull Button sentryCacheBreadcrumb,
      @NonNull Button sentryEvent, @NonNull Button setHost, @NonNull LinearLayout switchContainer,
      @NonNull Button textMesure, @NonNull Button triggerFeedBack) {
    this.rootView = rootView;
    this.apmDot = apmDot;
    this.btLoadImg = btLoadImg;
    this.btLoadStar = btLoadStar;
    this.btSearchContact = btSearchContact;
    this.btUi = btUi;
    this.btUploadOxp = btUploadOxp;
    this.clearMailImg = clearMailImg;
    this.doSomething = doSomething;
    this.doSomethingElse = doSomethingElse;
    this.fetchAppid = fetchAppid;
    this.ftDebug = ftDebug;
    this.oxpeckerHost = oxpeckerHost;
    this.restoreHost = restoreHost;
    this.sentryCacheBreadcrumb = sentryCacheBreadcrumb;
    this.sentryEvent = sentryEvent;
    this.setHost = setHost;
    this.switchContainer = switchContainer;
    this.textMesure = textMesure;
    this.triggerFeedBack = triggerFeedBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller is responsible for adding getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root, which is then
    // optionally attached by hand and passed to bind.
    View root = inflater.inflate(R.layout.d____, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several views are absent the error reports the
   * earliest one in this sequence, for example apm_dot before set_host.
   */
  @NonNull
  public static DBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.apm_dot;
      Button apmDot = ViewBindings.findChildViewById(rootView, id);
      if (apmDot == null) {
        break missingId;
      }

      id = R.id.bt_load_img;
      Button btLoadImg = ViewBindings.findChildViewById(rootView, id);
      if (btLoadImg == null) {
        break missingId;
      }

      id = R.id.bt_load_star;
      Button btLoadStar = ViewBindings.findChildViewById(rootView, id);
      if (btLoadStar == null) {
        break missingId;
      }

      id = R.id.bt_search_contact;
      Button btSearchContact = ViewBindings.findChildViewById(rootView, id);
      if (btSearchContact == null) {
        break missingId;
      }

      id = R.id.bt_ui;
      Button btUi = ViewBindings.findChildViewById(rootView, id);
      if (btUi == null) {
        break missingId;
      }

      id = R.id.bt_upload_oxp;
      Button btUploadOxp = ViewBindings.findChildViewById(rootView, id);
      if (btUploadOxp == null) {
        break missingId;
      }

      id = R.id.clear_mail_img;
      Button clearMailImg = ViewBindings.findChildViewById(rootView, id);
      if (clearMailImg == null) {
        break missingId;
      }

      id = R.id.do_something;
      TextView doSomething = ViewBindings.findChildViewById(rootView, id);
      if (doSomething == null) {
        break missingId;
      }

      id = R.id.do_something_else;
      TextView doSomethingElse = ViewBindings.findChildViewById(rootView, id);
      if (doSomethingElse == null) {
        break missingId;
      }

      id = R.id.fetch_appid;
      Button fetchAppid = ViewBindings.findChildViewById(rootView, id);
      if (fetchAppid == null) {
        break missingId;
      }

      id = R.id.ft_debug;
      // findChildViewById is generic and performs no type check itself; if ft_debug resolves to a
      // view that is not a FloatingActionButton, the assignment throws ClassCastException rather
      // than taking the missing-view path.
      FloatingActionButton ftDebug = ViewBindings.findChildViewById(rootView, id);
      if (ftDebug == null) {
        break missingId;
      }

      id = R.id.oxpecker_host;
      // Same rule for the EditText: a view with this id of another class fails on assignment, not
      // with the missing-id message.
      EditText oxpeckerHost = ViewBindings.findChildViewById(rootView, id);
      if (oxpeckerHost == null) {
        break missingId;
      }

      id = R.id.restore_host;
      Button restoreHost = ViewBindings.findChildViewById(rootView, id);
      if (restoreHost == null) {
        break missingId;
      }

      id = R.id.sentry_cache_breadcrumb;
      Button sentryCacheBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (sentryCacheBreadcrumb == null) {
        break missingId;
      }

      id = R.id.sentry_event;
      Button sentryEvent = ViewBindings.findChildViewById(rootView, id);
      if (sentryEvent == null) {
        break missingId;
      }

      id = R.id.set_host;
      Button setHost = ViewBindings.findChildViewById(rootView, id);
      if (setHost == null) {
        break missingId;
      }

      id = R.id.switch_container;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.text_mesure;
      Button textMesure = ViewBindings.findChildViewById(rootView, id);
      if (textMesure == null) {
        break missingId;
      }

      id = R.id.trigger_feed_back;
      Button triggerFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (triggerFeedBack == null) {
        break missingId;
      }

      // The root cast is the last step, so a layout whose root is not a FrameLayout fails with
      // ClassCastException only after all nineteen lookups have passed.
      return new DBinding((FrameLayout) rootView, apmDot, btLoadImg, btLoadStar, btSearchContact,
          btUi, btUploadOxp, clearMailImg, doSomething, doSomethingElse, fetchAppid, ftDebug,
          oxpeckerHost, restoreHost, sentryCacheBreadcrumb, sentryEvent, setHost, switchContainer,
          textMesure, triggerFeedBack);
    }
    // id is the value set just before the failing lookup; for example, a missing trigger_feed_back
    // leaves id equal to R.id.trigger_feed_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
