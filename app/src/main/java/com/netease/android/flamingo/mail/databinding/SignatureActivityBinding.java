/*
 * Holds the twelve views of the signature__activity layout under a ConstraintLayout root. Among
 * them are a SmartRefreshLayout with a MyRefreshHeader, a RecyclerView, and separate empty, error,
 * network-error and loading containers. inflate builds the tree, optionally attaches it, and hands
 * it to bind, which resolves every child by id in a fixed order and throws on the first one
 * absent. Once built, the binding only hands out these references; showing or hiding the
 * containers is left to its callers.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SignatureActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LinearLayout netErrorLayout;

  @NonNull
  public final TextView signatureCustomize;

  @NonNull
  public final RecyclerView signatureList;

  @NonNull
  public final MyRefreshHeader signatureLoading;

  @NonNull
  public final TextView signatureNew;

  @NonNull
  public final SmartRefreshLayout signatureRefreshLayout;

  @NonNull
  public final TextView tNoSignature;

  private SignatureActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull LinearLayout errorLayout,
      @NonNull FrameLayout loading, @NonNull LinearLayout netErrorLayout,
      @NonNull TextView signatureCustomize, @NonNull RecyclerView signatureList,
      @NonNull MyRefreshHeader signatureLoading, @NonNull TextView signatureNew,
      @NonNull SmartRefreshLayout signatureRefreshLayout, @NonNull TextView tNoSignature) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.loading = loading;
    this.netErrorLayout = netErrorLayout;
    this.signatureCustomize = signatureCustomize;
    this.signatureList = signatureList;
    this.signatureLoading = signatureLoading;
    this.signatureNew = signatureNew;
    this.signatureRefreshLayout = signatureRefreshLayout;
    this.tNoSignature = tNoSignature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the root then has no layout params until
    // a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, and false keeps it from attaching. The
    // next step attaches instead, and it throws a NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.signature__activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so that a break leaves it naming the first missing view.
    // Example: if bottom_bar through signature_list resolve but signature_loading does not, id
    // holds R.id.signature_loading. The lookups for signature_new, signatureRefreshLayout and
    // t_no_signature never run, and the message below names signature_loading.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      LinearLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.signature_customize;
      TextView signatureCustomize = ViewBindings.findChildViewById(rootView, id);
      if (signatureCustomize == null) {
        break missingId;
      }

      id = R.id.signature_list;
      RecyclerView signatureList = ViewBindings.findChildViewById(rootView, id);
      if (signatureList == null) {
        break missingId;
      }

      id = R.id.signature_loading;
      MyRefreshHeader signatureLoading = ViewBindings.findChildViewById(rootView, id);
      if (signatureLoading == null) {
        break missingId;
      }

      id = R.id.signature_new;
      TextView signatureNew = ViewBindings.findChildViewById(rootView, id);
      if (signatureNew == null) {
        break missingId;
      }

      id = R.id.signatureRefreshLayout;
      SmartRefreshLayout signatureRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureRefreshLayout == null) {
        break missingId;
      }

      id = R.id.t_no_signature;
      TextView tNoSignature = ViewBindings.findChildViewById(rootView, id);
      if (tNoSignature == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return non-null. The root cast throws a
      // ClassCastException if the view is not a ConstraintLayout, so bind must be given a root of
      // that type.
      return new SignatureActivityBinding((ConstraintLayout) rootView, bottomBar, contentLayout,
          emptyLayout, errorLayout, loading, netErrorLayout, signatureCustomize, signatureList,
          signatureLoading, signatureNew, signatureRefreshLayout, tNoSignature);
    }
    // Only one missing view is reported per call, even if several are absent; getResourceName
    // converts the stored int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
