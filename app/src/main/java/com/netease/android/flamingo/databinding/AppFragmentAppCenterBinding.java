/*
 * Binds the app center fragment layout: an ad container and AdView, a page status layout with its
 * content LinearLayout, an included toolbar and a top_app TextView. inflate passes the tree to
 * bind, which looks up six children in order. The toolbar is wrapped in its own
 * TaskToolBarBinding. A missing child throws with its resource name; a failure inside the nested
 * bind surfaces from that call.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brametra.sdk.openadsdk.parser.AdView;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.todo.databinding.TaskToolBarBinding;

public final class AppFragmentAppCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final PageStatusLayout statusLayout;

  /**
   * Holds a nested binding rather than a View. It is built by passing the view found under
   * R.id.toolbar to TaskToolBarBinding.bind.
   */
  @NonNull
  public final TaskToolBarBinding toolbar;

  @NonNull
  public final TextView topApp;

  private AppFragmentAppCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull AdView adView,
      @NonNull LinearLayout pageStatusContent, @NonNull PageStatusLayout statusLayout,
      @NonNull TaskToolBarBinding toolbar, @NonNull TextView topApp) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.pageStatusContent = pageStatusContent;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.topApp = topApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentAppCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentAppCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__fragment_app_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentAppCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Order: ad_container, ad_view, page_status_content, status_layout, toolbar, top_app. If
      // ad_view is absent, ad_container is found first and the message names ad_view.
      id = R.id.ad_container;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      LinearLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.status_layout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View, and only its presence is checked here; its
      // contents are resolved by TaskToolBarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates unchanged. It is raised before top_app is
      // looked up, so a faulty toolbar is reported ahead of a missing top_app.
      TaskToolBarBinding binding_toolbar = TaskToolBarBinding.bind(toolbar);

      id = R.id.top_app;
      TextView topApp = ViewBindings.findChildViewById(rootView, id);
      if (topApp == null) {
        break missingId;
      }

      // The root is cast only after every child is found. No field here holds the root itself,
      // since adContainer and pageStatusContent come from child lookups.
      return new AppFragmentAppCenterBinding((LinearLayout) rootView, adContainer, adView,
          pageStatusContent, statusLayout, binding_toolbar, topApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
