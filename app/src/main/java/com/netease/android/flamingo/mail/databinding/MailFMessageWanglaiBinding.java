/*
 * Binds the mail__f_message_wanglai layout: a LinearLayout root and eighteen named descendants.
 * These include a search bar, a tab layout, a refresh layout, a RecyclerView and several
 * containers and labels. bind looks up each child in a fixed order and stops at the first one that
 * is missing, so every field of a returned binding is non-null. Unlike several other bindings, no
 * field aliases the root; it is reached only through getRoot. inflate builds the tree detached,
 * optionally adds it to a parent, then passes it to bind.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailFMessageWanglaiBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final LinearLayout containerLabel;

  @NonNull
  public final FrameLayout ffContainer;

  /**
   * The tab layout type comes from the DslTabLayout library, so the layout must declare that exact
   * class or a subclass for this id.
   */
  @NonNull
  public final DslTabLayout filterLayout;

  @NonNull
  public final FrameLayout headContainer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSearchLoad;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final ImageView navigation;

  @NonNull
  public final RelativeLayout relationshipHeadContainer;

  @NonNull
  public final SiriusSearchBar searchBar;

  @NonNull
  public final LinearLayout searchContainer;

  /**
   * A SmartRefreshLayout from the smart refresh library. The element with this id must have that
   * type or the assignment in bind throws.
   */
  @NonNull
  public final SmartRefreshLayout searchSmartLayout;

  @NonNull
  public final AppCompatTextView tabUnread;

  @NonNull
  public final ProgressBar toolLoading;

  @NonNull
  public final TextView tvLocalLabel;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View vDivider;

  private MailFMessageWanglaiBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull LinearLayout containerLabel, @NonNull FrameLayout ffContainer,
      @NonNull DslTabLayout filterLayout, @NonNull FrameLayout headContainer,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llSearchLoad,
      @NonNull RecyclerView mailList, @NonNull ImageView navigation,
      @NonNull RelativeLayout relationshipHeadContainer, @NonNull SiriusSearchBar searchBar,
      @NonNull LinearLayout searchContainer, @NonNull SmartRefreshLayout searchSmartLayout,
      @NonNull AppCompatTextView tabUnread, @NonNull ProgressBar toolLoading,
      @NonNull TextView tvLocalLabel, @NonNull TextView tvTitleName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.containerLabel = containerLabel;
    this.ffContainer = ffContainer;
    this.filterLayout = filterLayout;
    this.headContainer = headContainer;
    this.llEmpty = llEmpty;
    this.llSearchLoad = llSearchLoad;
    this.mailList = mailList;
    this.navigation = navigation;
    this.relationshipHeadContainer = relationshipHeadContainer;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.searchSmartLayout = searchSmartLayout;
    this.tabUnread = tabUnread;
    this.toolLoading = toolLoading;
    this.tvLocalLabel = tvLocalLabel;
    this.tvTitleName = tvTitleName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFMessageWanglaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFMessageWanglaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent can supply layout params; attaching is done below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.mail__f_message_wanglai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFMessageWanglaiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step records its id before the lookup, so the break leaves the absent child's id behind
    // for the message below.
    missingId: {
      // First of eighteen lookups. The order of these steps, not the order in the layout, decides
      // which id is reported when several are absent.
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.container_label;
      LinearLayout containerLabel = ViewBindings.findChildViewById(rootView, id);
      if (containerLabel == null) {
        break missingId;
      }

      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      DslTabLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.head_container;
      FrameLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_search_load;
      LinearLayout llSearchLoad = ViewBindings.findChildViewById(rootView, id);
      if (llSearchLoad == null) {
        break missingId;
      }

      // The R.id name must match the layout id exactly. Here it is mailList, so renaming the id in
      // the layout means changing this line too.
      id = R.id.mailList;
      RecyclerView mailList = ViewBindings.findChildViewById(rootView, id);
      if (mailList == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.relationship_head_container;
      RelativeLayout relationshipHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipHeadContainer == null) {
        break missingId;
      }

      // Like mailList, this id is written as searchBar and must match the layout exactly.
      id = R.id.searchBar;
      SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_smart_layout;
      SmartRefreshLayout searchSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSmartLayout == null) {
        break missingId;
      }

      // The found view is assigned to AppCompatTextView, so an element of another type with this
      // id throws ClassCastException on assignment.
      id = R.id.tabUnread;
      AppCompatTextView tabUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabUnread == null) {
        break missingId;
      }

      id = R.id.tool_loading;
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      id = R.id.tv_local_label;
      TextView tvLocalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalLabel == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Last lookup. It is typed as plain View, so any element with this id is accepted.
      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // All eighteen children were found. Only here is the root cast to LinearLayout, so a root of
      // another type fails after the lookups rather than before.
      return new MailFMessageWanglaiBinding((LinearLayout) rootView, btCancel, containerLabel,
          ffContainer, filterLayout, headContainer, llEmpty, llSearchLoad, mailList, navigation,
          relationshipHeadContainer, searchBar, searchContainer, searchSmartLayout, tabUnread,
          toolLoading, tvLocalLabel, tvTitleName, vDivider);
    }
    // Reached only through a break, with id naming the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
