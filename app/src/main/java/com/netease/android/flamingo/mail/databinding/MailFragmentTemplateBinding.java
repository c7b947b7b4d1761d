/*
 * Binds the template-list layout. inflate builds the view tree, and bind looks up nine required
 * children by id under a ConstraintLayout root, returning an object whose public fields point
 * straight at them. The lookups run in a fixed order, and the first one that finds nothing aborts
 * the whole bind with a NullPointerException naming that id, so a successful binding never holds a
 * null field.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.mail.R;

public final class MailFragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addTemplate;

  @NonNull
  public final ImageView addTemplateIcon;

  @NonNull
  public final TagFlowLayout allTab;

  @NonNull
  public final TextView btQiyeWarning;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final PageStatusLayout realContentStatusLayout;

  @NonNull
  public final RecyclerView rvTemplate;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final TextView tabTitle;

  private MailFragmentTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addTemplate, @NonNull ImageView addTemplateIcon,
      @NonNull TagFlowLayout allTab, @NonNull TextView btQiyeWarning, @NonNull ImageView handle,
      @NonNull PageStatusLayout realContentStatusLayout, @NonNull RecyclerView rvTemplate,
      @NonNull DslTabLayout tab, @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.addTemplate = addTemplate;
    this.addTemplateIcon = addTemplateIcon;
    this.allTab = allTab;
    this.btQiyeWarning = btQiyeWarning;
    this.handle = handle;
    this.realContentStatusLayout = realContentStatusLayout;
    this.rvTemplate = rvTemplate;
    this.tab = tab;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated view itself, which bind needs as its
    // root. When attachToParent is true the view is added by hand afterwards, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.mail__fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentTemplateBinding bind(@NonNull View rootView) {
    // id is reassigned just before each search, so after a break it holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.add_template;
      // The declared type fixes the cast applied to findChildViewById's generic result, so a view
      // with this id but of another class throws ClassCastException rather than breaking out.
      LinearLayout addTemplate = ViewBindings.findChildViewById(rootView, id);
      if (addTemplate == null) {
        break missingId;
      }

      id = R.id.add_template_icon;
      ImageView addTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (addTemplateIcon == null) {
        break missingId;
      }

      id = R.id.all_tab;
      TagFlowLayout allTab = ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = R.id.bt_qiye_warning;
      TextView btQiyeWarning = ViewBindings.findChildViewById(rootView, id);
      if (btQiyeWarning == null) {
        break missingId;
      }

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.real_content_status_layout;
      PageStatusLayout realContentStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (realContentStatusLayout == null) {
        break missingId;
      }

      id = R.id.rv_template;
      RecyclerView rvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplate == null) {
        break missingId;
      }

      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // Reached only when all nine searches returned a view.
      return new MailFragmentTemplateBinding((ConstraintLayout) rootView, addTemplate,
          addTemplateIcon, allTab, btQiyeWarning, handle, realContentStatusLayout, rvTemplate, tab,
          tabTitle);
    }
    // Example: with every view present except the one with id tab, the first seven lookups succeed
    // and the eighth breaks out with id equal to R.id.tab. The exception message then ends in the
    // resource name id/tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
